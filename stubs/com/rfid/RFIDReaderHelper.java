package com.rfid;

import com.rfid.rxobserver.RXObserver;
import com.rfid.rxobserver.ReaderSetting;
import com.rfid.rxobserver.bean.RXInventoryTag;
import com.rfid.rxobserver.bean.RXOperationTag;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.stream.IntStream;

/**
 * Stand-in for the reader helper of the RFID module SDK and for the module behind it: not the real
 * SDK or module; see README. It holds one map of settings, the tags it was given and their banks,
 * and answers the observers on a thread of its own, as the module answers on its serial port.
 * putTag gives a Gen2 tag (a name and the words of its memory banks as hex, reserved, EPC, TID and
 * user in that order; its EPC is what its EPC bank holds after the CRC and PC words) or, with one
 * bank, an ISO 18000-6B tag (its UID and its memory's bytes as hex).
 * putSetting gives a setting by the name of its ReaderSetting field, such as the values the
 * module reports of itself (btMajor, btMinor, btPlusMinus, btTemperature, btReturnLoss,
 * btAryReaderIdentifier). Each setting sent is kept; each setting command and query is answered
 * with the settings held, and a reset brings back the ones saved. Inventories report the Gen2 tags
 * that the tag mask and the access EPC match select (the buffered inventory counts its reads until
 * resetInventoryBuffer); reads, writes, locks and kills act on those
 * tags, each reported with the words asked for (RXOperationTag.cmd 0x81 to 0x84, the tag accesses
 * of RFIDRodinBellImpl), or answered with status 0x11 (0x10 is success) for a bank the tag lacks,
 * words past the bank's end or a write to a bank locked (lock type not 0); an access that selects
 * no tag is answered once with status 0x11. A killed tag leaves the
 * field. The 6B commands act on the 6B tags' memory and the lock of each byte; a 6B read of a tag
 * not in the field or of bytes past its memory is answered with status 0x11 for command 0x85 (this
 * stand-in's own code). The raw commands
 * (sendCommand) are laid out as this stand-in's own: readId, the command code (0x81 to 0x84), then
 * that command's parameters in the order of its method here; one unknown or too short is answered
 * with status 0x11.
 */
