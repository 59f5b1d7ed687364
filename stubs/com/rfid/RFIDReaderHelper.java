package com.rfid;

import com.rfid.rxobserver.RXObserver;
import com.rfid.rxobserver.bean.RXInventoryTag;
import com.rfid.rxobserver.bean.RXOperationTag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the reader helper of the RFID module SDK and for the module behind it: not the real
 * SDK or module; see README. It holds the tags it was given (putTag: an EPC and the words of its
 * memory banks as hex, reserved, EPC, TID and user in that order) and reports them to the
 * observers on a thread of its own, as the module answers on its serial port: each inventory round
 * reports every tag, and a read reports the words asked for from the bank asked for. Other
 * commands are accepted (0) and change nothing.
 */
public class RFIDReaderHelper {
    private static final RFIDReaderHelper HELPER = new RFIDReaderHelper();
    private final List<RXObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<String, String[]> tags = new LinkedHashMap<>();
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
    }

    public void registerObserver(RXObserver observer) {
        observers.add(observer);
    }

    public void unRegisterObserver(RXObserver observer) {
        observers.remove(observer);
    }

    public int inventory(byte readId, byte qValue) {
        return inventoryRound(readId);
    }

    public int realTimeInventory(byte readId, byte qValue) {
        return inventoryRound(readId);
    }

    public int customizedSessionTargetInventory(byte readId, byte session, byte target, byte repeat) {
        return inventoryRound(readId);
    }

    private synchronized int inventoryRound(byte readId) {
        List<RXInventoryTag> round = new ArrayList<>();
        for (String epc : tags.keySet()) {
            RXInventoryTag tag = new RXInventoryTag();
            tag.address = readId;
            tag.strEPC = epc;
            tag.btAntId = 1;
            tag.mReadCount = 1;
            round.add(tag);
        }
        RXInventoryTag.RXInventoryTagEnd end = new RXInventoryTag.RXInventoryTagEnd();
        end.mCurrentAnt = 1;
        end.mTagCount = round.size();
        end.mTotalRead = round.size();
        module.execute(() -> {
            for (RXObserver observer : observers) {
                observer.deliverInventory(round, end);
            }
        });
        return 0;
    }

    public synchronized int readTag(byte readId, byte memBank, byte wordAdd, byte wordCnt, byte[] pwd) {
        for (Map.Entry<String, String[]> entry : tags.entrySet()) {
            String memory = entry.getValue()[memBank];
            int from = Math.min(memory.length(), wordAdd * 4);
            RXOperationTag tag = new RXOperationTag();
            tag.strEPC = entry.getKey();
            tag.strData = memory.substring(from, Math.min(memory.length(), from + wordCnt * 4));
            tag.nDataLen = tag.strData.length() / 2;
            tag.btAntId = 1;
            module.execute(() -> {
                for (RXObserver observer : observers) {
                    observer.deliverOperation(tag);
                }
            });
        }
        return 0;
    }

    public int sendCommand(byte[] data) {
        return 0;
    }

    public int setAntConnectionDetector(byte readId, byte value) {
        return 0;
    }

    public int getAntConnectionDetector(byte readId) {
        return 0;
    }

    public int blockWriteTag(byte readId, byte[] pwd, byte memBank, byte wordAdd, byte wordCnt, byte[] data) {
        return 0;
    }

    public int cancelAccessEpcMatch(byte readId) {
        return 0;
    }

    public int clearTagMask(byte readId, byte mask) {
        return 0;
    }

    public int getAccessEpcMatch(byte readId) {
        return 0;
    }

    public int getFirmwareVersion(byte readId) {
        return 0;
    }

    public int getFrequencyRegion(byte readId) {
        return 0;
    }

    public int getImpinjFastTid(byte readId) {
        return 0;
    }

    public int getReaderTemperature(byte readId) {
        return 0;
    }

    public int getRfLinkProfile(byte readId) {
        return 0;
    }

    public int getRfPortReturnLoss(byte readId, byte port) {
        return 0;
    }

    public int getTagMask(byte readId) {
        return 0;
    }

    public int iso180006BInventory(byte readId) {
        return 0;
    }

    public int iso180006BLockTag(byte readId, byte[] uid, byte option) {
        return 0;
    }

    public int iso180006BQueryLockTag(byte readId, byte[] uid, byte address) {
        return 0;
    }

    public int iso180006BReadTag(byte readId, byte[] uid, byte wordAdd, byte length) {
        return 0;
    }

    public int iso180006BWriteTag(byte readId, byte[] uid, byte wordAdd, byte length, byte[] data) {
        return 0;
    }

    public int killTag(byte readId, byte[] pwd) {
        return 0;
    }

    public int lockTag(byte readId, byte[] pwd, byte memBank, byte lockType) {
        return 0;
    }

    public int reset(byte readId) {
        return 0;
    }

    public int resetInventoryBuffer(byte readId) {
        return 0;
    }

    public int setAccessEpcMatch(byte readId, byte matchType, byte[] epc) {
        return 0;
    }

    public int setFrequencyRegion(byte readId, byte region, byte start, byte end) {
        return 0;
    }

    public int setImpinjFastTid(byte readId, boolean open, boolean save) {
        return 0;
    }

    public int setReaderAddress(byte readId, byte newReadId) {
        return 0;
    }

    public int setReaderIdentifier(byte readId, byte[] identifier) {
        return 0;
    }

    public int setRfLinkProfile(byte readId, byte profile) {
        return 0;
    }

    public int setTagMask(byte readId, byte enable, byte memBank, byte address, byte length, byte truncated, byte antenna, byte[] mask) {
        return 0;
    }

    public int setOutputPower(byte readId, byte power) {
        return 0;
    }

    public int setTemporaryOutputPower(byte readId, byte power) {
        return 0;
    }

    public int getOutputPower(byte readId) {
        return 0;
    }

    public int setUserDefineFrequency(byte readId, byte channels, byte interval, int startFrequency) {
        return 0;
    }

    public int writeTag(byte readId, byte[] pwd, byte memBank, byte wordAdd, byte wordCnt, byte[] data) {
        return 0;
    }

    public int getWorkAntenna(byte readId) {
        return 0;
    }
}
