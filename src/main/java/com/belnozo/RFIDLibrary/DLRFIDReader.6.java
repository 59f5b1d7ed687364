package com.belnozo.RFIDLibrary;

/**
 * Builds request packets for EPC Class 1 Gen 2 tags and their vendor custom commands, sends them
 * through Buffer and checks the status AVP of the matching reply.
 */
public final class DLRFIDReader {

    /**
     * Every command goes out through this and waits on it for a reply, so it must be set before
     * any method is called.
     */
    private IOBuffer Buffer;

    // ===============================================================================
    // RFID - EPC CLASS 1 GEN 2
    // ===============================================================================

    protected void ProgramID_EPC_C1G2(String ID, DLRFIDTag old_tag, short lun,
                                      int pwd) throws DLRFIDException {
        DLRFIDOutPacket packet = new DLRFIDOutPacket();
        short seq;
        short length;
        DLRFIDInPacket packetIn;
        String status;

        seq = packet.AddHeader();
        // Length starts at the fixed 10 and grows by the size each Add* call reports. It is a
        // short, so a packet longer than 32767 bytes would wrap it.
        length = (short) 10;

        length += packet.AddCommand((short) 149);
        length += packet.AddStringAVP((short) 251, ID);
        length += packet.AddShortAVP((short) 15, old_tag.GetLength());
        length += packet.AddDataAVP((short) 17, old_tag.GetId());
        length += packet.AddShortAVP((short) 116, lun);
        length += packet.AddIntAVP((short) 115, pwd);

        packet.SetPacketLength(length);

        if (!Buffer.SendPacket(packet))
            throw new DLRFIDException("@ Communication Error");
        // The reply is matched on both the sequence number from AddHeader and the command code.
        packetIn = Buffer.GetPacket(seq, (short) 149);

        if (packetIn == null)
            throw new DLRFIDException("@ Communication Error");
        else {
            status = packetIn.getAVPStatus();
            // Any status other than Status_OK is raised as the exception message.
            if (!status.equals("Status_OK"))
                throw new DLRFIDException(status);
        }

    }

    /**
     * Returns true only when the reply status is Status_OK.
     */
    protected boolean Query_EPC_C1G2(String ID) throws DLRFIDException {
        DLRFIDOutPacket packet = new DLRFIDOutPacket();
        short seq;
        short length;
        DLRFIDInPacket packetIn;

        seq = packet.AddHeader();
        length = (short) 10;

        length += packet.AddCommand((short) 154);
        length += packet.AddStringAVP((short) 251, ID);

        packet.SetPacketLength(length);

        if (!Buffer.SendPacket(packet))
            throw new DLRFIDException("@ Communication Error");
        packetIn = Buffer.GetPacket(seq, (short) 154);

        if (packetIn == null)
            throw new DLRFIDException("@ Communication Error");
        // Only communication failures throw here. A non-OK status is reported as false.
        if (packetIn.getAVPStatus().equals("Status_OK")) return true;
        else return false;

    }

