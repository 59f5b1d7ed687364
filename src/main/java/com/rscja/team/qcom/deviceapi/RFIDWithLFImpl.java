/*
 * Reads and writes 125 kHz tags by picking a tag type constant and an address for each EM125k
 * driver call. init opens the RFID module's UART, at the configured rate or, for needle tags, at
 * 9600, and records the outcome for isPowerOn. A private read unwraps the driver's reply, readHex
 * turns it into hex, and write rejects non-hex text. The FDX-B methods convert between the 8 bytes
 * the driver exchanges and a country code and national ID packed in one long.
 */
package com.rscja.team.qcom.deviceapi;

import com.rscja.deviceapi.entity.AnimalEntity;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IRFIDWithLF;
import com.rscja.team.qcom.DeviceConfiguration_qcom;
import com.rscja.utility.StringUtility;

/**
 * The 125 kHz reader on the handheld's RFID module, through the driver's EM125k calls:
 * EM125k_Read(type, address) returns {status, length, data...} (status 0: a tag of that type
 * answered; address -1 reads its ID), EM125k_Write(type, address, data) returns the status.
 * Animal tags carry the ISO 11784 64-bit code, least significant byte first: national ID in bits
 * 0-37, country code in bits 38-47, the animal flag in bit 63.
 */
public class RFIDWithLFImpl extends DeviceApiBase implements IRFIDWithLF {
    /**
     * Tag type codes passed as the first driver argument; each public method fixes one of them.
     */
    public static final int TYPE_ID_CARD = 0;
    public static final int TYPE_EM4450 = 1;
    public static final int TYPE_EM4305 = 2;
    public static final int TYPE_HITAG_S = 3;
    public static final int TYPE_HITAG_1 = 4;
    public static final int TYPE_HID = 5;
    public static final int TYPE_FDX_B = 6;
    private static final int NEEDLE_BAUDRATE = 9600;
    private static RFIDWithLFImpl instance;

    private RFIDWithLFImpl() {
    }

    public static synchronized RFIDWithLFImpl getInstance() {
        if (instance == null) {
            instance = new RFIDWithLFImpl();
        }
        return instance;
    }

    /**
     * A baudrate of 0 or less selects the module's configured rate, 115200 for RFID. An
     * EM125k_init result of 0 marks the module on.
     */
    private boolean init(int baudrate) {
        try {
            DeviceConfiguration_qcom config = DeviceConfiguration_qcom.builderRFIDConfiguration();
            setInitialized(getDeviceAPI().EM125k_init(config.getDeviceName(), config.getUart(), baudrate > 0 ? baudrate : config.getBaudrate()) == 0);
        } catch (ConfigurationException e) {
            // A configuration failure leaves the module marked off, so init returns false.
            setInitialized(false);
        }
        return isPowerOn();
    }

    @Override
    public boolean init() {
        return init(0);
    }

    /** The needle tag reader sits on the same port at its own speed. */
    @Override
    public boolean initWithNeedleTag() {
        return init(NEEDLE_BAUDRATE);
    }

    @Override
    public boolean free() {
        // Marked off before the driver call, so isPowerOn is false even when EM125k_free reports a
        // failure.
        setInitialized(false);
        return getDeviceAPI().EM125k_free() == 0;
    }

    private char[] read(int type, int address) {
        char[] reply = getDeviceAPI().EM125k_Read(type, address);
        if (reply == null || reply[0] != 0) {
            return null;
        }
        // Copies reply[1] values starting after the status and length. A length greater than the
        // reply holds throws an IndexOutOfBoundsException.
        char[] data = new char[reply[1]];
        System.arraycopy(reply, 2, data, 0, data.length);
        return data;
    }

    private String readHex(int type, int address) {
        char[] data = read(type, address);
        return data == null ? null : StringUtility.chars2HexString(data, data.length);
    }

