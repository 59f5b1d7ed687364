/*
 * Exposes a network-connected UHF RFID reader as an object whose interface methods pass their
 * arguments to an IRFIDWithUHFUrxNetwork and return its result unchanged. Each new wrapper
 * constructs its own RFIDWithUHFUrxNetworkImpl rather than sharing one. Many methods are
 * synchronized on the wrapper, so they run one at a time per object, while the unsynchronized ones
 * can overlap with them. killTag(String) is the one method that does more than forward: it
 * supplies fixed mask values and calls this class's five-argument killTag.
 */
package com.rscja.deviceapi;

import android.content.Context;

import com.rscja.deviceapi.entity.AntennaConnectState;
import com.rscja.deviceapi.entity.AntennaState;
import com.rscja.deviceapi.entity.Gen2Entity;
import com.rscja.deviceapi.entity.InventoryModeEntity;
import com.rscja.deviceapi.entity.ReaderIPEntity;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.enums.AntennaEnum;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.ConnectionStatusCallback;
import com.rscja.deviceapi.interfaces.IRFIDWithUHFUrxNetwork;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;
import com.rscja.team.qcom.deviceapi.RFIDWithUHFUrxNetworkImpl;

import java.util.ArrayList;
import java.util.List;

public class RFIDWithUHFUrxNetwork extends UhfBase implements IRFIDWithUHFUrxNetwork {
    /**
     * Not static, so two wrappers never share a delegate through this field; the null initializer
     * is overwritten in the constructor before any method can run.
     */
    private IRFIDWithUHFUrxNetwork iuhfurx = null;

    public RFIDWithUHFUrxNetwork() {
        // A fresh implementation per wrapper means init, inventory and free calls must all go
        // through the same wrapper to act on the same delegate.
        this.iuhfurx = new RFIDWithUHFUrxNetworkImpl();
    }



    @Override
    public boolean blockWriteData(String accessPassword, int bank, int startAddr, int blockCount, String block, int maskBank, int maskStartAddr, int maskLen, String maskData) {
        // Parameter order matches the USB reader's blockWriteData: data arguments first, then the
        // four mask arguments.
        return iuhfurx.blockWriteData(accessPassword, bank, startAddr, blockCount, block, maskBank, maskStartAddr, maskLen, maskData);
    }

    @Override
    public boolean disableBeep() {
        return iuhfurx.disableBeep();
    }

    @Override
    public boolean enableBeep() {
        return iuhfurx.enableBeep();
    }

    @Override
    public boolean eraseData(String accessPassword, int bank, int startAddr, int len, String maskData, int maskBank, int maskStartAddr, int maskLen) {
        return iuhfurx.eraseData(accessPassword, bank, startAddr, len, maskData, maskBank, maskStartAddr, maskLen);
    }

    @Override
    public synchronized boolean free() {
        // Synchronized on this wrapper, so it waits for any running synchronized call on the same
        // object, such as startInventoryTag or getPower. Unsynchronized calls such as setCW or
        // readData are not held back.
        return iuhfurx.free();
    }

    @Override
    public String generateLockCode(ArrayList<Integer> lockBanks, int lockMode) {
        return iuhfurx.generateLockCode(lockBanks, lockMode);
    }

    /**
     * 获取天线状态
     */
    @Override
    public List<AntennaState> getANT() {
        return iuhfurx.getANT();
    }

    @Override
    public List<AntennaConnectState> getAntennaConnectState() {
        return iuhfurx.getAntennaConnectState();
    }

    @Override
    public int getAntennaWorkTime(AntennaEnum antennaEnum) {
        // Takes the antenna as an AntennaEnum, the same type setAntennaWorkTime uses, and returns
        // the delegate's int unchanged.
        return iuhfurx.getAntennaWorkTime(antennaEnum);
    }

    @Override
    public synchronized int getCW() {
        // This getter is synchronized while setCW is not, so this class does not order a
        // concurrent setCW against this read. getGen2 and setGen2 are both unsynchronized.
        return iuhfurx.getCW();
    }

