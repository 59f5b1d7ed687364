package com.belnozo.RFIDLibrary;

/**
 * Each method builds one request packet, sends it, waits for the reply that has the same session
 * ID and command code, and throws DLRFIDException with the reply status unless that status is
 * "Status_OK". A failed send and a missing reply both throw "@ Communication Error".
 */
public final class DLRFIDReader
{
    /**
     * Every method sends its request and waits for its reply through this field, so it must be set
     * before any of them is called. A null value fails with NullPointerException at the first
     * send.
     */
    private IOBuffer Buffer;

    /**
     * Returns the bytes from AVP 77 of the reply, read with the DataLength that was requested, and
     * only when the status is "Status_OK".
     */
    protected byte[] ReadTagData(String SourceName, DLRFIDTag Tag,
                                 short MemoryBank, short DataLength)
         throws DLRFIDException
    {
        byte[] TagData;
        DLRFIDInPacket InPacket;
        String Status;
        DLRFIDOutPacket OutPacket;
        short SID;

        OutPacket = new DLRFIDOutPacket();
        // AddHeader runs before anything else is added. The SID it returns is the only link
        // between this request and its reply.
        SID = OutPacket.AddHeader();
        // The operands of + are evaluated left to right, so AddCommand runs first and the AVPs are
        // appended in the order written. Reordering the terms changes the packet layout. The
        // length is the sum of the sizes the Add calls return plus a fixed 10, cast to short, so a
        // total above 32767 wraps to a negative value.
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 110) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddShortAVP((short) 15, Tag.GetLength()) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddShortAVP((short) 78, MemoryBank) +
            OutPacket.AddShortAVP((short) 80, DataLength)));

        if (Buffer.SendPacket(OutPacket))
        {
            // The reply is fetched by the SID from AddHeader and the command code given to
            // AddCommand; every method keeps these two codes equal. A null reply is handled the
            // same way as a failed send.
            InPacket = Buffer.GetPacket(SID, (short) 110);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                // Both reads sit in one try and the data is read first. If reading AVP 77 fails,
                // the reply status is never read, and the caller gets the rewrapped read error
                // instead of the device status. Only err.toString() is carried into the new
                // exception.
                TagData = InPacket.getDataAVP((short) 77, DataLength);
                Status = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            // Any status text other than "Status_OK" becomes the exception message unchanged.
            if (Status.equals("Status_OK"))
                return(TagData);
            else
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * DataLength is sent as given in AVP 80 and is not compared with TagData.length here.
     */
    protected void WriteTagData(String SourceName, DLRFIDTag Tag,
                                short MemoryBank, short DataLength,
                                byte[] TagData)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        String Status;
        DLRFIDOutPacket OutPacket;
        short SID;

        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 111) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddShortAVP((short) 15, Tag.GetLength()) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddShortAVP((short) 78, MemoryBank) +
            OutPacket.AddShortAVP((short) 80, DataLength) +
            OutPacket.AddDataAVP((short) 77, TagData)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, (short) 111);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            Status = InPacket.getAVPStatus();

            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * LockPrivilege travels in AVP 78, the same code that carries the memory bank in the read and
     * write requests.
     */
    protected void LockTag(String SourceName, DLRFIDTag Tag,
                           short LockPrivilege)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        String Status;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 112) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddShortAVP((short) 15, Tag.GetLength()) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddShortAVP((short) 78, LockPrivilege)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, (short) 112);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * BlockCounter travels in AVP 103, placed between the memory bank and the data length. The
     * rest of the request matches WriteTagData.
     */
    protected void BlockWriteTagData(String SourceName, DLRFIDTag Tag,
                                     short MemoryBank, short BlockCounter,
                                     short DataLength, byte[] TagData)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 130) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddShortAVP((short) 15, Tag.GetLength()) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddShortAVP((short) 78, MemoryBank) +
            OutPacket.AddShortAVP((short) 103, (BlockCounter == 255) ? (short) 240 : BlockCounter) +
            OutPacket.AddShortAVP((short) 80, DataLength) +
            OutPacket.AddDataAVP((short) 77, TagData)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                (short) 130);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * SwitchFlag is sent as the short 1 for true and 0 for false in AVP 87.
     */
    protected void ProgramID_EPC_C1G1(String SourceName, DLRFIDTag Tag,
                                      short NewEPCLength, boolean SwitchFlag)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 126) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddShortAVP((short) 15, Tag.GetLength()) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddShortAVP((short) 94, NewEPCLength) +
            OutPacket.AddShortAVP((short) 87,
            SwitchFlag ? (short) 1 : (short) 0)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                (short) 126);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Unlike the other tag commands, this request carries no tag length AVP 15, only the tag ID
     * and the EPC bytes.
     */
    protected void ProgramID_EPC119(String SourceName, DLRFIDTag Tag,
                                    byte[] EPCData)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 148) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddDataAVP((short) 77, EPCData)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                (short) 148);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * KillPassword travels in AVP 94, the code that carries NewEPCLength in ProgramID_EPC_C1G1,
     * and it is limited to the range of a short.
     */
    protected void KillTag_EPC_C1G1(String SourceName, DLRFIDTag Tag,
                                    short KillPassword)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 127) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddShortAVP((short) 15, Tag.GetLength()) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddShortAVP((short) 94,
            KillPassword)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                (short) 127);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * The source name goes in AVP 251 and the read point name in AVP 34; RemoveReadPoint sends the
     * same pair.
     */
    protected void AddReadPoint(String SourceName, String ReadPointToAdd)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 95) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 34, ReadPointToAdd)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                (short) 95);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    protected void RemoveReadPoint(String SourceName, String ReadPointToRem)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        String Status;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 96) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 34, ReadPointToRem)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, (short) 96);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Returns the short in AVP 87 of the reply, and only when the status is "Status_OK"; any other
     * status is thrown. The Check methods below return their result the same way.
     */
    protected short GetReadPointInSource(String ObjectName, String ReadPoint)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        short Status;
        String ErrorCode;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        // Here the read point AVP 34 comes before the source name AVP 251, the reverse of
        // AddReadPoint and RemoveReadPoint.
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 120) + 10 +
            OutPacket.AddStringAVP((short) 34, ReadPoint) +
            OutPacket.AddStringAVP((short) 251, ObjectName)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, (short) 120);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                Status = InPacket.getShortAVP((short) 87);
                ErrorCode = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (ErrorCode.equals("Status_OK"))
                return(Status);
            else
                throw new DLRFIDException(ErrorCode);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * The variable ID and value are sent as int AVPs 106 and 107. GetSourceConfiguration reads the
     * value back from the same AVP 107.
     */
    protected void SetSourceConfiguration(String SourceName, int CfgVarID,
                                          int CfgVarVal)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        String Status;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 138) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddIntAVP((short) 106, CfgVarID) +
            OutPacket.AddIntAVP((short) 107, CfgVarVal)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, (short) 138);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Returns the int in AVP 107 of the reply, and only when the status is "Status_OK".
     */
    protected int GetSourceConfiguration(String SourceName, int CfgVarID)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        int Status;
        String ErrorCode;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 139) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddIntAVP((short) 106, CfgVarID)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, (short) 139);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                // As in ReadTagData, the value is read before the status, so a failure to read AVP
                // 107 hides the status the reply carries.
                Status = InPacket.getIntAVP((short) 107);
                ErrorCode = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (ErrorCode.equals("Status_OK"))
                return(Status);
            else
                throw new DLRFIDException(ErrorCode);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * The channel name goes in AVP 30 and the trigger name in AVP 32, the same codes the Check
     * methods use for these names.
     */
    protected void AddNotifyTrigger(String ChannelName, String TriggerName)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 64) + 10 +
            OutPacket.AddStringAVP((short) 30, ChannelName) +
            OutPacket.AddStringAVP((short) 32, TriggerName)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                (short) 64);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    protected void RemoveNotifyTrigger(String ChannelName, String TriggerName)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 66) + 10 +
            OutPacket.AddStringAVP((short) 30, ChannelName) +
            OutPacket.AddStringAVP((short) 32, TriggerName)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                (short) 66);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * The source name AVP 251 is added before the channel AVP 30, as in RemoveSourceFromChannel
     * and CheckSourceInChannel.
     */
    protected void AddSourceToChannel(String ChannelName, String SourceName)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        String Status;
        DLRFIDOutPacket OutPacket;
        short SID;
        boolean Sent;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 93) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 30, ChannelName)));

        Sent = Buffer.SendPacket(OutPacket);
        if (Sent)
        {
            if (Sent)
            {
                InPacket = Buffer.GetPacket(SID, (short) 93);
                if (InPacket == null)
                    throw new DLRFIDException("@ Communication Error");

                Status = InPacket.getAVPStatus();
                if (!Status.equals("Status_OK"))
                    throw new DLRFIDException(Status);
            }
            else
                throw new DLRFIDException("@ Communication Error");
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    protected void RemoveSourceFromChannel(String ChannelName,
                                           String SourceName)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 94) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 30, ChannelName)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                (short) 94);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * The source name goes in AVP 251 and the trigger name in AVP 32; RemoveReadTrigger and
     * CheckSourceInTrigger use the same two codes.
     */
    protected void AddReadTrigger(String SourceName, String TriggerName)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 63) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 32, TriggerName)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                (short) 63);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    protected void RemoveReadTrigger(String SourceName, String TriggerName)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 65) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 32, TriggerName)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                (short) 65);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * The result comes back in AVP 87 as a short and is returned only with "Status_OK". A read
     * error on AVP 87 is rethrown before the status is looked at.
     */
    protected short CheckSourceInChannel(String ChannelName,
                                         String SourceName)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        short Status;
        String ErrorCode;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 119) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 30, ChannelName)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, (short) 119);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                Status = InPacket.getShortAVP((short) 87);
                ErrorCode = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (ErrorCode.equals("Status_OK"))
                return(Status);
            else
                throw new DLRFIDException(ErrorCode);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    protected short CheckTriggerInChannel(String ChannelName,
                                          String TriggerName)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        short Status;
        String ErrorCode;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        // This request puts trigger AVP 32 before channel AVP 30; CheckChannelInTrigger sends them
        // the other way round.
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 143) + 10 +
            OutPacket.AddStringAVP((short) 32, TriggerName) +
            OutPacket.AddStringAVP((short) 30, ChannelName)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, (short) 143);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                Status = InPacket.getShortAVP((short) 87);
                ErrorCode = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (ErrorCode.equals("Status_OK"))
                return(Status);
            else
                throw new DLRFIDException(ErrorCode);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    protected short CheckSourceInTrigger(String TriggerName,
                                         String SourceName)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        short Status;
        String ErrorCode;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 142) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 32, TriggerName)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, (short) 142);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                Status = InPacket.getShortAVP((short) 87);
                ErrorCode = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (ErrorCode.equals("Status_OK"))
                return(Status);
            else
                throw new DLRFIDException(ErrorCode);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    protected short CheckChannelInTrigger(String TriggerName,
                                          String ChannelName)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        short Status;
        String ErrorCode;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand((short) 144) + 10 +
            OutPacket.AddStringAVP((short) 30, ChannelName) +
            OutPacket.AddStringAVP((short) 32, TriggerName)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, (short) 144);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                Status = InPacket.getShortAVP((short) 87);
                ErrorCode = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (ErrorCode.equals("Status_OK"))
                return(Status);
            else
                throw new DLRFIDException(ErrorCode);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }

}
