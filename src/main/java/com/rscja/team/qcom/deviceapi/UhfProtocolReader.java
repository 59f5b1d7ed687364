/*
 * Implements the reader API over any byte link a subclass provides through open, close, write,
 * read and address. init and free move the connection status and notify the callback. Every
 * command goes through transceive, which is synchronized: it builds a frame, writes it, then reads
 * frames by their length field, forwarding key-press frames to the key callback until the real
 * reply comes, and records its status in errCode. The parameter, tag-access, antenna, network and
 * update methods only build payloads with concat, shorts, access and mask and decode the replies.
 * startInventoryTag can start a thread that polls readTagFromBuffer until stopInventory.
 */
package com.rscja.team.qcom.deviceapi;

import android.content.Context;
import android.os.SystemClock;

import com.rscja.deviceapi.UhfBase;
import com.rscja.deviceapi.entity.AntennaConnectState;
import com.rscja.deviceapi.entity.AntennaState;
import com.rscja.deviceapi.entity.Gen2Entity;
import com.rscja.deviceapi.entity.InventoryModeEntity;
import com.rscja.deviceapi.entity.ReaderIPEntity;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.enums.AntennaEnum;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.ConnectionStatusCallback;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;
import com.rscja.deviceapi.interfaces.IUHFURx;
import com.rscja.deviceapi.interfaces.KeyEventCallback;
import com.rscja.utility.StringUtility;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import static com.rscja.team.qcom.deviceapi.PrimaryProtocolParser.*;

/**
 * A UHF reader spoken to in the readers' protocol (PrimaryProtocolParser) over a byte link that a
 * subclass opens: each call sends one command frame and waits for its reply.
 */
public abstract class UhfProtocolReader implements IUHFURx {
    /**
     * Always the version-1 parser's shared instance; every subclass shown builds and parses frames
     * with it.
     */
    protected final PrimaryProtocolParser parser = PrimaryProtocolParser.getInstance();
    protected Context context;
    /**
     * Updated by every transceive call, both on link failures and with the parsed status of each
     * reply.
     */
    private int errCode = UhfBase.ErrorCode.ERRCODE_SUCCESS;
    /**
     * init moves this from DISCONNECTED to CONNECTING and then to CONNECTED or back; free always
     * ends in DISCONNECTED.
     */
    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private ConnectionStatusCallback<Object> connectionCallback;
    private IUHFInventoryCallback inventoryCallback;
    protected KeyEventCallback keyEventCallback;
    /**
     * Volatile because the inventory thread reads it while another thread calls stopInventory.
     */
    private volatile boolean working = false;

    /** Opens the link to the reader. */
    protected abstract boolean open();

    /**
     * Called by free only while CONNECTED.
     */
    protected abstract void close();

    /**
     * True only when the whole frame went out.
     */
    protected abstract boolean write(byte[] data);

    /** Exactly length bytes from the reader, or null when they don't come in time. */
    protected abstract byte[] read(int length);

    /** The address told to the connection callback. */
    protected abstract Object address();

    /** Sends cmd and returns the data of its successful reply, or null with the error code set. */
    protected synchronized byte[] transceive(int cmd, byte... data) {
        // Not connected means no I/O, only ERRCODE_FAILURE.
        if (status != ConnectionStatus.CONNECTED) {
            errCode = UhfBase.ErrorCode.ERRCODE_FAILURE;
            return null;
        }
        if (!write(parser.build(cmd, data))) {
            errCode = UhfBase.ErrorCode.ERROR_SEND_FAIL;
            return null;
        }
        while (true) {
            // Bytes 2 and 3 of the header give the whole frame length, big-endian and including
            // the header. A header of .. .. 00 0A means 6 more bytes; a length under 4 reads
            // nothing more.
            byte[] head = read(4);
            byte[] rest = head == null ? null : read(Math.max(0, ((head[2] & 0xFF) << 8 | (head[3] & 0xFF)) - 4));
            if (rest == null) {
                errCode = UhfBase.ErrorCode.ERROR_RECV_FAIL;
                return null;
            }
            byte[] reply = ByteBuffer.allocate(head.length + rest.length).put(head).put(rest).array();
            // Key frames can arrive between a command and its reply. Each one is passed on with
            // the key code from byte 5 and skipped, and the loop reads the next frame.
            if ((reply[4] & 0xFF) == CMD_KEY && parser.status(reply, CMD_KEY) != -1) {
                if (keyEventCallback != null) {
                    keyEventCallback.onKeyDown(reply[5] & 0xFF);
                }
                continue;
            }
            // Any other frame is taken as the reply. The parser derives the status for errCode
            // from it and returns its data.
            errCode = parser.status(reply, cmd);
            return parser.parse(reply, cmd);
        }
    }