    @Override
    public ConnectionStatus getConnectStatus() {
        return iuhfurx.getConnectStatus();
    }

    @Override
    public ReaderIPEntity getDestIP() {
        return iuhfurx.getDestIP();
    }

    @Override
    public InventoryModeEntity getEPCAndTIDUserMode() {
        return iuhfurx.getEPCAndTIDUserMode();
    }

    @Override
    public int getErrCode() {
        return iuhfurx.getErrCode();
    }

    @Override
    public synchronized int getFrequencyMode() {
        return iuhfurx.getFrequencyMode();
    }

    @Override
    public Gen2Entity getGen2() {
        return iuhfurx.getGen2();
    }

    @Override
    public byte[] getInputStatus() {
        return iuhfurx.getInputStatus();
    }

    @Override
    public synchronized int getPower() {
        return iuhfurx.getPower();
    }

    @Override
    public synchronized int getProtocol() {
        return iuhfurx.getProtocol();
    }

    @Override
    public synchronized int[] getPwm() {
        return iuhfurx.getPwm();
    }

    @Override
    public synchronized int getRFLink() {
        return iuhfurx.getRFLink();
    }

    @Override
    public String getSTM32Version() {
        return iuhfurx.getSTM32Version();
    }

    @Override
    public synchronized int getTemperature() {
        return iuhfurx.getTemperature();
    }

    @Override
    public int[] getTriggerWorkModePara() {
        return iuhfurx.getTriggerWorkModePara();
    }

    @Override
    public ReaderIPEntity getUhfReaderIP() {
        return iuhfurx.getUhfReaderIP();
    }

    @Override
    public synchronized String getVersion() {
        return iuhfurx.getVersion();
    }

    @Override
    public int getWorkMode() {
        return iuhfurx.getWorkMode();
    }






    /**
     * 初始化配置
     */
    @Override
    public boolean init(Context applicationContext) {
        // There are three init overloads: this one takes only a context and is not synchronized,
        // init(String, int) is synchronized, and init(String, int, boolean) is not.
        return this.iuhfurx.init(applicationContext);
    }

    @Override
    public synchronized UHFTAGInfo inventorySingleTag() {
        return this.iuhfurx.inventorySingleTag();
    }

    @Override
    public boolean isEnableBeep() {
        return iuhfurx.isEnableBeep();
    }

    @Override
    public boolean isWorking() {
        return this.iuhfurx.isWorking();
    }

    /**
     * 销毁标签
     */
    @Override
    public synchronized boolean killTag(String accessPassword) {
        // Expands killTag(pwd) to this.killTag(pwd, 0, 0, 0, "00"), so the delegate always
        // receives zeros and the string "00" as the last four arguments. The call runs while this
        // method holds the wrapper's lock. Because it dispatches through this, a subclass
        // overriding the five-argument killTag changes this path too.
        return this.killTag(accessPassword, 0, 0, 0, "00");
    }

    @Override
    public synchronized boolean lockMem(String accessPassword, String lockCode) {
        // Unlike the six-argument lockMem further down, this overload is synchronized.
        return this.iuhfurx.lockMem(accessPassword, lockCode);
    }

    @Override
    public String readData(String accessPassword, int bank, int startAddr, int len) {
        // Unmasked read that is not synchronized, so it can run alongside synchronized calls such
        // as inventorySingleTag on the same wrapper.
        return iuhfurx.readData(accessPassword, bank, startAddr, len);
    }

    @Override
    public synchronized UHFTAGInfo readTagFromBuffer() {
        return this.iuhfurx.readTagFromBuffer();
    }

    @Override
    public boolean setANT(List<AntennaState> list) {
        // The list is forwarded as the same reference, with no copy, null check or empty check
        // here.
        return iuhfurx.setANT(list);
    }

    @Override
    public boolean setAntennaWorkTime(AntennaEnum ant, int time) {
        return iuhfurx.setAntennaWorkTime(ant, time);
    }

    @Override
    public boolean setCW(int cw) {
        return iuhfurx.setCW(cw);
    }

