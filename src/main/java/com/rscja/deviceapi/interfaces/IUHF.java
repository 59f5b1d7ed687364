package com.rscja.deviceapi.interfaces;

import android.content.Context;

import com.rscja.deviceapi.entity.Gen2Entity;
import com.rscja.deviceapi.entity.InventoryModeEntity;
import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.ArrayList;

/**
 * A UHF reader. Banks: 0 Reserved, 1 EPC, 2 TID, 3 User. Data addresses and lengths count 16-bit
 * words; a filter (mask) addresses its bank in bits, so an EPC filter starts at bit 32, after CRC
 * and PC. Passwords and data are hex. A method that fails returns false, null or -1 and leaves the
 * reason in getErrCode (UhfBase.ErrorCode).
 */
public interface IUHF {
    int Bank_RESERVED = 0;
    int Bank_EPC = 1;
    int Bank_TID = 2;
    int Bank_USER = 3;

    /** The fields generateLockCode takes. */
    int LockBank_KILL = 0;
    int LockBank_ACCESS = 1;
    int LockBank_EPC = 2;
    int LockBank_TID = 3;
    int LockBank_USER = 4;

    /** The lock modes generateLockCode takes. */
    int LockMode_OPEN = 0;
    int LockMode_LOCK = 1;
    int LockMode_POPEN = 2;
    int LockMode_PLOCK = 3;

    boolean init(Context context);

    boolean free();

    ConnectionStatus getConnectStatus();

    void setConnectionStatusCallback(ConnectionStatusCallback<Object> callback);

    String getVersion();

    String getSTM32Version();

    int getTemperature();

    int getErrCode();

    boolean isWorking();

    boolean startInventoryTag();

    boolean stopInventory();

    /** Tags read after startInventoryTag, one a call; null when none is waiting. */
    UHFTAGInfo readTagFromBuffer();

    /** While set, a started inventory hands each tag to the callback instead of the buffer. */
    void setInventoryCallback(IUHFInventoryCallback callback);

    UHFTAGInfo inventorySingleTag();

    String readData(String accessPassword, int bank, int startAddr, int len);

    String readData(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, int bank, int startAddr, int len);

    boolean writeData(String accessPassword, int bank, int startAddr, int len, String data);

    boolean writeData(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, int bank, int startAddr, int len, String data);

    boolean blockWriteData(String accessPassword, int bank, int startAddr, int len, String data, int maskBank, int maskStartAddr, int maskLen, String maskData);

    boolean eraseData(String accessPassword, int bank, int startAddr, int len);

    boolean eraseData(String accessPassword, int bank, int startAddr, int len, String maskData, int maskBank, int maskStartAddr, int maskLen);

    /** Writes a new EPC, with its PC, to the tag. */
    boolean writeDataToEpc(String accessPassword, String epc);

    boolean writeDataToEpc(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, String epc);

    boolean killTag(String killPassword);

    boolean killTag(String killPassword, int maskBank, int maskStartAddr, int maskLen, String maskData);

    /** The six-hex-digit Gen2 lock payload (mask and action) for the given fields and mode. */
    String generateLockCode(ArrayList<Integer> lockBanks, int lockMode);

    boolean lockMem(String accessPassword, String lockCode);

    boolean lockMem(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, String lockCode);

    /**
     * Permalocks (type 1) or reads the permalock bits of (type 0) the blocks of one word each from
     * startAddr, range counting 16-block groups. The mask holds two bytes a group, the first block
     * in the high bit: taken from it on lock, put in it on read.
     */
    boolean uhfBlockPermalock(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, int bank, int startAddr, int range, int type, byte[] mask);

    boolean setPower(int power);

    int getPower();

    boolean setFrequencyMode(int mode);

    int getFrequencyMode();

    boolean setFreHop(float frequency);

    boolean setGen2(Gen2Entity gen2);

    Gen2Entity getGen2();

    /** Inventories see only tags whose bank holds data at startAddr (bits), len bits long; len 0 clears it. */
    boolean setFilter(int bank, int startAddr, int len, String data);

    boolean setEPCMode();

    boolean setEPCAndTIDMode();

    boolean setEPCAndTIDUserMode(int startAddress, int wordCount);

    InventoryModeEntity getEPCAndTIDUserMode();

    boolean setFastID(boolean enable);

    boolean setTagFocus(boolean enable);

    boolean setCW(int cw);

    int getCW();

    boolean setProtocol(int protocol);

    int getProtocol();

    boolean setRFLink(int rfLink);

    int getRFLink();

    boolean setPwm(int bit, int pwm);

    int[] getPwm();

    boolean uhfJump2Boot();

    boolean uhfJump2Boot(int type);

    boolean uhfJump2BootSTM32();

    boolean uhfStartUpdate();

    boolean uhfUpdating(byte[] data);

    boolean uhfStopUpdate();
}