    private boolean write(int type, int address, String data) {
        // Non-hex text is refused before the driver is called; otherwise success means a driver
        // status of 0.
        return StringUtility.isHexNumber(data) && getDeviceAPI().EM125k_Write(type, address, StringUtility.hexString2Chars(data)) == 0;
    }

    @Override
    public String getHardwareVersion() {
        char[] reply = getDeviceAPI().EM125k_GetVer();
        // The version text is reply[1] chars taken from index 2.
        return reply == null || reply[0] != 0 ? null : new String(reply, 2, reply[1]);
    }

    /** An ID card (EM4100) holds its ID alone, whatever the address. */
    @Override
    public String readDataWithIDCard(int address) {
        return readHex(TYPE_ID_CARD, -1);
    }

    @Override
    public String getUIDWith4450Card() {
        return readHex(TYPE_EM4450, -1);
    }

    @Override
    public String readDataWith4305Card(int address) {
        return readHex(TYPE_EM4305, address);
    }

    @Override
    public boolean writeDataWith4305Card(int address, String data) {
        return write(TYPE_EM4305, address, data);
    }

    @Override
    public String getUIDWithHitagS() {
        return readHex(TYPE_HITAG_S, -1);
    }

    @Override
    public String readDataWithHitagS(int address) {
        return readHex(TYPE_HITAG_S, address);
    }

    @Override
    public boolean writeDataWithHitagS(int address, String data) {
        return write(TYPE_HITAG_S, address, data);
    }

    @Override
    public String EM125k_ReadHitag1() {
        return readHex(TYPE_HITAG_1, -1);
    }

    @Override
    public int getUIDWithHID() {
        String id = readHex(TYPE_HID, -1);
        // Parses the ID's hex as a long and narrows it to int, which keeps the low 32 bits:
        // 0x100000005 gives 5. A failed read gives -1, the same value an ID of FFFFFFFF gives.
        return id == null ? -1 : (int) Long.parseLong(id, 16);
    }

    private long animalCode() {
        char[] data = read(TYPE_FDX_B, -1);
        if (data == null || data.length < 8) {
            return -1;
        }
        long code = 0;
        // Builds the code from data[7] down to data[0] because the tag sends the low byte first;
        // data[7] = 0x80 sets bit 63. A tag whose eight bytes are all 0xFF yields -1 and is
        // treated as no tag.
        for (int i = 7; i >= 0; i--) {
            code = code << 8 | data[i];
        }
        return code;
    }

    @Override
    public AnimalEntity readAnimalTags(int type) {
        long code = animalCode();
        // The country is the 10 bits from bit 38 up and the national ID is the low 38 bits. For
        // example, the code 999 << 38 | 123 gives country 999 and ID 123.
        return code == -1 ? null : new AnimalEntity((int) (code >>> 38 & 0x3FF), code & ((1L << 38) - 1));
    }

    @Override
    public int configFDXTag(char[] country, char[] nationalID) {
        // Sets the animal flag in bit 63 and masks the country to 10 bits and the ID to 38 bits,
        // so larger numbers are cut. Country 999 with ID 5 gives 1L << 63 | 999L << 38 | 5, and
        // non-decimal text throws NumberFormatException.
        long code = 1L << 63 | (Long.parseLong(new String(country)) & 0x3FF) << 38 | Long.parseLong(new String(nationalID)) & ((1L << 38) - 1);
        char[] data = new char[8];
        for (int i = 0; i < 8; i++) {
            // Splits the code into bytes, least significant first, the order in which animalCode
            // reads them back.
            data[i] = (char) (code >>> (8 * i) & 0xFF);
        }
        return getDeviceAPI().EM125k_Write(TYPE_FDX_B, -1, data);
    }

    /** The animal code as printed on the tag: 3-digit country, 12-digit national ID. */
    @Override
    public String readWithNeedleTag() {
        AnimalEntity animal = readAnimalTags(0);
        // Zero-padded, so country 40 with ID 123 prints as 040000000000123; a failed read gives
        // null.
        return animal == null ? null : String.format("%03d%012d", animal.getCountryCode(), animal.getNationalID());
    }
}