    @Override
    public void setConnectionStatusCallback(ConnectionStatusCallback<Object> connectionStatusCallback) {
        // The callback is kept only by the delegate; this wrapper holds no reference and never
        // calls it itself.
        iuhfurx.setConnectionStatusCallback(connectionStatusCallback);
    }

    @Override
    public boolean setDestIP(ReaderIPEntity readerIPEntity) {
        return iuhfurx.setDestIP(readerIPEntity);
    }

    @Override
    public synchronized boolean setEPCAndTIDMode() {
        return iuhfurx.setEPCAndTIDMode();
    }

    @Override
    public synchronized boolean setEPCAndTIDUserMode(int startAddress, int wordCount) {
        return iuhfurx.setEPCAndTIDUserMode(startAddress, wordCount);
    }

    @Override
    public synchronized boolean setEPCMode() {
        return iuhfurx.setEPCMode();
    }

    @Override
    public synchronized boolean setFastID(boolean enable) {
        return iuhfurx.setFastID(enable);
    }

    @Override
    public boolean setFilter(int bank, int startAddr, int len, String data) {
        return iuhfurx.setFilter(bank, startAddr, len, data);
    }

    /**
     * 设置跳频
     */
    @Override
    public synchronized boolean setFreHop(float frequency) {
        return this.iuhfurx.setFreHop(frequency);
    }

    public synchronized boolean setFrequencyMode(byte frequency) {
        return iuhfurx.setFrequencyMode(frequency);
    }

    @Override
    public boolean setGen2(Gen2Entity gen2) {
        return iuhfurx.setGen2(gen2);
    }


    @Override
    public synchronized void setIPAndPort(String ip, int port) {
        // Returns void, so unlike init(String, int) it gives no boolean result; it locks the
        // wrapper like setPower and setProtocol.
        iuhfurx.setIPAndPort(ip, port);
    }

    @Override
    public void setInventoryCallback(IUHFInventoryCallback callback) {
        this.iuhfurx.setInventoryCallback(callback);
    }

    @Override
    public synchronized boolean setPower(int power) {
        return iuhfurx.setPower(power);
    }

    @Override
    public synchronized boolean setProtocol(int protocol) {
        return iuhfurx.setProtocol(protocol);
    }

    @Override
    public synchronized boolean setPwm(int num, int value) {
        return iuhfurx.setPwm(num, value);
    }

    @Override
    public synchronized boolean setRFLink(int rfLink) {
        return iuhfurx.setRFLink(rfLink);
    }

    @Override
    public boolean setRelayStatus(byte bit) {
        // Takes a single byte and forwards it unchanged; no bit masking is done in this class.
        return iuhfurx.setRelayStatus(bit);
    }

    @Override
    public synchronized boolean setTagFocus(boolean enable) {
        return iuhfurx.setTagFocus(enable);
    }

    @Override
    public boolean setTriggerWorkModePara(int level, int gpiNum, int relayTime, int buzzerTime) {
        // The four ints are forwarded in order; getTriggerWorkModePara returns the settings as an
        // int array built by the delegate.
        return iuhfurx.setTriggerWorkModePara(level, gpiNum, relayTime, buzzerTime);
    }

    @Override
    public boolean setUhfReaderIP(ReaderIPEntity readerIPEntity) {
        return iuhfurx.setUhfReaderIP(readerIPEntity);
    }

    @Override
    public boolean setWorkMode(int mode) {
        return iuhfurx.setWorkMode(mode);
    }

    @Override
    public boolean softwareReset() {
        return iuhfurx.softwareReset();
    }

    @Override
    public synchronized boolean startInventoryTag() {
        // startInventoryTag and stopInventory both lock this wrapper, so a stop from another
        // thread waits until a running start call has returned.
        return this.iuhfurx.startInventoryTag();
    }

    @Override
    public synchronized boolean stopInventory() {
        return this.iuhfurx.stopInventory();
    }

