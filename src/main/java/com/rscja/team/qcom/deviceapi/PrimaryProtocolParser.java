package com.rscja.team.qcom.deviceapi;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.IUHFProtocolParse;
import com.rscja.team.qcom.deviceapi.validation.ResponseChecker;
import com.rscja.utility.StringUtility;

import java.util.Arrays;
import java.util.Locale;

/**
 * The readers' command protocol, version 1. A frame is
 * <pre>A7 | version | length (2 bytes, the whole frame) | command | data | BCC | 0D 0A</pre>
 * with BCC the XOR of the bytes from version to the end of data. A reply carries the command it
 * answers, and its data starts with a status byte: 0 for success, else a UhfBase.ErrorCode (1: no
 * tag). A reader sends CMD_KEY of its own accord when a key is pressed.
 * <p>
 * A tag is reported as: PC+EPC length, PC+EPC, TID length, TID, User length, User, RSSI (signed,
 * tenths of a dBm, 2 bytes), antenna. A filter (mask) is: bank, start bit (2 bytes), length in
 * bits (2 bytes), the bits. Access to a tag sends the password (4 bytes) and a filter first.
 */
public class PrimaryProtocolParser implements IUHFProtocolParse {
    public static final int CMD_VERSION = 0x01;
    public static final int CMD_STM32_VERSION = 0x02;
    public static final int CMD_TEMPERATURE = 0x03;
    public static final int CMD_RESET = 0x04;
    public static final int CMD_BATTERY = 0x05;
    public static final int CMD_BARCODE = 0x06;
    public static final int CMD_BEEP_DURATION = 0x07;
    /** Data: parameter, value. */
    public static final int CMD_SET_PARAM = 0x10;
    /** Data: parameter; reply: its value. */
    public static final int CMD_GET_PARAM = 0x11;
    public static final int CMD_INVENTORY_START = 0x20;
    public static final int CMD_INVENTORY_STOP = 0x21;
    /** Reply: the next tag the running inventory read, or status 1. */
    public static final int CMD_INVENTORY_READ = 0x22;
    public static final int CMD_INVENTORY_SINGLE = 0x23;
    /** Data (after password and filter): bank, start word (2 bytes), word count (2 bytes)[, data]. */
    public static final int CMD_READ = 0x30;
    public static final int CMD_WRITE = 0x31;
    public static final int CMD_BLOCK_WRITE = 0x32;
    public static final int CMD_ERASE = 0x33;
    /** Data (after password and filter): the 3-byte lock payload. */
    public static final int CMD_LOCK = 0x34;
    public static final int CMD_KILL = 0x35;
    /** Data (after password and filter): type, bank, start (2 bytes), range[, mask]. */
    public static final int CMD_PERMALOCK = 0x36;
    /** Data: 0 all tags, 1 new tags; reply: count (2 bytes). */
    public static final int CMD_FLASH_COUNT = 0x40;
    public static final int CMD_FLASH_READ = 0x41;
    public static final int CMD_FLASH_CLEAR = 0x42;
    public static final int CMD_BOOT = 0x50;
    public static final int CMD_UPDATE_START = 0x51;
    public static final int CMD_UPDATE_DATA = 0x52;
    public static final int CMD_UPDATE_STOP = 0x53;
    public static final int CMD_BOOT_STM32 = 0x54;
    /** Sent by the reader: key code. */
    public static final int CMD_KEY = 0x60;

    public static final int PARAM_POWER = 1;
    public static final int PARAM_FREQUENCY_MODE = 2;
    public static final int PARAM_GEN2 = 3;
    public static final int PARAM_FILTER = 4;
    public static final int PARAM_ANTENNA = 5;
    public static final int PARAM_CW = 6;
    public static final int PARAM_PROTOCOL = 7;
    public static final int PARAM_RF_LINK = 8;
    public static final int PARAM_WORK_MODE = 9;
    public static final int PARAM_INVENTORY_MODE = 10;
    public static final int PARAM_FAST_ID = 11;
    public static final int PARAM_TAG_FOCUS = 12;
    public static final int PARAM_BEEP = 13;
    public static final int PARAM_PWM = 14;
    public static final int PARAM_TRIGGER = 15;
    public static final int PARAM_READER_IP = 16;
    public static final int PARAM_DEST_IP = 17;
    public static final int PARAM_FREQUENCY_HOP = 18;
    public static final int PARAM_SLEEP_TIME = 19;
    public static final int PARAM_RELAY = 20;
    public static final int PARAM_OUTPUTS = 21;
    /** Read only: one byte an input. */
    public static final int PARAM_INPUTS = 22;
    /** Read only: a bit an antenna port with an antenna attached. */
    public static final int PARAM_ANTENNA_CONNECTED = 23;
    public static final int PARAM_LED = 24;
    public static final int PARAM_LED_BLINK = 25;
    /** Plus the antenna number. */
    public static final int PARAM_ANTENNA_WORK_TIME = 0x40;

    private static PrimaryProtocolParser instance;
    private final ResponseChecker checker = new ResponseChecker();
    private final int version;

    protected PrimaryProtocolParser(int version) {
        this.version = version;
    }

