package com.belnozo.RFIDLibrary;

import java.io.UnsupportedEncodingException;

/**
 * Client side of the reader's command protocol. Each command builds one request packet and sends
 * it through Buffer. It then waits for the reply matched by ticket and command code. It throws
 * DLRFIDException with "@ Communication Error" when sending fails or no reply arrives, and with
 * the reader's status text when the status is not "Status_OK".
 */
public final class DLRFIDReader
{
    /**
     * All requests and replies of every command pass through this one buffer.
     */
    private IOBuffer Buffer;

    //------------------------------------------------------------------------------
    // Miscellaneous Reader Functions
    //------------------------------------------------------------------------------

    public int GetPower() throws DLRFIDException {
        int ticket,len,power;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)115);
        // The length given to SetPacketLength is the command size plus 10 plus every AVP size. Any
        // AVP added to the packet must also be added to len, or the declared length falls short.
        len += 10;
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        // The reply is matched by the ticket from AddHeader and by the command code sent, 115. If
        // the command changes, both codes must change together.
        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)115);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        // Any DLRFIDException while reading the reply is rethrown as a new one. Its message is the
        // original's toString(), not its getMessage().
        try {
            power = InPacket.getIntAVP((short)82);
            status = InPacket.getAVPStatus();
        } catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }

        // The value is read first but returned only when the status is exactly "Status_OK". Any
        // other status text becomes the exception message.
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
        return power;
    }

    public int GetBatteryLevel() throws DLRFIDException {
        int ticket,len,level;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)182);
        len += 10;
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)182);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        try {
            // The level comes from attribute 128 and is returned only after the status check
            // below.
            level = InPacket.getIntAVP((short)128);
            status = InPacket.getAVPStatus();
        } catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
        return level;
    }

    public int GetIO() throws DLRFIDException {
        int ticket,len,i_o;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)134);
        len += 10;
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)134);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        try {
            // 0x69 is 105, the same attribute SetIO writes, so a value set there reads back here.
            i_o = InPacket.getIntAVP((short)0x69);
            status = InPacket.getAVPStatus();
        } catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
        return i_o;
    }

    public void SetIO(int i_o) throws DLRFIDException {
        int ticket,len;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)135);
        len += 10;
        // i_o goes out unchanged as an int AVP. The reply is checked only for its status and no
        // value is read back.
        len += OutPacket.AddIntAVP((short)0x69,i_o);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)135);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        status = InPacket.getAVPStatus();

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
    }

    public void PrintScreen(String msg, int print_option) throws DLRFIDException {
        int ticket,len;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)181);
        len += 10;
        // print_option is cast to short, so any bits above the low 16 are dropped.
        len += OutPacket.AddShortAVP((short)127, (short)print_option);
        try {
            // The length AVP carries the byte count of the ASCII encoding, and AddDataAVP sends
            // those same bytes next, so the two always agree. The count is cast to short as well.
            // A null msg throws NullPointerException here, before anything is sent.
            len += OutPacket.AddShortAVP((short)80, (short) msg.getBytes("ASCII").length);
            len += OutPacket.AddDataAVP((short)77, msg.getBytes("ASCII"));
        } catch (UnsupportedEncodingException ex) {
            throw new DLRFIDException(ex.getMessage());
        }
        // SetPacketLength takes a short, so a total above 32767 wraps negative. For example, 40000
        // becomes -25536, which bounds how long msg can be.
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)181);
        status = InPacket.getAVPStatus();

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
    }

    //------------------------------------------------------------------------------
    // RFID Configurations / Status
    //------------------------------------------------------------------------------

    public DLRFIDBitRate GetBitRate() throws DLRFIDException {
        int ticket,len;
        short btrate;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)129);
        len += 10;
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)129);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        try {
            // 0x51 is 81, the same attribute SetBitRate writes, read back as a short.
            btrate = InPacket.getShortAVP((short)0x51);
            status = InPacket.getAVPStatus();
        } catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        // These codes must stay in step with the table in SetBitRate, and neither side uses 9. An
        // unknown code, 9 included, falls through default into case 1 and reads as
        // DSB_ASK_FM0_TX10RX40 without any error. For example, SetBitRate(PR_ASK_M4_TX40RX320)
        // sends 11, and this switch turns 11 back into the same constant.
        switch (btrate)
        {
            default:
            case 1:
                return DLRFIDBitRate.DSB_ASK_FM0_TX10RX40;

            case 2:
                return DLRFIDBitRate.DSB_ASK_FM0_TX40RX40;

            case 3:
                return DLRFIDBitRate.DSB_ASK_FM0_TX40RX160;

            case 4:
                return DLRFIDBitRate.DSB_ASK_FM0_TX160RX400;

            case 5:
                return DLRFIDBitRate.DSB_ASK_M2_TX40RX160;

            case 6:
                return DLRFIDBitRate.PR_ASK_M4_TX40RX250;

            case 7:
                return DLRFIDBitRate.PR_ASK_M4_TX40RX300;

            case 8:
                return DLRFIDBitRate.PR_ASK_M2_TX40RX250;

            case 10:
                return DLRFIDBitRate.DSB_ASK_M4_TX40RX256;

            case 11:
                return DLRFIDBitRate.PR_ASK_M4_TX40RX320;

            case 12:
                return DLRFIDBitRate.PR_ASK_FM0_TX40RX640;

            case 13:
                return DLRFIDBitRate.PR_ASK_M4_TX80RX320;

            case 14:
                return DLRFIDBitRate.PR_ASK_M4_TX40RX256;
        }
    }

    /**
     * Sends the TFTP location as "host:path" and returns as soon as the packet is sent. The ticket
     * is not kept and no reply is awaited, so the upgrade result is never reported here.
     */
    @Deprecated
    public void FWUpgradeTFTP(String tftphost, String tftppath) throws DLRFIDException {
        int len;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        String str;
        str = tftphost+":"+tftppath;

        OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)147);
        len += 10;
        len += OutPacket.AddShortAVP((short)111,(short)1);
        len += OutPacket.AddStringAVP((short)112,str);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");
    }

    public DLRFIDProtocol GetProtocol() throws DLRFIDException {
        int ticket,len,proto;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)121);
        len += 10;
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)121);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        try {
            // 0x54 is 84, the attribute SetProtocol writes with AddIntAVP.
            proto = InPacket.getIntAVP((short)0x54);
            status = InPacket.getAVPStatus();
        } catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        // Unknown protocol codes fall through default into case 0, so they read as ISO18000-6B
        // without an error. The codes mirror those sent by SetProtocol.
        switch (proto)
        {
            default:
            case 0:
                return DLRFIDProtocol.DLRFID_ISO18000_6b;

            case 1:
                return DLRFIDProtocol.DLRFID_EPC_C1G1;

            case 2:
                return DLRFIDProtocol.DLRFID_ISO18000_6a;

            case 3:
                return DLRFIDProtocol.DLRFID_EPC_C1G2;

            case 4:
                return DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
        }
    }

    @Deprecated
    public DLRFIDEventMode GetEventMode() throws DLRFIDException {
        int ticket,len;
        short mode;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)146);
        len += 10;
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)146);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        try {
            // 0x6E is 110, the attribute SetEventMode writes as a short.
            mode = InPacket.getShortAVP((short)0x6E);
            status = InPacket.getAVPStatus();
        } catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        // Unknown mode codes fall through default into case 0 and read as READCYCLE_MODE. The
        // codes mirror those sent by SetEventMode.
        switch (mode)
        {
            default:
            case 0:
                return DLRFIDEventMode.READCYCLE_MODE;

            case 1:
                return DLRFIDEventMode.TIME_MODE;

            case 2:
                return DLRFIDEventMode.NOEVENT_MODE;
        }
    }

    @Deprecated
    public DLRFIDTrigger CreateTrigger(String triggerName, int timer) throws DLRFIDException {
        int ticket,len;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        // For example, timer 500 gives "Timer:500". The trigger object is created only after the
        // reader answers Status_OK.
        String timerstr = "Timer:"+(Integer.valueOf(timer)).toString();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)73);
        len += 10;
        len += OutPacket.AddStringAVP((short)32, triggerName);
        len += OutPacket.AddStringAVP((short)33, timerstr);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)73);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        String status = InPacket.getAVPStatus();
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        return new DLRFIDTrigger(this, triggerName, timer);
    }

    @Deprecated
    public DLRFIDTrigger CreateTrigger(String triggerName, int ioName, int ioValue) throws DLRFIDException {
        int ticket,len;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        // For example, ioName 2 and ioValue 1 give "IOValue:2:1".
        String iostr = "IOValue:"+(Integer.valueOf(ioName)).toString()+":"+(Integer.valueOf(ioValue)).toString();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)73);
        len += 10;
        len += OutPacket.AddStringAVP((short)32, triggerName);
        len += OutPacket.AddStringAVP((short)33, iostr);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)73);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        String status = InPacket.getAVPStatus();
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        return new DLRFIDTrigger(this, triggerName, ioName, ioValue);
    }

    @Deprecated
    public DLRFIDChannel CreateChannel(String channelName, String host, int port) throws DLRFIDException {
        int ticket,len;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        String str = "TCP://"+host+":"+(Integer.valueOf(port)).toString();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)83);
        len += 10;
        len += OutPacket.AddStringAVP((short)30, channelName);
        len += OutPacket.AddStringAVP((short)31, str);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)83);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        String status = InPacket.getAVPStatus();
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        return new DLRFIDChannel(this, channelName, host, port);
    }

    @Deprecated
    public DLRFIDChannel CreateChannel(String channelName, DLRFIDChannelReservedType channelType, int port) throws DLRFIDException {
        int ticket,len;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        // The string is the reserved type text, a colon and the port. A null channelType throws
        // NullPointerException before any packet is built.
        String str = channelType.GetType()+":"+(Integer.valueOf(port)).toString();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)83);
        len += 10;
        len += OutPacket.AddStringAVP((short)30, channelName);
        len += OutPacket.AddStringAVP((short)31, str);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)83);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        String status = InPacket.getAVPStatus();
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        return new DLRFIDChannel(this, channelName, channelType, port);
    }

    @Deprecated
    public void RemoveTrigger(DLRFIDTrigger trigger) throws DLRFIDException {
        int ticket,len;
        String name;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        // A GetName failure becomes "@ Invalid Object" before any packet is built, so nothing
        // reaches the reader.
        try {
            name = trigger.GetName();
        } catch (DLRFIDException e) {
            throw new DLRFIDException("@ Invalid Object");
        }

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)74);
        len += 10;
        // AVP 32 carries the trigger name, the same attribute CreateTrigger used for it.
        len += OutPacket.AddStringAVP((short)32, name);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)74);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        String status = InPacket.getAVPStatus();
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        // Deallocate runs only after the reader confirms the removal. On an error status the
        // trigger object stays allocated.
        trigger.Deallocate();
    }

    @Deprecated
    public void RemoveChannel(DLRFIDChannel channel) throws DLRFIDException {
        int ticket,len;
        String name;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        // A GetName failure becomes "@ Invalid Object" before any packet is built, so nothing
        // reaches the reader.
        try {
            name = channel.GetName();
        } catch (DLRFIDException e) {
            throw new DLRFIDException("@ Invalid Object");
        }

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)84);
        len += 10;
        // AVP 30 carries the channel name, the same attribute CreateChannel used for it.
        len += OutPacket.AddStringAVP((short)30, name);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)84);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        String status = InPacket.getAVPStatus();
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        // Deallocate runs only after the reader confirms the removal. On an error status the
        // channel object stays allocated.
        channel.Deallocate();
    }

    public void SetPower(int power) throws DLRFIDException {
        int ticket,len;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)100);
        len += 10;
        // The power goes out in attribute 150, which differs from attribute 82 that GetPower
        // reads.
        len += OutPacket.AddIntAVP((short)150, power);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)100);
        String status = InPacket.getAVPStatus();

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
    }

    public void SetBitRate(DLRFIDBitRate bitrate) throws DLRFIDException {
        // btrate starts at 1, so a null bitrate fails every comparison below and is also sent as
        // 1.
        int ticket,len,btrate = 1;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        // Anything not listed below is sent as code 1 (DSB_ASK_FM0_TX10RX40)
        btrate = bitrate == DLRFIDBitRate.DSB_ASK_FM0_TX40RX40 ? 2 : btrate;
        btrate = bitrate == DLRFIDBitRate.DSB_ASK_FM0_TX40RX160 ? 3 : btrate;
        btrate = bitrate == DLRFIDBitRate.DSB_ASK_FM0_TX160RX400 ? 4 : btrate;
        btrate = bitrate == DLRFIDBitRate.DSB_ASK_M2_TX40RX160 ? 5 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_M4_TX40RX250 ? 6 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_M4_TX40RX300 ? 7 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_M2_TX40RX250 ? 8 : btrate;
        btrate = bitrate == DLRFIDBitRate.DSB_ASK_M4_TX40RX256 ? 10 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_M4_TX40RX320 ? 11 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_FM0_TX40RX640 ? 12 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_M4_TX80RX320 ? 13 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_M4_TX40RX256 ? 14 : btrate;

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)114);
        len += 10;
        len += OutPacket.AddShortAVP((short)81, (short)btrate);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)114);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");
        String status = InPacket.getAVPStatus();

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
    }

    public void SetProtocol(DLRFIDProtocol proto) throws DLRFIDException {
        // protocol starts at 0, so a null proto fails every comparison and is also sent as 0.
        int ticket,len,protocol = 0;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        // Anything not listed below is sent as code 0 (ISO18000-6B)
        protocol = proto == DLRFIDProtocol.DLRFID_EPC_C1G1 ? 1 : protocol;
        protocol = proto == DLRFIDProtocol.DLRFID_ISO18000_6a ? 2 : protocol;
        protocol = proto == DLRFIDProtocol.DLRFID_EPC_C1G2 ? 3 : protocol;
        protocol = proto == DLRFIDProtocol.DLRFID_MULTYPROTOCOL ? 4 : protocol;

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)116);
        len += 10;
        len += OutPacket.AddIntAVP((short)84, protocol);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)116);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");
        String status = InPacket.getAVPStatus();

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
    }

    @Deprecated
    public void SetEventMode(DLRFIDEventMode eventmode) throws DLRFIDException {
        // mode starts at 0, so a null eventmode fails both comparisons and is also sent as 0.
        int ticket,len,mode = 0;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        // Anything not listed below is sent as code 0 (READCYCLE_MODE)
        mode = eventmode == DLRFIDEventMode.TIME_MODE ? 1 : mode;
        mode = eventmode == DLRFIDEventMode.NOEVENT_MODE ? 2 : mode;

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand((short)145);
        len += 10;
        len += OutPacket.AddShortAVP((short)110, (short)mode);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, (short)145);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");
        String status = InPacket.getAVPStatus();

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
    }
}