    @Override
    public boolean uhfBlockPermalock(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, int bank, int blkOffset, int blockRange, int blockMask, byte[] blockData) {
        // blockData is handed over as the same array reference, with no copy or length check.
        return iuhfurx.uhfBlockPermalock(accessPassword, maskBank, maskStartAddr, maskLen, maskData, bank, blkOffset, blockRange, blockMask, blockData);
    }

    @Override
    public synchronized boolean uhfJump2Boot() {
        return iuhfurx.uhfJump2Boot();
    }

    /**
     * Unlike uhfJump2Boot() and the update methods around it, this method and uhfJump2Boot(int)
     * are not synchronized, so they can overlap with a synchronized update call on the same
     * wrapper.
     */
    @Override
    public boolean uhfJump2BootSTM32() {
        return iuhfurx.uhfJump2BootSTM32();
    }

    @Override
    public synchronized boolean uhfStartUpdate() {
        // The update sequence is not enforced here; start, updating and stop each take the
        // wrapper's lock only for their own call.
        return iuhfurx.uhfStartUpdate();
    }

    @Override
    public synchronized boolean uhfStopUpdate() {
        return iuhfurx.uhfStopUpdate();
    }

    @Override
    public synchronized boolean uhfUpdating(byte[] data) {
        return iuhfurx.uhfUpdating(data);
    }

    @Override
    public boolean writeData(String accessPassword, int bank, int startAddr, int len, String data) {
        return iuhfurx.writeData(accessPassword, bank, startAddr, len, data);
    }

    @Override
    public boolean writeDataToEpc(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, String epcDataHex) {
        return iuhfurx.writeDataToEpc(accessPassword, maskBank, maskStartAddr, maskLen, maskData, epcDataHex);
    }

    @Override
    public boolean eraseData(String accessPassword, int bank, int startAddr, int len) {
        return iuhfurx.eraseData(accessPassword, bank, startAddr, len);
    }

    @Override
    public synchronized boolean init(String ip, int port) {
        // The only synchronized init overload; the three-argument form below adds a keepAlive flag
        // and does not lock the wrapper.
        return iuhfurx.init(ip, port);
    }

    @Override
    public boolean killTag(String killPswd, int bank, int enable, int ptr, String data) {
        // Forwards all five arguments in the order received; killTag(String) above reaches this
        // method with 0, 0, 0 and "00".
        return iuhfurx.killTag(killPswd, bank, enable, ptr, data);
    }

    /**
     * 锁区
     *
     * @param pwd        密码
     * @param maskBank   要操作的EPC号的bank
     * @param maskAdd    要操作的EPC号的起始地址
     * @param maskLength 要操作的EPC号的长度
     * @param epc        要操作的EPC号码
     * @param lockCode   锁代码
     */
    @Override
    public boolean lockMem(String pwd, int maskBank, int maskAdd, int maskLength, String epc, String lockCode) {
        return iuhfurx.lockMem(pwd, maskBank, maskAdd, maskLength, epc, lockCode);
    }


    @Override
    public String readData(String pwd, int selectBank, int selectAddress, int selectWordLen, String selectData, int addr, int bank, int len) {
        return iuhfurx.readData(pwd, selectBank, selectAddress, selectWordLen, selectData, addr, bank, len);
    }

    @Override
    public synchronized boolean setFrequencyMode(int frequency) {
        return iuhfurx.setFrequencyMode(frequency);
    }

    @Override
    public boolean uhfJump2Boot(int type) {
        return iuhfurx.uhfJump2Boot(type);
    }

    @Override
    public boolean writeData(String pwd, int maskBank, int maskAddr, int maskLen, String maskData, int addr, int bank, int len, String data) {
        return iuhfurx.writeData(pwd, maskBank, maskAddr, maskLen, maskData, addr, bank, len, data);
    }

    @Override
    public boolean writeDataToEpc(String pwd, String epcDataHex) {
        return iuhfurx.writeDataToEpc(pwd, epcDataHex);
    }

    @Override
    public boolean init(String dip, int port, boolean keepAlive) {
        return iuhfurx.init(dip, port, keepAlive);
    }
}
