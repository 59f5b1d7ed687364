package com.rscja.team.qcom.deviceapi;

import com.rscja.deviceapi.entity.ISO15693Entity;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.exception.RFIDNotFoundException;
import com.rscja.deviceapi.exception.RFIDReadFailureException;
import com.rscja.deviceapi.interfaces.IRFIDWithISO15693;
import com.rscja.team.qcom.DeviceConfiguration_qcom;
import com.rscja.utility.StringUtility;

import java.util.Arrays;

/**
 * The ISO15693 reader on the handheld's RFID module. Each operation is one ISO15693 request
 * (command code, flags, parameters) passed through the driver's ISO15693_Command, which returns
 * {status, length, response...}: status 0 when a tag answered, the response starting with the
 * tag's flags byte (bit 0 set: an error code follows). UIDs travel least significant byte first
 * and are shown most significant first.
 */
public class RFIDWithISO15693Impl extends DeviceApiBase implements IRFIDWithISO15693 {
    private static final char FLAGS = 0x02;
    private static final char FLAG_ADDRESSED = 0x20;
    private static final char FLAGS_INVENTORY = 0x26;
    private static RFIDWithISO15693Impl instance;
    private char[] lastUid;

    private RFIDWithISO15693Impl() {
    }

    public static synchronized RFIDWithISO15693Impl getInstance() {
        if (instance == null) {
            instance = new RFIDWithISO15693Impl();
        }
        return instance;
    }

    @Override
    public synchronized boolean init() {
        try {
            DeviceConfiguration_qcom config = DeviceConfiguration_qcom.builderRFIDConfiguration();
            setInitialized(getDeviceAPI().ISO15693_init(config.getDeviceName(), config.getUart(), config.getBaudrate()) == 0);
        } catch (ConfigurationException e) {
            setInitialized(false);
        }
        return isPowerOn();
    }

    @Override
    public synchronized boolean free() {
        setInitialized(false);
        return getDeviceAPI().ISO15693_free() == 0;
    }

    /** The tag's response without its flags byte, or null when no tag answered or it reported an error. */
    private char[] request(int cmd, char flags, char... params) {
        char[] reply = getDeviceAPI().ISO15693_Command((char) cmd, flags, params, params.length);
        if (reply == null || reply[0] != 0 || reply[1] == 0 || (reply[2] & 1) != 0) {
            return null;
        }
        return Arrays.copyOfRange(reply, 3, 2 + reply[1]);
    }

    private static String uidHex(char[] uid) {
        char[] msbFirst = new char[uid.length];
        for (int i = 0; i < uid.length; i++) {
            msbFirst[i] = uid[uid.length - 1 - i];
        }
        return StringUtility.chars2HexString(msbFirst, msbFirst.length);
    }

    private static String hex(int b) {
        return String.format("%02X", b);
    }

    /** Inventory, then Get System Information for the AFI. */
    @Override
    public synchronized ISO15693Entity inventory() {
        char[] found = request(0x01, FLAGS_INVENTORY, (char) 0);
        if (found == null || found.length < 9) {
            return null;
        }
        lastUid = Arrays.copyOfRange(found, 1, 9);
        char[] info = request(0x2B, FLAGS);
        String afi = info != null && (info[0] & 0x02) != 0 && info.length > 9 + (info[0] & 0x01) ? hex(info[9 + (info[0] & 0x01)]) : null;
        return new ISO15693Entity(uidHex(lastUid), afi, hex(found[0]), null);
    }

    @Override
    public ISO15693Entity read(int blockAddress) throws RFIDReadFailureException {
        return read(blockAddress, 1);
    }

    @Override
    public synchronized ISO15693Entity read(int blockAddress, int blockCount) throws RFIDReadFailureException {
        char[] data = request(0x23, FLAGS, (char) blockAddress, (char) (blockCount - 1));
        if (data == null) {
            throw new RFIDReadFailureException("read of block " + blockAddress + " failed");
        }
        return new ISO15693Entity(lastUid == null ? null : uidHex(lastUid), null, null, StringUtility.chars2HexString(data, data.length));
    }

    @Override
    public boolean write(int blockAddress, String data) throws RFIDNotFoundException {
        return write(blockAddress, 1, data);
    }

    /** Writes four bytes a block; data shorter than the blocks is refused. */
    @Override
    public synchronized boolean write(int blockAddress, int blockCount, String data) throws RFIDNotFoundException {
        if (!StringUtility.isHexNumber(data) || data.length() < blockCount * 8) {
            return false;
        }
        char[] bytes = StringUtility.hexString2Chars(data);
        for (int i = 0; i < blockCount; i++) {
            char[] params = new char[5];
            params[0] = (char) (blockAddress + i);
            System.arraycopy(bytes, i * 4, params, 1, 4);
            if (!checkAnswer(getDeviceAPI().ISO15693_Command((char) 0x21, FLAGS, params, params.length))) {
                return false;
            }
        }
        return true;
    }

    /** Throws when no tag answered; returns whether the tag carried the request out. */
    private boolean checkAnswer(char[] reply) throws RFIDNotFoundException {
        if (reply == null || reply[0] != 0 || reply[1] == 0) {
            throw new RFIDNotFoundException("no ISO15693 tag answered");
        }
        return (reply[2] & 1) == 0;
    }

    private boolean simple(int cmd, char... params) throws RFIDNotFoundException {
        return checkAnswer(getDeviceAPI().ISO15693_Command((char) cmd, FLAGS, params, params.length));
    }

    @Override
    public synchronized boolean writeAFI(int afi) throws RFIDNotFoundException {
        return simple(0x27, (char) afi);
    }

    @Override
    public synchronized boolean lockAFI() throws RFIDNotFoundException {
        return simple(0x28);
    }

    @Override
    public synchronized boolean writeDSFID(int dsfid) throws RFIDNotFoundException {
        return simple(0x29, (char) dsfid);
    }

    @Override
    public synchronized boolean lockDSFID() throws RFIDNotFoundException {
        return simple(0x2A);
    }

    /** Sends a raw request; translate non-zero addresses it to the tag of the last inventory. */
    @Override
    public synchronized char[] genericFunction(char cmd, char[] msg, char translate) {
        if (translate == 0 || lastUid == null) {
            return genericFunction_ex(cmd, FLAGS, msg, msg.length);
        }
        char[] addressed = new char[msg.length + 8];
        System.arraycopy(lastUid, 0, addressed, 0, 8);
        System.arraycopy(msg, 0, addressed, 8, msg.length);
        return genericFunction_ex(cmd, (char) (FLAGS | FLAG_ADDRESSED), addressed, addressed.length);
    }

    /** The tag's whole response, flags byte first, for the given request flags; null when none answered. */
    @Override
    public synchronized char[] genericFunction_ex(char cmd, char mode, char[] msg, int msgLen) {
        char[] reply = getDeviceAPI().ISO15693_Command(cmd, mode, msg, msgLen);
        return reply == null || reply[0] != 0 ? null : Arrays.copyOfRange(reply, 2, 2 + reply[1]);
    }
}