    protected boolean command(int cmd, byte... data) {
        return transceive(cmd, data) != null;
    }

    protected boolean setParam(int param, byte... value) {
        // Payload is the parameter id byte followed by the value bytes.
        return command(CMD_SET_PARAM, concat(new byte[]{(byte) param}, value));
    }

    protected byte[] getParam(int param) {
        // One byte, the parameter id; the reply data is the value.
        return transceive(CMD_GET_PARAM, (byte) param);
    }

    /** The parameter as an unsigned big-endian number, or -1. */
    protected int getParamInt(int param) {
        byte[] value = getParam(param);
        // The mask keeps only as many low bytes as the reply had: 1 byte uses & 0xFF, 2 bytes uses
        // & 0xFFFF, and 4 or more bytes keep all 32 bits.
        return value == null || value.length == 0 ? -1 : StringUtility.bytesToInt(value) & (-1 >>> (32 - 8 * Math.min(4, value.length)));
    }

    protected static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Joins the parts in the order given.
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    protected static byte[] shorts(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 2);
        for (int v : values) {
            // Each value is cut to 16 bits big-endian, so (500, 3) becomes 01 F4 00 03.
            buffer.putShort((short) v);
        }
        return buffer.array();
    }

    /** Password and filter, as tag access commands begin. */
    protected static byte[] access(String password, int maskBank, int maskStart, int maskLen, String maskData) {
        // Always 4 bytes: a hex password shorter than 8 digits is padded with zero bytes at the
        // end, a longer one is cut, and an empty one stays all zero. "1234" becomes 12 34 00 00.
        byte[] pwd = new byte[4];
        if (!StringUtility.isEmpty(password)) {
            byte[] given = StringUtility.hexString2Bytes(password);
            System.arraycopy(given, 0, pwd, 0, Math.min(4, given.length));
        }
        return concat(pwd, mask(maskBank, maskStart, maskLen, maskData));
    }

    protected static byte[] mask(int bank, int start, int len, String data) {
        // Mask length is in bits, rounded up to whole bytes (12 bits gives 2 bytes). With len 0 or
        // null data the bytes stay zero.
        byte[] bits = new byte[(len + 7) / 8];
        if (len > 0 && data != null) {
            byte[] given = StringUtility.hexString2Bytes(data);
            System.arraycopy(given, 0, bits, 0, Math.min(bits.length, given.length));
        }
        // Layout: bank (1 byte), start (2), length in bits (2), then the mask bytes.
        return concat(new byte[]{(byte) bank}, shorts(start, len), bits);
    }

    private void setStatus(ConnectionStatus status) {
        this.status = status;
        if (connectionCallback != null) {
            // The callback receives each transition together with address().
            connectionCallback.getStatus(status, address());
        }
    }

    @Override
    public synchronized boolean init(Context context) {
        this.context = context;
        // If already connected, only the context is updated and nothing is reopened.
        if (status == ConnectionStatus.CONNECTED) {
            return true;
        }
        setStatus(ConnectionStatus.CONNECTING);
        boolean opened = open();
        setStatus(opened ? ConnectionStatus.CONNECTED : ConnectionStatus.DISCONNECTED);
        return opened;
    }

    @Override
    public synchronized boolean free() {
        // A running inventory is stopped while the link is still open, so the stop command can be
        // sent before close.
        if (working) {
            stopInventory();
        }
        if (status == ConnectionStatus.CONNECTED) {
            close();
        }
        setStatus(ConnectionStatus.DISCONNECTED);
        return true;
    }

    @Override
    public ConnectionStatus getConnectStatus() {
        return status;
    }

    @Override
    public void setConnectionStatusCallback(ConnectionStatusCallback<Object> callback) {
        this.connectionCallback = callback;
    }

    private String text(int cmd) {
        byte[] data = transceive(cmd);
        return data == null ? null : new String(data);
    }

    @Override
    public String getVersion() {
        return text(CMD_VERSION);
    }

    @Override
    public String getSTM32Version() {
        return text(CMD_STM32_VERSION);
    }

    @Override
    public int getTemperature() {
        byte[] data = transceive(CMD_TEMPERATURE);
        // Read as a signed byte. -1 is also what a failure returns.
        return data == null || data.length == 0 ? -1 : data[0];
    }

    @Override
    public int getErrCode() {
        return errCode;
    }

    @Override
    public boolean isWorking() {
        return working;
    }

    @Override
    public void setInventoryCallback(IUHFInventoryCallback callback) {
        this.inventoryCallback = callback;
    }

    @Override
    public boolean startInventoryTag() {
        // Working is set only after the reader accepts the start command, so a failed start leaves
        // no thread running.
        if (working || !command(CMD_INVENTORY_START)) {
            return false;
        }
        working = true;
        // The callback is captured at start, so setInventoryCallback affects only the next start.
        // Without a callback, no thread starts and the caller polls readTagFromBuffer.
        final IUHFInventoryCallback callback = inventoryCallback;
        if (callback != null) {
            // The thread polls the buffer, waits 5 ms when no tag comes and ends when
            // stopInventory clears working. Each poll is a full transceive that competes with
            // other commands for the lock.
            new Thread(() -> {
                while (working) {
                    UHFTAGInfo tag = readTagFromBuffer();
                    if (tag != null) {
                        callback.callback(tag);
                    } else {
                        SystemClock.sleep(5);
                    }
                }
            }, "UhfInventory").start();
        }
        return true;
    }

    @Override
    public boolean stopInventory() {
        // Working is cleared before the stop command, so polling ends even if that command fails.
        working = false;
        return command(CMD_INVENTORY_STOP);
    }

    @Override
    public UHFTAGInfo readTagFromBuffer() {
        byte[] data = transceive(CMD_INVENTORY_READ);
        return data == null ? null : parser.parseTag(data);
    }

    @Override
    public UHFTAGInfo inventorySingleTag() {
        byte[] data = transceive(CMD_INVENTORY_SINGLE);
        return data == null ? null : parser.parseTag(data);
    }

    @Override
    public String readData(String accessPassword, int bank, int startAddr, int len) {
        // Giving a mask length of 0 means no filter; the mask bank argument is then unused.
        return readData(accessPassword, bank, 0, 0, null, bank, startAddr, len);
    }

    @Override
    public String readData(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, int bank, int startAddr, int len) {
        byte[] data = transceive(CMD_READ, concat(access(accessPassword, maskBank, maskStartAddr, maskLen, maskData),
                new byte[]{(byte) bank}, shorts(startAddr, len)));
        // Reply data comes back as a hex string.
        return data == null ? null : StringUtility.bytes2HexString(data);
    }

    private boolean write(int cmd, String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, int bank, int startAddr, int len, String data) {
        // Data must be hex with at least 4 digits per word; extra digits are dropped. With len 2,
        // "1234ABCD99" sends 12 34 AB CD.
        if (StringUtility.isEmpty(data) || !StringUtility.isHexNumber(data) || data.length() < len * 4) {
            return false;
        }
        return command(cmd, concat(access(accessPassword, maskBank, maskStartAddr, maskLen, maskData),
                new byte[]{(byte) bank}, shorts(startAddr, len), StringUtility.hexString2Bytes(data.substring(0, len * 4))));
    }

    @Override
    public boolean writeData(String accessPassword, int bank, int startAddr, int len, String data) {
        return writeData(accessPassword, bank, 0, 0, null, bank, startAddr, len, data);
    }

    @Override
    public boolean writeData(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, int bank, int startAddr, int len, String data) {
        return write(CMD_WRITE, accessPassword, maskBank, maskStartAddr, maskLen, maskData, bank, startAddr, len, data);
    }

    @Override
    public boolean blockWriteData(String accessPassword, int bank, int startAddr, int len, String data, int maskBank, int maskStartAddr, int maskLen, String maskData) {
        return write(CMD_BLOCK_WRITE, accessPassword, maskBank, maskStartAddr, maskLen, maskData, bank, startAddr, len, data);
    }

    @Override
    public boolean eraseData(String accessPassword, int bank, int startAddr, int len) {
        // This overload takes its mask arguments in a different order: maskData, maskBank,
        // maskStartAddr, maskLen.
        return eraseData(accessPassword, bank, startAddr, len, null, bank, 0, 0);
    }

    @Override
    public boolean eraseData(String accessPassword, int bank, int startAddr, int len, String maskData, int maskBank, int maskStartAddr, int maskLen) {
        return command(CMD_ERASE, concat(access(accessPassword, maskBank, maskStartAddr, maskLen, maskData),
                new byte[]{(byte) bank}, shorts(startAddr, len)));
    }

    @Override
    public boolean writeDataToEpc(String accessPassword, String epc) {
        // No filter: mask length 0.
        return writeDataToEpc(accessPassword, Bank_EPC, 0, 0, null, epc);
    }

    /** Writes PC and EPC from word 1 of the EPC bank, the PC's length bits telling the new EPC's words. */
    @Override
    public boolean writeDataToEpc(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, String epc) {
        if (StringUtility.isEmpty(epc) || epc.length() % 4 != 0) {
            return false;
        }
        // "E2003412ABCD" is 12 digits, so 3 words. The PC is 3 << 11 = 0x1800, and 4 words
        // ("1800E2003412ABCD") are written from word 1.
        int words = epc.length() / 4;
        String pc = String.format("%04X", words << 11);
        return writeData(accessPassword, maskBank, maskStartAddr, maskLen, maskData, Bank_EPC, 1, words + 1, pc + epc);
    }

    @Override
    public boolean killTag(String killPassword) {
        return killTag(killPassword, Bank_EPC, 0, 0, null);
    }

    @Override
    public boolean killTag(String killPassword, int maskBank, int maskStartAddr, int maskLen, String maskData) {
        return command(CMD_KILL, access(killPassword, maskBank, maskStartAddr, maskLen, maskData));
    }

    /**
     * Gen2 lock payload: 10 mask bits then 10 action bits, two for each field (kill password,
     * access password, EPC, TID, User): the first sets the password lock, the second makes it
     * permanent.
     */
    @Override
    public String generateLockCode(ArrayList<Integer> lockBanks, int lockMode) {
        int mask = 0;
        int action = 0;
        // Two action bits per field: OPEN 00, LOCK 10, POPEN 01, any other mode 11.
        int bits = lockMode == LockMode_OPEN ? 0 : lockMode == LockMode_LOCK ? 2 : lockMode == LockMode_POPEN ? 1 : 3;
        for (int bank : lockBanks) {
            // Bank value b uses bits 8-2b and 9-2b. Locking bank 2 gives mask 0x30 and action
            // 0x20, and the code (0x30 << 10 | 0x20) = 0xC020, which prints as "00C020".
            int shift = 8 - 2 * bank;
            mask |= 3 << shift;
            action |= bits << shift;
        }
        return String.format("%06X", mask << 10 | action);
    }

    @Override
    public boolean lockMem(String accessPassword, String lockCode) {
        return lockMem(accessPassword, Bank_EPC, 0, 0, null, lockCode);
    }

    @Override
    public boolean lockMem(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, String lockCode) {
        if (StringUtility.isEmpty(lockCode) || !StringUtility.isHexNumber(lockCode)) {
            return false;
        }
        // Pads with leading zeros to 6 hex digits, so "C020" becomes 00 C0 20. Longer codes are
        // not cut.
        byte[] code = StringUtility.hexString2Bytes(String.format("%6s", lockCode).replace(' ', '0'));
        return command(CMD_LOCK, concat(access(accessPassword, maskBank, maskStartAddr, maskLen, maskData), code));
    }

    @Override
    public boolean uhfBlockPermalock(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, int bank, int startAddr, int range, int type, byte[] mask) {
        // Payload: access block, then type, bank, start (2 bytes) and range (1 byte).
        byte[] head = concat(access(accessPassword, maskBank, maskStartAddr, maskLen, maskData),
                new byte[]{(byte) type, (byte) bank}, shorts(startAddr), new byte[]{(byte) range});
        // With type 1, range*2 bytes of mask are sent as the lock bits. Any other type is a query
        // whose reply data is copied back into mask, up to mask's length.
        byte[] bits = new byte[range * 2];
        if (type == 1) {
            System.arraycopy(mask, 0, bits, 0, bits.length);
            return command(CMD_PERMALOCK, concat(head, bits));
        }
        byte[] data = transceive(CMD_PERMALOCK, head);
        if (data == null) {
            return false;
        }
        System.arraycopy(data, 0, mask, 0, Math.min(data.length, mask.length));
        return true;
    }

    @Override
    public boolean setPower(int power) {
        return setParam(PARAM_POWER, (byte) power);
    }

    @Override
    public int getPower() {
        return getParamInt(PARAM_POWER);
    }

    @Override
    public boolean setFrequencyMode(int mode) {
        return setParam(PARAM_FREQUENCY_MODE, (byte) mode);
    }

    @Override
    public int getFrequencyMode() {
        return getParamInt(PARAM_FREQUENCY_MODE);
    }

    /** The single frequency to hop to, in MHz, sent in kHz. */
    @Override
    public boolean setFreHop(float frequency) {
        // Converted to kHz and rounded: 915.25 MHz becomes 915250.
        return setParam(PARAM_FREQUENCY_HOP, StringUtility.int2Bytes(Math.round(frequency * 1000)));
    }

    @Override
    public boolean setGen2(Gen2Entity gen2) {
        // Six single bytes in the order session, target, sel, start Q, min Q, max Q; getGen2 reads
        // them back in the same order.
        return setParam(PARAM_GEN2, (byte) gen2.getQuerySession(), (byte) gen2.getQueryTarget(), (byte) gen2.getQuerySel(),
                (byte) gen2.getStartQ(), (byte) gen2.getMinQ(), (byte) gen2.getMaxQ());
    }

    @Override
    public Gen2Entity getGen2() {
        byte[] v = getParam(PARAM_GEN2);
        return v == null || v.length < 6 ? null : new Gen2Entity(v[0], v[1], v[2], v[3], v[4], v[5]);
    }

    @Override
    public boolean setFilter(int bank, int startAddr, int len, String data) {
        return setParam(PARAM_FILTER, mask(bank, startAddr, len, data));
    }

    @Override
    public boolean setEPCMode() {
        // The mode byte is followed by start address and word count, which are zero here because
        // only the user mode uses them.
        return setParam(PARAM_INVENTORY_MODE, (byte) InventoryModeEntity.MODE_EPC, (byte) 0, (byte) 0);
    }

    @Override
    public boolean setEPCAndTIDMode() {
        return setParam(PARAM_INVENTORY_MODE, (byte) InventoryModeEntity.MODE_EPC_TID, (byte) 0, (byte) 0);
    }

    @Override
    public boolean setEPCAndTIDUserMode(int startAddress, int wordCount) {
        // Both start address and word count are cut to one byte.
        return setParam(PARAM_INVENTORY_MODE, (byte) InventoryModeEntity.MODE_EPC_TID_USER, (byte) startAddress, (byte) wordCount);
    }

    @Override
    public InventoryModeEntity getEPCAndTIDUserMode() {
        byte[] v = getParam(PARAM_INVENTORY_MODE);
        // The mode is taken as signed and the other two as unsigned.
        return v == null || v.length < 3 ? null : new InventoryModeEntity(v[0], v[1] & 0xFF, v[2] & 0xFF);
    }

    @Override
    public boolean setFastID(boolean enable) {
        return setParam(PARAM_FAST_ID, (byte) (enable ? 1 : 0));
    }

    @Override
    public boolean setTagFocus(boolean enable) {
        return setParam(PARAM_TAG_FOCUS, (byte) (enable ? 1 : 0));
    }

    @Override
    public boolean setCW(int cw) {
        return setParam(PARAM_CW, (byte) cw);
    }

    @Override
    public int getCW() {
        return getParamInt(PARAM_CW);
    }

    @Override
    public boolean setProtocol(int protocol) {
        return setParam(PARAM_PROTOCOL, (byte) protocol);
    }

    @Override
    public int getProtocol() {
        return getParamInt(PARAM_PROTOCOL);
    }

    @Override
    public boolean setRFLink(int rfLink) {
        return setParam(PARAM_RF_LINK, (byte) rfLink);
    }

    @Override
    public int getRFLink() {
        return getParamInt(PARAM_RF_LINK);
    }

    @Override
    public boolean setPwm(int bit, int pwm) {
        return setParam(PARAM_PWM, (byte) bit, (byte) pwm);
    }

    @Override
    public int[] getPwm() {
        byte[] v = getParam(PARAM_PWM);
        return v == null || v.length < 2 ? null : new int[]{v[0] & 0xFF, v[1] & 0xFF};
    }

    @Override
    public boolean uhfJump2Boot() {
        return uhfJump2Boot(0);
    }

    @Override
    public boolean uhfJump2Boot(int type) {
        return command(CMD_BOOT, (byte) type);
    }

    @Override
    public boolean uhfJump2BootSTM32() {
        return command(CMD_BOOT_STM32);
    }

    @Override
    public boolean uhfStartUpdate() {
        return command(CMD_UPDATE_START);
    }

    @Override
    public boolean uhfUpdating(byte[] data) {
        return command(CMD_UPDATE_DATA, data);
    }

    @Override
    public boolean uhfStopUpdate() {
        return command(CMD_UPDATE_STOP);
    }

    /** The antennas listed as enabled take part in inventories; all others stop. */
    @Override
    public boolean setANT(List<AntennaState> antennaStates) {
        int bits = 0;
        for (AntennaState state : antennaStates) {
            if (state.isEnable()) {
                // An antenna whose value is n sets bit n-1, so enabling the antennas with values 1
                // and 3 sends 0b101 = 5. Antennas missing from the list end up off.
                bits |= 1 << (state.getAntennaName().getValue() - 1);
            }
        }
        return setParam(PARAM_ANTENNA, (byte) bits);
    }

    @Override
    public List<AntennaState> getANT() {
        int bits = getParamInt(PARAM_ANTENNA);
        if (bits < 0) {
            return null;
        }
        List<AntennaState> states = new ArrayList<>();
        // Lists every AntennaEnum constant, each read from its own bit.
        for (AntennaEnum ant : AntennaEnum.values()) {
            states.add(new AntennaState(ant, (bits >> (ant.getValue() - 1) & 1) == 1));
        }
        return states;
    }

    @Override
    public List<AntennaConnectState> getAntennaConnectState() {
        int bits = getParamInt(PARAM_ANTENNA_CONNECTED);
        if (bits < 0) {
            return null;
        }
        List<AntennaConnectState> states = new ArrayList<>();
        for (AntennaEnum ant : AntennaEnum.values()) {
            states.add(new AntennaConnectState(ant, (bits >> (ant.getValue() - 1) & 1) == 1));
        }
        return states;
    }

    /** Milliseconds the antenna reads before the next takes over. */
    @Override
    public boolean setAntennaWorkTime(AntennaEnum ant, int time) {
        // Each antenna has its own parameter id, the base plus the antenna value. The time is sent
        // as 16 bits.
        return setParam(PARAM_ANTENNA_WORK_TIME + ant.getValue(), shorts(time));
    }

    @Override
    public int getAntennaWorkTime(AntennaEnum ant) {
        return getParamInt(PARAM_ANTENNA_WORK_TIME + ant.getValue());
    }

    @Override
    public boolean enableBeep() {
        return setParam(PARAM_BEEP, (byte) 1);
    }

    @Override
    public boolean disableBeep() {
        return setParam(PARAM_BEEP, (byte) 0);
    }

    @Override
    public boolean isEnableBeep() {
        // A failed read also gives false.
        return getParamInt(PARAM_BEEP) == 1;
    }

    @Override
    public boolean setRelayStatus(byte status) {
        return setParam(PARAM_RELAY, status);
    }

    @Override
    public byte[] getInputStatus() {
        return getParam(PARAM_INPUTS);
    }

    @Override
    public boolean setWorkMode(int workMode) {
        return setParam(PARAM_WORK_MODE, (byte) workMode);
    }

    @Override
    public int getWorkMode() {
        return getParamInt(PARAM_WORK_MODE);
    }

    @Override
    public boolean setTriggerWorkModePara(int p1, int p2, int p3, int p4) {
        return setParam(PARAM_TRIGGER, shorts(p1, p2, p3, p4));
    }

    @Override
    public int[] getTriggerWorkModePara() {
        byte[] v = getParam(PARAM_TRIGGER);
        if (v == null || v.length < 8) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(v);
        // Four unsigned 16-bit big-endian values, in the order setTriggerWorkModePara sends them.
        return new int[]{buffer.getShort() & 0xFFFF, buffer.getShort() & 0xFFFF, buffer.getShort() & 0xFFFF, buffer.getShort() & 0xFFFF};
    }

    private boolean setIP(int param, ReaderIPEntity entity) {
        // Needs exactly four dot-separated decimal parts, each from 0 to 255. Otherwise it returns
        // false without sending anything.
        String[] parts = entity.getIp().split("\\.");
        if (parts.length != 4) {
            return false;
        }
        byte[] ip = new byte[4];
        for (int i = 0; i < 4; i++) {
            int part;
            try {
                part = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                return false;
            }
            if (part < 0 || part > 255) {
                return false;
            }
            ip[i] = (byte) part;
        }
        // Payload: 4 address bytes, then the port as 16-bit big-endian.
        return setParam(param, concat(ip, shorts(entity.getPort())));
    }

    private ReaderIPEntity getIP(int param) {
        byte[] v = getParam(param);
        if (v == null || v.length < 6) {
            return null;
        }
        // Rebuilds the dotted address from unsigned bytes and the port from two big-endian bytes.
        // A reply shorter than 6 bytes gives null.
        return new ReaderIPEntity((v[0] & 0xFF) + "." + (v[1] & 0xFF) + "." + (v[2] & 0xFF) + "." + (v[3] & 0xFF),
                (v[4] & 0xFF) << 8 | (v[5] & 0xFF));
    }

    @Override
    public boolean setUhfReaderIP(ReaderIPEntity entity) {
        return setIP(PARAM_READER_IP, entity);
    }

    @Override
    public ReaderIPEntity getUhfReaderIP() {
        return getIP(PARAM_READER_IP);
    }

    @Override
    public boolean setDestIP(ReaderIPEntity entity) {
        return setIP(PARAM_DEST_IP, entity);
    }

    @Override
    public ReaderIPEntity getDestIP() {
        return getIP(PARAM_DEST_IP);
    }

    @Override
    public boolean softwareReset() {
        return command(CMD_RESET);
    }
}