    /**
     * Returns the raw data of the tag reply and throws when the status is not OK.
     */
    protected byte[] QueryAck_EPC_C1G2(String ID) throws DLRFIDException {
        DLRFIDOutPacket packet = new DLRFIDOutPacket();
        short seq;
        short length;
        DLRFIDInPacket packetIn;
        byte data[];
        String status;

        seq = packet.AddHeader();
        length = (short) 10;

        length += packet.AddCommand((short) 154);
        length += packet.AddStringAVP((short) 251, ID);

        packet.SetPacketLength(length);

        if (!Buffer.SendPacket(packet))
            throw new DLRFIDException("@ Communication Error");
        // The reply to the query arrives as an inventory tag packet
        packetIn = Buffer.GetPacket(seq, (short) 157);

        if (packetIn == null)
            throw new DLRFIDException("@ Communication Error");
        try
        {
            // The data AVP size is the reply length minus the same fixed 10 that outgoing packets
            // start their length from.
            data = packetIn.getDataAVP((short) 77, (short) (Buffer.GetPacketLength() - 10));
            status = packetIn.getAVPStatus();
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
        if (!status.equals("Status_OK"))
            throw new DLRFIDException(status);
        return data;

    }

    /**
     * Sends a custom command (168) to tag and returns size_reply bytes of reply data. The mode is
     * appended as AVP 115.
     */
    private byte[] CCMD_EPC_C1G2(String ID, DLRFIDTag tag, short cmd, 
        short size_param, byte[] param, short size_reply, int mode) throws DLRFIDException {
        DLRFIDOutPacket packet = new DLRFIDOutPacket();
        short seq;
        short length;
        DLRFIDInPacket packetIn;
        byte[] data;
        String status;
        // Only the low byte of cmd is sent; CustomCMD_EPC_C1G2 widens a byte to short and this
        // narrows it back, so values 0x80 to 0xFF survive the round trip, e.g. (byte)0xA0 becomes
        // -96 and then 0xA0 again.
        byte[] bcmd = {(byte)cmd};

        seq = packet.AddHeader();
        length = (short)10;

        length += packet.AddCommand((short) 168);
        length += packet.AddStringAVP((short) 251, ID);
        length += packet.AddShortAVP((short) 15, tag.GetLength());
        length += packet.AddDataAVP((short) 17, tag.GetId());
        length += packet.AddDataAVP((short) 121, bcmd);
        // With size_param 0 the parameter AVPs are left out entirely, so callers pass null for
        // param in that case.
        if (size_param != 0)
        {
            length += packet.AddShortAVP((short) 80, size_param);
            length += packet.AddDataAVP((short) 77, param);
        }
        // AVP 80 can occur twice. When parameters are present, the first copy carries their size
        // and this one the reply size, so the order of these calls must stay as it is.
        length += packet.AddShortAVP((short) 80, size_reply);
        // AVP 115 holds the mode here, while ProgramID_EPC_C1G2 uses the same code for the
        // password.
        length += packet.AddIntAVP((short) 115, mode);

        packet.SetPacketLength(length);

        if (!Buffer.SendPacket(packet))
            throw new DLRFIDException("@ Communication Error");
        packetIn = Buffer.GetPacket(seq, (short) 168);

        if (packetIn == null)
            throw new DLRFIDException("@ Communication Error");
        try
        {
            data = packetIn.getDataAVP((short) 77, size_reply);
            status = packetIn.getAVPStatus();
        }
        catch(DLRFIDException ex)
        {
            // A missing data AVP with an OK status means an empty reply
            if(!ex.toString().contains("Status_OK"))
                throw new DLRFIDException(ex.toString());
            else
            {
                // An empty array, not null, is what callers get for an empty reply.
                data = new byte[0];
                status = "Status_OK";
            }
        }
        if (!status.equals("Status_OK"))
            throw new DLRFIDException(status);
        return data;
    }
    
    /**
     * Same as the overload above, but without the mode AVP.
     */
    private byte[] CCMD_EPC_C1G2(String ID, DLRFIDTag tag, short cmd, 
        short size_param, byte[] param, short size_reply) throws DLRFIDException {
        DLRFIDOutPacket packet = new DLRFIDOutPacket();
        short seq;
        short length;
        DLRFIDInPacket packetIn;
        byte[] data;
        String status;
        byte[] bcmd = {(byte)cmd};

        seq = packet.AddHeader();
        length = (short)10;

        length += packet.AddCommand((short) 168);
        length += packet.AddStringAVP((short) 251, ID);
        length += packet.AddShortAVP((short) 15, tag.GetLength());
        length += packet.AddDataAVP((short) 17, tag.GetId());
        length += packet.AddDataAVP((short) 121, bcmd);
        if (size_param != 0)
        {
            length += packet.AddShortAVP((short) 80, size_param);
            length += packet.AddDataAVP((short) 77, param);
        }
        length += packet.AddShortAVP((short) 80, size_reply);

        packet.SetPacketLength(length);

        if (!Buffer.SendPacket(packet))
            throw new DLRFIDException("@ Communication Error");
        packetIn = Buffer.GetPacket(seq, (short) 168);

        if (packetIn == null)
            throw new DLRFIDException("@ Communication Error");
        try
        {
            data = packetIn.getDataAVP((short) 77, size_reply);
            status = packetIn.getAVPStatus();
        }
        catch(DLRFIDException ex)
        {
            // A missing data AVP with an OK status means an empty reply
            if(!ex.toString().contains("Status_OK"))
                throw new DLRFIDException(ex.toString());
            else
            {
                data = new byte[0];
                status = "Status_OK";
            }
        }
        if (!status.equals("Status_OK"))
            throw new DLRFIDException(status);
        return data;
    }

    /**
     * Passes a caller-chosen command code straight to the custom command path.
     */
    protected byte[] CustomCMD_EPC_C1G2(String ID, DLRFIDTag tag, byte cmd, 
        short size_param, byte[] param, short size_reply) throws DLRFIDException
    {
        short c = (short)cmd;
        try
        {
           return CCMD_EPC_C1G2(ID, tag, c, size_param, param, size_reply);
        }
        catch(DLRFIDException ex)
        {
            // The new exception carries only ex.toString() as its message; the first stack trace
            // is not chained.
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void NXP_ReadProtect(String ID, DLRFIDTag tag) throws DLRFIDException
    {
        try
        {
            // No parameters are sent and a one-byte reply is expected.
            CCMD_EPC_C1G2(ID, tag, (short)19, (short)0, null, (short)1);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
        
    }

    protected void NXP_ReadProtect(String ID, DLRFIDTag tag, int mode) throws DLRFIDException
    {
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)19, (short)0, null, (short)1, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void NXP_ResetReadProtect(String ID, DLRFIDTag tag, int pwd) throws DLRFIDException
    {
        // The 32-bit password is sent as four bytes, most significant first.
        byte[] passwd = new byte[4];
        // Password bytes, most significant first
        for(int i = 0; i < passwd.length; i++)
        {
            // For example, pwd 0x11223344 gives 0x11 0x22 0x33 0x44.
            passwd[i] =  (byte)(pwd >> (8 * (3 - i)));
        }
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)20, (short)4, passwd, (short)1);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void NXP_ResetReadProtect(String ID, DLRFIDTag tag, int pwd, int mode) throws DLRFIDException
    {
        byte[] passwd = new byte[4];
        // Password bytes, most significant first
        for(int i = 0; i < passwd.length; i++)
        {
            passwd[i] =  (byte)(pwd >> (8 * (3 - i)));
        }
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)20, (short)4, passwd, (short)1, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void NXP_ChangeEAS(String ID, DLRFIDTag tag, boolean action) throws DLRFIDException
    {
        byte[] Param = new byte[1];
        
        // true is sent as 0x01 and false as 0x00.
        if(action)
            Param[0] = (byte)0x01;
        else
            Param[0] = (byte)0x00;
        
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)21, (short)1, Param, (short)1);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void NXP_ChangeEAS(String ID, DLRFIDTag tag, boolean action, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[2];

        Param[0] = 0;
        if(action)
            Param[1] = (byte)0x01;
        else
            Param[1] = 0;
        
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)15, (short)2, Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected byte[] NXP_EAS_Alarm(String ID, DLRFIDTag tag) throws DLRFIDException
    {
        try
        {
            // Expects an eight-byte reply, returned to the caller as is.
            return CCMD_EPC_C1G2(ID, tag, (short)16, (short)0, null, (short)8);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected byte[] NXP_EAS_Alarm(String ID, DLRFIDTag tag, int mode) throws DLRFIDException
    {
        try
        {
            return CCMD_EPC_C1G2(ID, tag, (short)16, (short)0, null, (short)8, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void NXP_Calibrate(String ID, DLRFIDTag tag) throws DLRFIDException
    {
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)23, (short)0, null, (short)1);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void NXP_Calibrate(String ID, DLRFIDTag tag, int mode) throws DLRFIDException
    {
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)23, (short)0, null, (short)1, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void NXP_ChangeConfig(String ID, DLRFIDTag tag, short config) throws DLRFIDException
    {
        byte[] Param = new byte[2];

        // This is the one parameter here stored low byte first: config 0x1234 is sent as 0x34
        // 0x12.
        Param[1] = (byte)(config >> 8);
        Param[0] = (byte)config;

        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)18, (short)2, Param, (short)0);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void NXP_ChangeConfig(String ID, DLRFIDTag tag, short config, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[2];

        Param[1] = (byte)(config >> 8);
        Param[0] = (byte)config;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)18, (short)2, Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void Hitachi_ReadLock(String ID, DLRFIDTag tag, short lockval) throws DLRFIDException
    {
        byte[] Param = new byte[2];
        
        // The mask drops the sign bits that come from widening the short, so 0x8001 is sent as
        // 0x80 0x01.
        Param[0] = (byte)((lockval & 0xff00) >> 8);
        Param[1] = (byte)(lockval & 0x00ff);
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)0, (short)2, Param, (short)1);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    protected void Hitachi_ReadLock(String ID, DLRFIDTag tag, short lockval, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[2];
        
        Param[0] = (byte)((lockval & 0xff00) >> 8);
        Param[1] = (byte)(lockval & 0x00ff);
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)0, (short)2, Param, (short)1, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    protected void Hitachi_WriteMultipleWords(String ID, DLRFIDTag tag, short mode, short startadd, byte numwords, byte[] datawords)
        throws DLRFIDException
    {
        // Four header bytes come before the data, and datawords must hold at least numwords bytes.
        byte[] Param = new byte[numwords + 4];
        int i;
        Param[0] = (byte) mode;
        Param[1] = (byte) ((startadd & 0xff00) >> 8);
        Param[2] = (byte) (startadd & 0x00ff);
        // The word count is sent as given, one byte.
        Param[3] = numwords;
        for(i = 0; i < numwords; i++)
            Param[i + 4] = datawords[i];

        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)1, (short)4, Param, (short)0);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    protected void Hitachi_WriteMultipleWords(String ID, DLRFIDTag tag, short mode, short startadd, byte numwords, byte[] datawords, int inout)
        throws DLRFIDException
    {
        byte[] Param = new byte[numwords + 4];
        int i;
        Param[0] = (byte) mode;
        Param[1] = (byte) ((startadd & 0xff00) >> 8);
        Param[2] = (byte) (startadd & 0x00ff);
        Param[3] = numwords;
        for(i = 0; i < numwords; i++)
            Param[i + 4] = datawords[i];
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)1, (short)4
                , Param, (short)0, inout);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void Hitachi_BlockLock(String ID, DLRFIDTag tag, byte bmode, int startadd, byte datawords)
        throws DLRFIDException
    {
        byte[] Param = new byte[6];
        Param[0] = bmode;
        // ~0x00ffffff is 0xff000000. The shift sign-extends, but the byte cast keeps only the top
        // byte, so startadd 0x12345678 is sent as 0x12 0x34 0x56 0x78.
        Param[1] = (byte)((~0x00ffffff & startadd) >> 24);
        Param[2] = (byte)((0x00ff0000 & startadd) >> 16);
        Param[3] = (byte)((0x0000ff00 & startadd) >> 8);
        Param[4] = (byte)(startadd & 0x000000ff);
        Param[5] = datawords;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)2, (short)Param.length
                , Param, (short)0);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void Hitachi_BlockLock(String ID, DLRFIDTag tag, byte bmode, int startadd, byte datawords, int mode)
        throws DLRFIDException
    {
        byte[] Param = new byte[6];
        Param[0] = bmode;
        Param[1] = (byte)((~0x00ffffff & startadd) >> 24);
        Param[2] = (byte)((0x00ff0000 & startadd) >> 16);
        Param[3] = (byte)((0x0000ff00 & startadd) >> 8);
        Param[4] = (byte)(startadd & 0x000000ff);
        Param[5] = datawords;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)2, (short)Param.length
                , Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void Hitachi_BlockReadLock(String ID, DLRFIDTag tag, byte bmode, int startadd, byte datawords)
        throws DLRFIDException
    {
        byte[] Param = new byte[6];
        Param[0] = bmode;
        Param[1] = (byte)((~0x00ffffff & startadd) >> 24);
        Param[2] = (byte)((0x00ff0000 & startadd) >> 16);
        Param[3] = (byte)((0x0000ff00 & startadd) >> 8);
        Param[4] = (byte)(startadd & 0x000000ff);
        Param[5] = datawords;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)3, (short)Param.length
                , Param, (short)1);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void Hitachi_BlockReadLock(String ID, DLRFIDTag tag, byte bmode, int startadd, byte datawords, int mode)
        throws DLRFIDException
    {
        byte[] Param = new byte[6];
        Param[0] = bmode;
        Param[1] = (byte)((~0x00ffffff & startadd) >> 24);
        Param[2] = (byte)((0x00ff0000 & startadd) >> 16);
        Param[3] = (byte)((0x0000ff00 & startadd) >> 8);
        Param[4] = (byte)(startadd & 0x000000ff);
        Param[5] = datawords;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)3, (short)Param.length
                , Param, (short)1, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    protected byte[] Hitachi_GetSystemInfo(String ID, DLRFIDTag tag) throws DLRFIDException
    {
        // The two parameter bytes are sent as zeros.
        byte[] Param = new byte[2];
        
        try
        {
            return CCMD_EPC_C1G2(ID, tag, (short)4, (short)2, Param, (short)16);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected byte[] Hitachi_GetSystemInfo(String ID, DLRFIDTag tag
            , int mode) throws DLRFIDException
    {
        byte[] Param = new byte[2];
        
        try
        {
            return CCMD_EPC_C1G2(ID, tag, (short)4, (short)2, Param, (short)16
                    , mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void Hitachi_SetAttenuate(String ID, DLRFIDTag tag, byte level, boolean enabled) throws DLRFIDException
    {
        byte[] Param = new byte[2];

        // level is sent unchanged, followed by 1 for enabled and 0 otherwise.
        Param[0] = level;
        if(enabled)
            Param[1] = 0x01;
        else
            Param[1] = 0x00;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)5, (short)2, Param, (short)0);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    protected void Hitachi_SetAttenuate(String ID, DLRFIDTag tag, byte level, boolean enabled, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[2];

        Param[0] = level;
        if(enabled)
            Param[1] = 0x01;
        else
            Param[1] = 0x00;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)5, (short)2, Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected byte[] CustomCMD_EPC_C1G2(String ID, DLRFIDTag tag, byte cmd, 
        short size_param, byte[] param, short size_reply, int mode) throws DLRFIDException
    {
        short c = (short)cmd;
        try
        {
           return CCMD_EPC_C1G2(ID, tag, c, size_param, param, size_reply, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void Fujitsu_Refresh(String ID, DLRFIDTag tag, byte value) throws DLRFIDException
    {
        byte[] Param = new byte[2];
        
        // The first parameter byte is always zero and value follows.
        Param[0] = 0x00;
        Param[1] = value;
        try
        {
            CustomCMD_EPC_C1G2(ID, tag, (byte)6, (short)2, Param, (short)0);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    protected void Fujitsu_Refresh(String ID, DLRFIDTag tag, byte value, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[2];
        
        Param[0] = 0x00;
        Param[1] = value;
        try
        {
            CustomCMD_EPC_C1G2(ID, tag, (byte)6, (short)2, Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void Fujitsu_ChgWordLock(String ID, DLRFIDTag tag, byte bank, short address, byte lockValue, int pwd) throws DLRFIDException
    {
        byte[] Param = new byte[8];
        
        // Address is sent high byte first, then a zero byte, the lock value and the four password
        // bytes, most significant first.
        Param[0] = (byte)((address & 0xff00) >> 8);
        Param[1] = (byte)(address & 0x00ff);
        Param[2] = 0x00;
        Param[3] = lockValue;
        Param[4] = (byte)((~0x00ffffff & pwd) >> 24);
        Param[5] = (byte)((0x00ff0000 & pwd) >> 16);
        Param[6] = (byte)((0x0000ff00 & pwd) >> 8);
        Param[7] = (byte)(pwd & 0x000000ff);
        try
        {
            CustomCMD_EPC_C1G2(ID, tag, (byte)7, (short)8
                    , Param, (short)0);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    protected void Fujitsu_ChgWordLock(String ID, DLRFIDTag tag, byte bank, short address, byte lockValue, int pwd, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[8];
        
        Param[0] = (byte)((address & 0xff00) >> 8);
        Param[1] = (byte)(address & 0x00ff);
        Param[2] = 0x00;
        Param[3] = lockValue;
        Param[4] = (byte)((~0x00ffffff & pwd) >> 24);
        Param[5] = (byte)((0x00ff0000 & pwd) >> 16);
        Param[6] = (byte)((0x0000ff00 & pwd) >> 8);
        Param[7] = (byte)(pwd & 0x000000ff);
        try
        {
            CustomCMD_EPC_C1G2(ID, tag, (byte)7, (short)8
                    , Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    protected void Fujitsu_ChgBlockLock(String ID, DLRFIDTag tag, byte bank, int blockMask, int pwd, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[10];

        Param[0] = 0x00;
        Param[1] = bank;
        // The block mask and password are each sent as four bytes, most significant first, after a
        // zero byte and the bank.
        Param[2] = (byte)((blockMask & 0xff000000) >> 24);
        Param[3] = (byte)((blockMask & 0x00ff0000) >> 16);
        Param[4] = (byte)((blockMask & 0x0000ff00) >> 8);
        Param[5] = (byte)(blockMask & 0x000000ff);
        Param[6] = (byte)((~0x00ffffff & pwd) >> 24);
        Param[7] = (byte)((0x00ff0000 & pwd) >> 16);
        Param[8] = (byte)((0x0000ff00 & pwd) >> 8);
        Param[9] = (byte)(pwd & 0x000000ff);
        
        try
        {
            CustomCMD_EPC_C1G2(ID, tag, (byte)8, (short)10, Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

}