public class RFIDReaderHelper {
    private static final RFIDReaderHelper HELPER = new RFIDReaderHelper();
    private static final byte READ = (byte) 0x81, WRITE = (byte) 0x82, LOCK = (byte) 0x83, KILL = (byte) 0x84, READ_6B = (byte) 0x85;
    private static final byte FAILURE = 0x11;
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    private final List<RXObserver> observers = new CopyOnWriteArrayList<>();
    /** Settings by their ReaderSetting field's name ("saved " and the name for one saved), the "tagMask" and the "inventoryBuffer". */
    private final Map<String, Object> settings = new HashMap<>();
    private final Map<String, String[]> tags = new LinkedHashMap<>();
    /** Each tag's lock types, by bank (a 6B tag's by byte). */
    private final Map<String, byte[]> locks = new HashMap<>();
    private final ExecutorService module = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "RFID module");
        thread.setDaemon(true);
        return thread;
    });

    public static RFIDReaderHelper getDefaultHelper() {
        return HELPER;
    }

    public synchronized void putTag(String epc, String... banks) {
        tags.put(epc, banks);
        locks.put(epc, new byte[banks.length == 1 ? banks[0].length() / 2 : banks.length]);
    }

    public synchronized void putSetting(String name, Object value) {
        settings.put(name, value);
    }

    public void registerObserver(RXObserver observer) {
        observers.add(observer);
    }

    public void unRegisterObserver(RXObserver observer) {
        observers.remove(observer);
    }

    private void answer(Consumer<RXObserver> call) {
        module.execute(() -> observers.forEach(call));
    }

    public int inventory(byte readId, byte qValue) {
        return inventoryRound(readId, true);
    }

    public int realTimeInventory(byte readId, byte qValue) {
        return inventoryRound(readId, false);
    }

    public int customizedSessionTargetInventory(byte readId, byte session, byte target, byte repeat) {
        return inventoryRound(readId, false);
    }

    /** Reports the tags selected; the buffered inventory counts its reads in the inventory buffer. */
    private synchronized int inventoryRound(byte readId, boolean buffered) {
        List<RXInventoryTag> round = new ArrayList<>();
        for (String epc : tags.keySet()) {
            if (!selected(epc)) {
                continue;
            }
            RXInventoryTag tag = new RXInventoryTag();
            tag.address = readId;
            tag.strEPC = epc(tags.get(epc));
            tag.btAntId = 1;
            tag.mReadCount = 1;
            round.add(tag);
        }
        RXInventoryTag.RXInventoryTagEnd end = new RXInventoryTag.RXInventoryTagEnd();
        end.mCurrentAnt = 1;
        end.mTagCount = round.size();
        end.mTotalRead = buffered ? (Integer) settings.merge("inventoryBuffer", round.size(), (a, b) -> (Integer) a + (Integer) b) : round.size();
        answer(observer -> observer.deliverInventory(round, end));
        return 0;
    }

    /** A Gen2 tag's EPC: the words of its EPC bank after the CRC and PC, as many as the PC gives. */
    private static String epc(String[] banks) {
        return banks[1].substring(8, Math.min(banks[1].length(), 8 + (Integer.parseInt(banks[1].substring(4, 8), 16) >> 11) * 4));
    }

    /** Whether a tag is a Gen2 tag that the tag mask and the access EPC match set select. */
    private boolean selected(String epc) {
        String[] banks = tags.get(epc);
        Object[] mask = (Object[]) settings.get("tagMask");
        Object match = settings.get("mMatchEpcValue");
        return banks.length == 4 && (match == null || epc(banks).equalsIgnoreCase((String) match)) && (mask == null
                || (int) mask[0] < 4 && banks[(int) mask[0]].regionMatches(true, (int) mask[1], (String) mask[2], 0, ((String) mask[2]).length()));
    }

    public int readTag(byte readId, byte memBank, byte wordAdd, byte wordCnt, byte[] pwd) {
        return access(READ, memBank, wordAdd & 0xFF, wordCnt & 0xFF, null, (byte) 0);
    }

    public int writeTag(byte readId, byte[] pwd, byte memBank, byte wordAdd, byte wordCnt, byte[] data) {
        return access(WRITE, memBank, wordAdd & 0xFF, wordCnt & 0xFF, HEX.formatHex(data, 0, (wordCnt & 0xFF) * 2), (byte) 0);
    }

    public int blockWriteTag(byte readId, byte[] pwd, byte memBank, byte wordAdd, byte wordCnt, byte[] data) {
        return writeTag(readId, pwd, memBank, wordAdd, wordCnt, data);
    }

    public int lockTag(byte readId, byte[] pwd, byte memBank, byte lockType) {
        return access(LOCK, memBank, 0, 0, null, lockType);
    }

    public int killTag(byte readId, byte[] pwd) {
        return access(KILL, 1, 0, 0, null, (byte) 0);
    }

    /**
     * Reads, writes, locks or kills each tag selected, reporting it with the words of the bank asked
     * for, or answering a failure for a bank it lacks, words past the bank's end or a locked bank;
     * when it selects no tag, it answers one failure.
     */
    private synchronized int access(byte cmd, int bank, int word, int words, String data, byte lockType) {
        int from = word * 4;
        int to = from + words * 4;
        boolean none = true;
        for (String epc : new ArrayList<>(tags.keySet())) {
            String[] banks = tags.get(epc);
            if (!selected(epc)) {
                continue;
            }
            none = false;
            if (bank < 0 || bank >= banks.length || to > banks[bank].length() || cmd == WRITE && locks.get(epc)[bank] != 0) {
                answer(observer -> observer.deliverStatus(cmd, FAILURE));
                continue;
            }
            String tagEpc = epc(banks);
            if (cmd == WRITE) {
                banks[bank] = banks[bank].substring(0, from) + data + banks[bank].substring(to);
            } else if (cmd == LOCK) {
                locks.get(epc)[bank] = lockType;
            } else if (cmd == KILL) {
                tags.remove(epc);
            }
            RXOperationTag tag = new RXOperationTag();
            tag.cmd = cmd;
            tag.strEPC = tagEpc;
            tag.strData = banks[bank].substring(from, to);
            tag.nDataLen = tag.strData.length() / 2;
            tag.btAntId = 1;
            answer(observer -> observer.deliverOperation(tag));
        }
        if (none) {
            answer(observer -> observer.deliverStatus(cmd, FAILURE));
        }
        return 0;
    }

    /** Keeps the settings sent and answers with the settings held. */
    private synchronized int set(Map<String, Object> sent) {
        settings.putAll(sent);
        return report();
    }

    /** Answers with the settings held, which the SDK puts in its ReaderSetting as the answer comes. */
    private synchronized int report() {
        Map<String, Object> held = new HashMap<>(settings);
        ReaderSetting setting = ReaderSetting.newInstance();
        module.execute(() -> {
            for (Field field : ReaderSetting.class.getFields()) {
                if (held.containsKey(field.getName())) {
                    try {
                        field.set(setting, held.get(field.getName()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            observers.forEach(observer -> observer.deliverSetting(setting));
        });
        return 0;
    }

    /** Carries out a raw command: readId, the command code, then the parameters of that command's method. */
    public int sendCommand(byte[] data) {
        if (data.length < 2) {
            return -1;
        }
        int length = data[1] == READ ? 9 : data[1] == WRITE ? (data.length < 9 ? 9 : 9 + (data[8] & 0xFF) * 2)
                : data[1] == LOCK ? 8 : data[1] == KILL ? 6 : Integer.MAX_VALUE;
        if (data.length < length) {
            answer(observer -> observer.deliverStatus(data[1], FAILURE));
            return 0;
        }
        switch (data[1]) {
            case READ:
                return readTag(data[0], data[2], data[3], data[4], Arrays.copyOfRange(data, 5, 9));
            case WRITE:
                return writeTag(data[0], Arrays.copyOfRange(data, 2, 6), data[6], data[7], data[8], Arrays.copyOfRange(data, 9, data.length));
            case LOCK:
                return lockTag(data[0], Arrays.copyOfRange(data, 2, 6), data[6], data[7]);
            default:
                return killTag(data[0], Arrays.copyOfRange(data, 2, 6));
        }
    }

    public int setAntConnectionDetector(byte readId, byte value) {
        return set(Map.of("btAntDetector", value));
    }

    public int getAntConnectionDetector(byte readId) {
        return report();
    }

    public synchronized int cancelAccessEpcMatch(byte readId) {
        settings.put("mMatchEpcValue", null);
        return report();
    }

    public synchronized int clearTagMask(byte readId, byte mask) {
        settings.put("tagMask", null);
        return report();
    }

    public int getAccessEpcMatch(byte readId) {
        return report();
    }

    public int getFirmwareVersion(byte readId) {
        return report();
    }

    public int getFrequencyRegion(byte readId) {
        return report();
    }

    public int getImpinjFastTid(byte readId) {
        return report();
    }

    public int getReaderTemperature(byte readId) {
        return report();
    }

    public int getRfLinkProfile(byte readId) {
        return report();
    }

    public int getRfPortReturnLoss(byte readId, byte port) {
        return report();
    }

    public int getTagMask(byte readId) {
        return report();
    }

    /** The UID of the 6B tag given, when it is in the field. */
    private String tag6B(byte[] uid) {
        String[] banks = tags.get(HEX.formatHex(uid));
        return banks != null && banks.length == 1 ? HEX.formatHex(uid) : null;
    }

    public synchronized int iso180006BInventory(byte readId) {
        List<String> uids = new ArrayList<>();
        tags.forEach((uid, banks) -> {
            if (banks.length == 1) {
                uids.add(uid);
            }
        });
        answer(observer -> observer.deliverInventory6B(readId, uids));
        return 0;
    }

    /** 0 when the byte of the 6B tag is open, 0xFE when locked, 0xFF when there is no such tag or byte. */
    private byte lockStatus(byte[] uid, int address) {
        String tag = tag6B(uid);
        return tag == null || address >= locks.get(tag).length ? (byte) 0xFF : locks.get(tag)[address] != 0 ? (byte) 0xFE : 0;
    }

    public synchronized int iso180006BLockTag(byte readId, byte[] uid, byte option) {
        byte status = lockStatus(uid, option & 0xFF);
        if (status == 0) {
            locks.get(tag6B(uid))[option & 0xFF] = 1;
        }
        answer(observer -> observer.deliverLock6B(readId, status));
        return 0;
    }

    public synchronized int iso180006BQueryLockTag(byte readId, byte[] uid, byte address) {
        byte status = lockStatus(uid, address & 0xFF);
        answer(observer -> observer.deliverLockQuery6B(readId, status));
        return 0;
    }

    public synchronized int iso180006BReadTag(byte readId, byte[] uid, byte wordAdd, byte length) {
        String tag = tag6B(uid);
        int from = (wordAdd & 0xFF) * 2;
        int to = from + (length & 0xFF) * 2;
        if (tag != null && to <= tags.get(tag)[0].length()) {
            answer(observer -> observer.deliverRead6B(readId, tags.get(tag)[0].substring(from, to)));
        } else {
            answer(observer -> observer.deliverStatus(READ_6B, FAILURE));
        }
        return 0;
    }

    public synchronized int iso180006BWriteTag(byte readId, byte[] uid, byte wordAdd, byte length, byte[] data) {
        String tag = tag6B(uid);
        int from = (wordAdd & 0xFF) * 2;
        int to = from + (length & 0xFF) * 2;
        boolean written = tag != null && to <= tags.get(tag)[0].length()
                && IntStream.range(from / 2, to / 2).allMatch(address -> locks.get(tag)[address] == 0);
        if (written) {
            String memory = tags.get(tag)[0];
            tags.get(tag)[0] = memory.substring(0, from) + HEX.formatHex(data, 0, to / 2 - from / 2) + memory.substring(to);
        }
        answer(observer -> observer.deliverWrite6B(readId, written ? length : 0));
        return 0;
    }

    public synchronized int reset(byte readId) {
        // The module restarts with the settings saved in place of the ones only set.
        new HashMap<>(settings).forEach((name, value) -> {
            if (name.startsWith("saved ")) {
                settings.put(name.substring(6), value);
            }
        });
        return report();
    }

    public synchronized int resetInventoryBuffer(byte readId) {
        settings.put("inventoryBuffer", 0);
        return report();
    }

    public int setAccessEpcMatch(byte readId, byte matchType, byte[] epc) {
        return set(Map.of("mMatchEpcValue", HEX.formatHex(epc)));
    }

    public int setFrequencyRegion(byte readId, byte region, byte start, byte end) {
        return set(Map.of("btRegion", region, "btFrequencyStart", start, "btFrequencyEnd", end));
    }

    public synchronized int setImpinjFastTid(byte readId, boolean open, boolean save) {
        if (save) {
            settings.put("saved btMonzaStatus", (byte) (open ? 1 : 0));
        }
        return set(Map.of("btMonzaStatus", (byte) (open ? 1 : 0), "blnMonzaStore", save));
    }

    public int setReaderAddress(byte readId, byte newReadId) {
        return set(Map.of("btReadId", newReadId));
    }

    public int setReaderIdentifier(byte readId, byte[] identifier) {
        return set(Map.of("btAryReaderIdentifier", identifier.clone()));
    }

    public int setRfLinkProfile(byte readId, byte profile) {
        return set(Map.of("btRfLinkProfile", profile));
    }

    public int setTagMask(byte readId, byte enable, byte memBank, byte address, byte length, byte truncated, byte antenna, byte[] mask) {
        String pattern = HEX.formatHex(mask);
        return set(Map.of("tagMask", new Object[] {memBank & 0xFF, (address & 0xFF) / 4,
                pattern.substring(0, Math.min(pattern.length(), (length & 0xFF) / 4))}));
    }

    public int setOutputPower(byte readId, byte power) {
        return set(Map.of("btAryOutputPower", new byte[] {power}, "saved btAryOutputPower", new byte[] {power}));
    }

    public int setTemporaryOutputPower(byte readId, byte power) {
        return set(Map.of("btAryOutputPower", new byte[] {power}));
    }

    public int getOutputPower(byte readId) {
        return report();
    }

    public int setUserDefineFrequency(byte readId, byte channels, byte interval, int startFrequency) {
        return set(Map.of("btUserDefineChannelQuantity", channels, "btUserDefineFrequencyInterval", interval,
                "nUserDefineStartFrequency", startFrequency));
    }

    public int getWorkAntenna(byte readId) {
        return report();
    }
}
