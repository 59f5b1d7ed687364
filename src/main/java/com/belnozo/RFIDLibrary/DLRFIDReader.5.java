package com.belnozo.RFIDLibrary;

/**
 * The main class to manage EPC C1G2 tags
 */
public final class DLRFIDReader {

    /**
     * Every command in this class is sent and answered through Buffer, so Buffer must be set
     * before any of these methods runs.
     */
    private IOBuffer Buffer;

    /**
     * Read a memory bank of 1 Tag selected by its TagKey.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * 
     * @param TagKey The TagKey used to select the tag.
     * 
     * @param MemBankToAccess The memory bank to access.
     * 
     * @param Address The initial address of the memory bank to access.
     * 
     * @param Length The amount of data to access.
     * 
     * @return A byte array containing the values read from the specified memory bank.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error.
     */
    protected byte[] ReadTagData_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short MemBankToAccess, short Address, short Length) throws DLRFIDException {
        // Each method builds its packet in one fixed sequence: header, command code, fields,
        // declared length. It then sends the packet once, waits for the reply with the same id and
        // code, and accepts only an OK status. Nothing is retried.
        byte[] Cmd_Response;
        String Cmd_result;
        // A new packet is built for every call. AddHeader runs first, and its id is kept so that
        // the reply can be matched.
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        // len is a short, and each compound += narrows its sum back to short without error. A
        // packet whose fields add up past 32767 would therefore declare a wrapped, negative
        // length. The fixed 10 is added to the AddCommand result and not to anything from
        // AddHeader, whose return value is the command id.
        short len = (short) (DLCmd.AddCommand((short) 150) + 10);
        // SetPacketLength below takes len alone as the packet length. Every field added must have
        // its return value summed in, or the declared length falls short of what was added.
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        // A null TagKey throws NullPointerException here, before anything has been sent.
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        len += DLCmd.AddShortAVP((short) 113, MemBankToAccess);
        len += DLCmd.AddShortAVP((short) 78, Address);
        len += DLCmd.AddShortAVP((short) 80, Length);
        DLCmd.SetPacketLength(len);
        // A failed send throws before any reply is awaited. It carries the same message as a
        // missing reply, so callers cannot tell the two cases apart.
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        // The id returned by AddHeader and the code given to AddCommand are both passed here. They
        // must come from this same packet, or the reply is looked up under another request.
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 150);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            try {
                // The data is fetched before the status. An exception from getDataAVP is therefore
                // raised in place of whatever reason the status would have given. The expected
                // length is the Length argument exactly as passed in.
                Cmd_Response = DLResp.getDataAVP((short) 77, Length);
                Cmd_result = DLResp.getAVPStatus();
            } catch (DLRFIDException e) {
                // Throwable.toString puts the exception's class name before its message. The text
                // thrown here therefore differs from the plain status strings thrown below.
                throw new DLRFIDException(e.toString());
            }
            // Only the exact, case-sensitive string "Status_OK" counts as success. Any other
            // status becomes the exception message unchanged.
            if (Cmd_result.equals("Status_OK")) {
                return Cmd_Response;
            } else {
                // A non-OK status becomes the exception message exactly as the device reply gave
                // it, with no prefix added.
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Read a memory bank of 1 Tag selected by its TagKey. It accepts the Access Password.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * 
     * @param TagKey The TagKey used to select the tag.
     * 
     * @param MemBankToAccess The memory bank to access.
     * 
     * @param Address The initial address of the memory bank to access.
     * 
     * @param Length The amount of data to access.
     * 
     * @param AccessPassword The 32 bit Access Password.
     * 
     * @return A byte array containing the values read from the specified memory bank.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error.
     */
    protected byte[] ReadTagData_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short MemBankToAccess, short Address, short Length, int AccessPassword) throws DLRFIDException {
        byte[] Cmd_Response;
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 150) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        len += DLCmd.AddShortAVP((short) 113, MemBankToAccess);
        len += DLCmd.AddShortAVP((short) 78, Address);
        len += DLCmd.AddShortAVP((short) 80, Length);
        // This overload sends the same packet as the one without a password, with the 32-bit
        // password appended last under code 115.
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 150);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            try {
                Cmd_Response = DLResp.getDataAVP((short) 77, Length);
                Cmd_result = DLResp.getAVPStatus();
            } catch (DLRFIDException e) {
                throw new DLRFIDException(e.toString());
            }
            if (Cmd_result.equals("Status_OK")) {
                return Cmd_Response;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Read a memory bank of 1 Tag selected by a filter on a memory location.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param EPCmembank The memory bank of the selection filter.
     * @param addr The address of the selection filter.
     * @param bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param tidmembank The memory bank to access.
     * @param tidaddr The initial address of the memory bank to access.
     * @param tid_bit_len The amount of data to access.
     * 
     * @return A byte array containing the values read from the specified memory bank.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected byte[] ReadTagData_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short addr, short bit_len, byte[] EPCTagKey, short tidmembank, short tidaddr, short tid_bit_len) throws DLRFIDException {
        byte[] Cmd_Response;
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 150) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, addr);
        // In the filter overloads, code 15 carries the filter length in bits. The TagKey overloads
        // fill the same code with TagKey.GetLength().
        len += DLCmd.AddShortAVP((short) 15, bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        // The target bank and address reuse codes 113 and 78, which were already sent above for
        // the filter. Only their order tells the two pairs apart, so keep the filter's pair first
        // and the target's pair second.
        len += DLCmd.AddShortAVP((short) 113, tidmembank);
        len += DLCmd.AddShortAVP((short) 78, tidaddr);
        len += DLCmd.AddShortAVP((short) 80, tid_bit_len);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 150);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            try {
                // The expected reply length is the target length tid_bit_len, not the filter's
                // bit_len.
                Cmd_Response = DLResp.getDataAVP((short) 77, tid_bit_len);
                Cmd_result = DLResp.getAVPStatus();
            } catch (DLRFIDException e) {
                throw new DLRFIDException(e.toString());
            }
            if (Cmd_result.equals("Status_OK")) {
                return Cmd_Response;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Read a memory bank of 1 Tag selected by a filter on a memory location. It accepts the Access Password.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param EPCmembank The memory bank of the selection filter.
     * @param addr The address of the selection filter.
     * @param bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param tidmembank The memory bank to access.
     * @param tidaddr The initial address of the memory bank to access.
     * @param tid_bit_len The amount of data to access.
     * @param AccessPassword The 32 bit Access Password.
     * 
     * @return A byte array containing the values read from the specified memory bank.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected byte[] ReadTagData_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short addr, short bit_len, byte[] EPCTagKey, short tidmembank, short tidaddr, short tid_bit_len, int AccessPassword) throws DLRFIDException {
        byte[] Cmd_Response;
        String Cmd_result;
        // This packet matches the filtered read without a password, with code 115 appended after
        // the target length.
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 150) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, addr);
        len += DLCmd.AddShortAVP((short) 15, bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        len += DLCmd.AddShortAVP((short) 113, tidmembank);
        len += DLCmd.AddShortAVP((short) 78, tidaddr);
        len += DLCmd.AddShortAVP((short) 80, tid_bit_len);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 150);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            try {
                Cmd_Response = DLResp.getDataAVP((short) 77, tid_bit_len);
                Cmd_result = DLResp.getAVPStatus();
            } catch (DLRFIDException e) {
                throw new DLRFIDException(e.toString());
            }
            if (Cmd_result.equals("Status_OK")) {
                return Cmd_Response;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Write a memory bank of 1 Tag selected by its TagKey.
     * 
     * @param SettingSpecificationName
     * @param TagKey
     * @param Bank
     * @param Address
     * @param Length
     * @param Data */
    protected void WriteTagData_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short Bank, short Address, short Length, byte[] Data) throws DLRFIDException {
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 151) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        len += DLCmd.AddShortAVP((short) 113, Bank);
        len += DLCmd.AddShortAVP((short) 78, Address);
        len += DLCmd.AddShortAVP((short) 80, Length);
        // Length is sent as given and is not compared with Data.length. The two go out as separate
        // fields.
        len += DLCmd.AddDataAVP((short) 77, Data);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        // A write reply brings no data back, so only its status is checked.
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 151);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            // Unlike the read methods, getAVPStatus is not wrapped in a try here. Its exceptions
            // reach the caller unchanged and keep their own message.
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Write a memory bank of 1 Tag selected by its TagKey. It accepts the Access Password.
     * 
     * @param SettingSpecificationName
     * @param TagKey
     * @param Bank
     * @param Address
     * @param Length
     * @param Data
     * @param AccessPassword */
    protected void WriteTagData_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short Bank, short Address, short Length, byte[] Data, int AccessPassword) throws DLRFIDException {
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 151) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        len += DLCmd.AddShortAVP((short) 113, Bank);
        len += DLCmd.AddShortAVP((short) 78, Address);
        len += DLCmd.AddShortAVP((short) 80, Length);
        len += DLCmd.AddDataAVP((short) 77, Data);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 151);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Write a memory bank of 1 Tag selected by a filter on a memory location.
     * 
     * @param SettingSpecificationName
     * @param EPCmembank The memory bank of the selection filter.
     * @param EPCaddr The address of the selection filter.
     * @param EPC_bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param tidmembank The memory bank to write.
     * @param tidaddr The initial address of the memory bank to write.
     * @param tid_bit_len The amount of data to write.
     * @param DataWrited The data to write.
     */
    protected void WriteTagData_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey, short tidmembank, short tidaddr, short tid_bit_len, byte[] DataWrited) throws DLRFIDException {
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 151) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, EPCaddr);
        len += DLCmd.AddShortAVP((short) 15, EPC_bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        // As in the filtered reads, codes 113 and 78 appear twice. The first pair belongs to the
        // filter and the second to the area being written, so their order must not change.
        len += DLCmd.AddShortAVP((short) 113, tidmembank);
        len += DLCmd.AddShortAVP((short) 78, tidaddr);
        len += DLCmd.AddShortAVP((short) 80, tid_bit_len);
        // DataWrited is sent as given and is not compared with tid_bit_len.
        len += DLCmd.AddDataAVP((short) 77, DataWrited);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 151);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Write a memory bank of 1 Tag selected by a filter on a memory location. It accepts the Access Password.
     * 
     * @param SettingSpecificationName
     * @param EPCmembank The memory bank of the selection filter.
     * @param EPCaddr The address of the selection filter.
     * @param EPC_bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param tidmembank The memory bank to write.
     * @param tidaddr The initial address of the memory bank to write.
     * @param tid_bit_len The amount of data to write.
     * @param DataWrited The data to write.
     * @param AccessPassword */
    protected void WriteTagData_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey, short tidmembank, short tidaddr, short tid_bit_len, byte[] DataWrited, int AccessPassword) throws DLRFIDException {
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 151) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, EPCaddr);
        len += DLCmd.AddShortAVP((short) 15, EPC_bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        len += DLCmd.AddShortAVP((short) 113, tidmembank);
        len += DLCmd.AddShortAVP((short) 78, tidaddr);
        len += DLCmd.AddShortAVP((short) 80, tid_bit_len);
        len += DLCmd.AddDataAVP((short) 77, DataWrited);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 151);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * This command writes the Block Permalock memory of the tag.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param TagKey The TagKey whose length is sent with the command.
     * @param MemBank The memory bank to access.
     * @param Address The address of the Block Permalock area.
     * @param Length The length of the Block Permalock information.
     * @param Data The Block Permalock mask bit array.
     * @param AccessPassword The 32 bit Access Password. */
    protected void LockBlockPermalock_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short MemBank, short Address, short Length, byte[] Data, int AccessPassword) throws DLRFIDException {
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 177) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddShortAVP((short) 113, MemBank);
        len += DLCmd.AddShortAVP((short) 78, Address);
        len += DLCmd.AddShortAVP((short) 80, Length);
        // The mask goes out under code 77, the same code that carries the data for writes and the
        // data in read replies.
        len += DLCmd.AddDataAVP((short) 77, Data);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        // The reply is awaited under 177, the same code given to AddCommand above; both must
        // change together.
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 177);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * This command reads the Block Permalock memory of the tag.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param TagKey The TagKey whose length is sent with the command.
     * @param MemBank The memory bank to access.
     * @param Address The first word of the Block Permalock area to be read, expressed in 16-bit words
     * @param Length The length of the Block Permalock information to be read, expressed in 16-bit words
     * @param AccessPassword The 32 bit Access Password.
     * 
     * @return A byte array containing the Block Permalock mask bit array.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected byte[] ReadBlockPermalock_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short MemBank, short Address, short Length, int AccessPassword) throws DLRFIDException {
        byte[] Cmd_Response;
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 178) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddShortAVP((short) 113, MemBank);
        len += DLCmd.AddShortAVP((short) 78, Address);
        len += DLCmd.AddShortAVP((short) 80, Length);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        // The reply is awaited under 178, matching AddCommand above. Reading and writing block
        // permalock use different codes.
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 178);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            // For example, a Length of 3 words asks getDataAVP for 6 bytes. Length * 2 is computed
            // as int, so even the largest short gives 65534 without wrapping.
            try {
                // two bytes per 16-bit word
                Cmd_Response = DLResp.getDataAVP((short) 77, Length * 2);
                Cmd_result = DLResp.getAVPStatus();
            } catch (DLRFIDException e) {
                throw new DLRFIDException(e.toString());
            }
            if (Cmd_result.equals("Status_OK")) {
                return Cmd_Response;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Execute the programmed Tag Lock Action for GEN2 tags
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param TagKey The Tag key used to select the tag.
     * @param LockAction The lock action bit field.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void LockTag_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, int LockAction) throws DLRFIDException {
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 152) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        // The lock action goes out under code 114 as a full 32-bit int. Its bits are not checked
        // here.
        len += DLCmd.AddIntAVP((short) 114, LockAction);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 152);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Execute the programmed Tag Lock Action for GEN2 tags
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param TagKey The Tag key used to select the tag.
     * @param lockActionBits The lock action bit field.
     * @param AccessPassword The 32 bit Access Password.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void LockTag_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, int lockActionBits, int AccessPassword) throws DLRFIDException {
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 152) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        // This matches the other TagKey lock, with the access password appended after the lock
        // action.
        len += DLCmd.AddIntAVP((short) 114, lockActionBits);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 152);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Execute the programmed Tag Lock Action for GEN2 tags
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param EPCmembank The memory bank of the selection filter.
     * @param EPCaddr The address of the selection filter.
     * @param EPC_bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param lockActionBits The lock action bit field.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void LockTag_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey, int lockActionBits) throws DLRFIDException {
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 152) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, EPCaddr);
        len += DLCmd.AddShortAVP((short) 15, EPC_bit_len);
        // A filtered lock selects the tag by bank, address, bit length and data instead of a
        // DLRFIDTag, in the same field order as the filtered reads and writes.
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        len += DLCmd.AddIntAVP((short) 114, lockActionBits);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 152);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Execute the programmed Tag Lock Action for GEN2 tags
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param EPCmembank The memory bank of the selection filter.
     * @param EPCaddr The address of the selection filter.
     * @param EPC_bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param lockActionBits The lock action bit field.
     * @param AccessPassword The 32 bit Access Password.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void LockTag_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey, int lockActionBits, int AccessPassword) throws DLRFIDException {
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 152) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, EPCaddr);
        len += DLCmd.AddShortAVP((short) 15, EPC_bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        len += DLCmd.AddIntAVP((short) 114, lockActionBits);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 152);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Kill the EPC C1G2 tag.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param TagKey The Tag key used to select the tag.
     * @param AccessPassword The 32 bit password sent with the command.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void KillTag_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, int AccessPassword) throws DLRFIDException {
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 153) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        // The kill password goes out under code 115, the same code the other methods use for the
        // access password.
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        // The reply is awaited under 153, matching AddCommand. Only its status is read.
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 153);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Kill the EPC C1G2 tag.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param EPCmembank The memory bank of the selection filter.
     * @param EPCaddr The address of the selection filter.
     * @param EPC_bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param AccessPassword The 32 bit password sent with the command.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void KillTag_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey, int AccessPassword) throws DLRFIDException {
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 153) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, EPCaddr);
        // As in the other filtered commands, code 15 carries the filter length in bits here rather
        // than a tag length.
        len += DLCmd.AddShortAVP((short) 15, EPC_bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 153);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Program an ID in an EPC GEN2 tag.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param TagKey The Tag key used to select the tag.
     * @param NewID The value to program.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void ProgramID_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short NewID) throws DLRFIDException {
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand((short) 149) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        // NewID is a short, so only 16-bit values can be programmed through this method. It goes
        // out under code 116.
        len += DLCmd.AddShortAVP((short) 116, NewID);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        // The reply is awaited under 149, the same code given to AddCommand above.
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, (short) 149);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

}