    public static synchronized PrimaryProtocolParser getInstance() {
        if (instance == null) {
            instance = new PrimaryProtocolParser(1);
        }
        return instance;
    }

    public byte[] build(int cmd, byte... data) {
        int n = data.length + 8;
        byte[] frame = new byte[n];
        frame[0] = (byte) ResponseChecker.SYNC;
        frame[1] = (byte) version;
        frame[2] = (byte) (n >> 8);
        frame[3] = (byte) n;
        frame[4] = (byte) cmd;
        System.arraycopy(data, 0, frame, 5, data.length);
        frame[n - 3] = ResponseChecker.bcc(frame, n - 3);
        frame[n - 2] = 0x0D;
        frame[n - 1] = 0x0A;
        return frame;
    }

    /** The reply's status, or -1 when it is no sound reply to cmd. */
    public int status(byte[] reply, int cmd) {
        if (checker.check(reply) == null || (reply[4] & 0xFF) != cmd || reply.length < 9) {
            return -1;
        }
        return reply[5] & 0xFF;
    }

    /** The data after the status of a successful reply to cmd, else null. */
    public byte[] parse(byte[] reply, int cmd) {
        return status(reply, cmd) == 0 ? Arrays.copyOfRange(reply, 6, reply.length - 3) : null;
    }

    /** Reads a tag as the protocol reports it, from the start of data. */
    public UHFTAGInfo parseTag(byte[] data) {
        UHFTAGInfo tag = new UHFTAGInfo();
        int p = 0;
        int len = data[p++];
        String pcEpc = StringUtility.bytesHexString(Arrays.copyOfRange(data, p, p + len), len);
        tag.setPc(pcEpc.substring(0, 4));
        tag.setEPC(pcEpc.substring(4));
        p += len;
        len = data[p++];
        if (len > 0) {
            tag.setTid(StringUtility.bytesHexString(Arrays.copyOfRange(data, p, p + len), len));
        }
        p += len;
        len = data[p++];
        if (len > 0) {
            tag.setUser(StringUtility.bytesHexString(Arrays.copyOfRange(data, p, p + len), len));
        }
        p += len;
        tag.setRssi(String.format(Locale.US, "%.1f", (short) ((data[p] & 0xFF) << 8 | (data[p + 1] & 0xFF)) / 10f));
        return tag;
    }

    private byte[] setParam(int param, int... values) {
        byte[] data = new byte[values.length + 1];
        data[0] = (byte) param;
        for (int i = 0; i < values.length; i++) {
            data[i + 1] = (byte) values[i];
        }
        return build(CMD_SET_PARAM, data);
    }

    private boolean isSuccess(byte[] reply, int cmd) {
        return status(reply, cmd) == 0;
    }

    @Override
    public byte[] getBeepSendData(boolean enable) {
        return setParam(PARAM_BEEP, enable ? 1 : 0);
    }

    @Override
    public boolean parseBeepData(byte[] reply) {
        return isSuccess(reply, CMD_SET_PARAM);
    }

    @Override
    public byte[] setBeepTimeOfDurationSendData(int durationMs) {
        return build(CMD_BEEP_DURATION, (byte) (durationMs >> 8), (byte) durationMs);
    }

    @Override
    public boolean parseSetBeepTimeOfDuration(byte[] reply) {
        return isSuccess(reply, CMD_BEEP_DURATION);
    }

    @Override
    public byte[] openLedSendData() {
        return setParam(PARAM_LED, 1);
    }

    @Override
    public boolean parseOpenLedData(byte[] reply) {
        return isSuccess(reply, CMD_SET_PARAM);
    }

    @Override
    public byte[] closeLedSendData() {
        return setParam(PARAM_LED, 0);
    }

    @Override
    public boolean parseCloseLedData(byte[] reply) {
        return isSuccess(reply, CMD_SET_PARAM);
    }

    /** On and off times in milliseconds (2 bytes each), then the count. */
    @Override
    public byte[] blinkOfLedSendData(int onTime, int offTime, int count) {
        return setParam(PARAM_LED_BLINK, onTime >> 8, onTime, offTime >> 8, offTime, count);
    }

    @Override
    public boolean parseBlinkOfLedData(byte[] reply) {
        return isSuccess(reply, CMD_SET_PARAM);
    }

    @Override
    public byte[] getScanBarcodeSendData() {
        return build(CMD_BARCODE);
    }

    @Override
    public byte[] parseBarcodeData(byte[] reply) {
        return parse(reply, CMD_BARCODE);
    }

    @Override
    public byte[] getBatterySendData() {
        return build(CMD_BATTERY);
    }

    @Override
    public int parseBatteryData(byte[] reply) {
        byte[] data = parse(reply, CMD_BATTERY);
        return data == null || data.length == 0 ? -1 : data[0] & 0xFF;
    }

    @Override
    public byte[] getSTM32VersionSendData() {
        return build(CMD_STM32_VERSION);
    }

    @Override
    public String parseSTM32VersionData(byte[] reply) {
        byte[] data = parse(reply, CMD_STM32_VERSION);
        return data == null ? null : new String(data);
    }
}
