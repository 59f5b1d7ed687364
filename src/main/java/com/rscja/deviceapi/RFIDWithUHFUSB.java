/*
 * Exposes a USB-attached UHF RFID reader through one shared object whose interface methods each
 * pass their arguments unchanged to an IRFIDWithUHFUSB obtained from
 * RFIDWithUHFUSBImpl.getInstance(), and return that call's result as is. The private constructor
 * forces callers through getInstance(). No validation, conversion or state is added here, so the
 * delegate alone decides how null, empty or out-of-range input is handled and which order of calls
 * is required.
 */
package com.rscja.deviceapi;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.rscja.deviceapi.entity.Gen2Entity;
import com.rscja.deviceapi.entity.InventoryModeEntity;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.ConnectionStatusCallback;
import com.rscja.deviceapi.interfaces.IRFIDWithUHFUSB;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;
import com.rscja.deviceapi.interfaces.IUHFLocationCallback;
import com.rscja.deviceapi.interfaces.KeyEventCallback;
import com.rscja.team.qcom.deviceapi.RFIDWithUHFUSBImpl;

import java.util.ArrayList;
import java.util.List;

public class RFIDWithUHFUSB extends UhfBase implements IRFIDWithUHFUSB {
    /**
     * 此广播是用于USB获取设备权限使用，无需关注
     */
    public static final String ACTION_USB_PERMISSION = "com.rscja.USB_PERMISSION";
    /**
     * Static and set only in the constructor, which getInstance lets run once, so every call
     * through the wrapper reaches one delegate for the life of the class.
     */
    private static IRFIDWithUHFUSB irfidWithUHFUSB;
    private static RFIDWithUHFUSB single = null;

    private RFIDWithUHFUSB() {
        // Fetched here rather than in a static initializer, so the implementation object is
        // requested only when the first wrapper is built.
        irfidWithUHFUSB = RFIDWithUHFUSBImpl.getInstance();
    }


    /**
     * 单例
     */
    public static synchronized RFIDWithUHFUSB getInstance() {
        // The static synchronized method already holds the RFIDWithUHFUSB.class monitor, and the
        // nested block re-enters that same monitor, which Java allows. The inner null check
        // ensures the constructor runs only on the first call, and every later call returns that
        // same object.
        if (single == null) {
            synchronized (RFIDWithUHFUSB.class) {
                if (single == null) {
                    single = new RFIDWithUHFUSB();
                }
            }
        }
        return single;
    }

    @Override
    public boolean blinkOfLed(int mode, int time, int interval) {
        return irfidWithUHFUSB.blinkOfLed(mode, time, interval);
    }

    @Override
    public boolean blockWriteData(String accessPassword, int bank, int startAddr, int blockCount, String block, int maskBank, int maskStartAddr, int maskLen, String maskData) {
        // The data arguments come before the four mask arguments here, whereas the eight-argument
        // readData and nine-argument writeData take the mask first. Everything is forwarded by
        // position, so transposing int arguments compiles without error.
        return irfidWithUHFUSB.blockWriteData(accessPassword, bank, startAddr, blockCount, block, maskBank, maskStartAddr, maskLen, maskData);
    }

    @Override
    public boolean closeLed() {
        return irfidWithUHFUSB.closeLed();
    }




    @Override
    public boolean deleteAllTagToFlash() {
        return irfidWithUHFUSB.deleteAllTagToFlash();
    }

    @Override
    public boolean eraseData(String accessPassword, int bank, int startAddr, int len, String maskData, int maskBank, int maskStartAddr, int maskLen) {
        // In this overload maskData sits after len and before maskBank, maskStartAddr and maskLen,
        // while lockMem and writeDataToEpc place it after maskLen. The four-argument eraseData
        // further down has no mask arguments at all.
        return irfidWithUHFUSB.eraseData(accessPassword, bank, startAddr, len, maskData, maskBank, maskStartAddr, maskLen);
    }

    @Override
    public boolean free() {
        // The delegate field is not reassigned after construction, so an init call made after this
        // one goes to the same delegate object.
        return irfidWithUHFUSB.free();
    }

    @Override
    public String generateLockCode(ArrayList<Integer> lockBanks, int lockMode) {
        // lockBanks is passed as the same reference, with no copy or null check here. The String
        // result matches the type of lockCode in both lockMem overloads.
        return irfidWithUHFUSB.generateLockCode(lockBanks, lockMode);
    }

    @Override
    public int getAllTagTotalFromFlash() {
        return irfidWithUHFUSB.getAllTagTotalFromFlash();
    }

    @Override
    public int getBattery() {
        return irfidWithUHFUSB.getBattery();
    }



    @Override
    public int getCW() {
        return irfidWithUHFUSB.getCW();
    }

    @Override
    public ConnectionStatus getConnectStatus() {
        return irfidWithUHFUSB.getConnectStatus();
    }

    @Override
    public InventoryModeEntity getEPCAndTIDUserMode() {
        return irfidWithUHFUSB.getEPCAndTIDUserMode();
    }

    @Override
    public int getErrCode() {
        return irfidWithUHFUSB.getErrCode();
    }



    @Override
    public int getFrequencyMode() {
        return irfidWithUHFUSB.getFrequencyMode();
    }

    @Override
    public Gen2Entity getGen2() {
        return irfidWithUHFUSB.getGen2();
    }

    @Override
    public int getNewTagTotalFromFlash() {
        return irfidWithUHFUSB.getNewTagTotalFromFlash();
    }


    @Override
    public int getPower() {
        return irfidWithUHFUSB.getPower();
    }

    @Override
    public int getProtocol() {
        return irfidWithUHFUSB.getProtocol();
    }

    @Override
    public int[] getPwm() {
        return irfidWithUHFUSB.getPwm();
    }


    @Override
    public int getRFLink() {
        return irfidWithUHFUSB.getRFLink();
    }

    @Override
    public int getReaderAwaitSleepTime() {
        return irfidWithUHFUSB.getReaderAwaitSleepTime();
    }

    @Override
    public String getSTM32Version() {
        return irfidWithUHFUSB.getSTM32Version();
    }

    @Override
    public List<UHFTAGInfo> getTagDataFromFlash() {
        return irfidWithUHFUSB.getTagDataFromFlash();
    }

    @Override
    public int getTemperature() {
        return irfidWithUHFUSB.getTemperature();
    }

    @Override
    public List<UsbDevice> getUsbDeviceList(Context context) {
        return irfidWithUHFUSB.getUsbDeviceList(context);
    }
    @Override
    public String getVersion() {
        return irfidWithUHFUSB.getVersion();
    }



    @Override
    public boolean init(UsbDevice device, Context context) {
        // One of two init overloads: this one names a UsbDevice, the element type of the list
        // getUsbDeviceList returns, while init(Context) near the end passes only the context.
        return irfidWithUHFUSB.init(device, context);
    }
    @Override
    public UHFTAGInfo inventorySingleTag() {
        return irfidWithUHFUSB.inventorySingleTag();
    }


    @Override
    public boolean isWorking() {
        return irfidWithUHFUSB.isWorking();
    }


    @Override
    public boolean killTag(String killPassword) {
        // Only the password is passed. Unlike the network reader class, no default mask values are
        // filled in here, and the five-argument overload below goes to the delegate's own
        // five-argument method.
        return irfidWithUHFUSB.killTag(killPassword);
    }

    @Override
    public boolean lockMem(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, String lockCode) {
        return irfidWithUHFUSB.lockMem(accessPassword, maskBank, maskStartAddr, maskLen, maskData, lockCode);
    }

    @Override
    public boolean openLed() {
        return irfidWithUHFUSB.openLed();
    }


    @Override
    public String readData(String accessPassword, int bank, int startAddr, int len) {
        // Unmasked read; the eight-argument overload further down takes the mask arguments first
        // and bank, startAddr, len last.
        return irfidWithUHFUSB.readData(accessPassword, bank, startAddr, len);
    }


    @Override
    public UHFTAGInfo readTagFromBuffer() {
        // There are two buffer readers: this one returns a single UHFTAGInfo and the next returns
        // a List. Both come directly from the delegate, with no filtering or de-duplication here.
        return irfidWithUHFUSB.readTagFromBuffer();
    }

    @Override
    public List<UHFTAGInfo> readTagFromBufferList() {
        return irfidWithUHFUSB.readTagFromBufferList();
    }

    @Override
    public String scanBarcode() {
        return irfidWithUHFUSB.scanBarcode();
    }

    @Override
    public byte[] scanBarcodeToBytes() {
        return irfidWithUHFUSB.scanBarcodeToBytes();
    }

    @Override
    public boolean setBeep(boolean enable) {
        return irfidWithUHFUSB.setBeep(enable);
    }

    @Override
    public boolean setCW(int cw) {
        return irfidWithUHFUSB.setCW(cw);
    }

    @Override
    public void setConnectionStatusCallback(ConnectionStatusCallback<Object> callback) {
        // The callback goes straight to the delegate and this wrapper keeps no reference of its
        // own, so replacing or clearing it depends entirely on the delegate.
        irfidWithUHFUSB.setConnectionStatusCallback(callback);
    }


    @Override
    public boolean setEPCAndTIDMode() {
        return irfidWithUHFUSB.setEPCAndTIDMode();
    }

    @Override
    public boolean setEPCAndTIDUserMode(int startAddress, int wordCount) {
        return irfidWithUHFUSB.setEPCAndTIDUserMode(startAddress, wordCount);
    }

    @Override
    public boolean setEPCMode() {
        return irfidWithUHFUSB.setEPCMode();
    }

    @Override
    public boolean setFastID(boolean enable) {
        return irfidWithUHFUSB.setFastID(enable);
    }

    @Override
    public boolean setFilter(int bank, int startAddr, int len, String data) {
        return irfidWithUHFUSB.setFilter(bank, startAddr, len, data);
    }

    @Override
    public boolean setFreHop(float frequency) {
        return irfidWithUHFUSB.setFreHop(frequency);
    }

    @Override
    public boolean setFrequencyMode(int mode) {
        return irfidWithUHFUSB.setFrequencyMode(mode);
    }

    @Override
    public boolean setGen2(Gen2Entity gen2) {
        return irfidWithUHFUSB.setGen2(gen2);
    }

    @Override
    public void setInventoryCallback(IUHFInventoryCallback callback) {
        // As with the connection callback, the inventory callback is held only by the delegate;
        // this class never invokes it.
        irfidWithUHFUSB.setInventoryCallback(callback);
    }

    @Override
    public void setKeyEventCallback(KeyEventCallback callback) {
        irfidWithUHFUSB.setKeyEventCallback(callback);
    }

    @Override
    public boolean setPower(int power) {
        return irfidWithUHFUSB.setPower(power);
    }

    @Override
    public boolean setProtocol(int protocol) {
        return irfidWithUHFUSB.setProtocol(protocol);
    }

    @Override
    public boolean setPwm(int bit, int pwm) {
        return irfidWithUHFUSB.setPwm(bit,pwm);
    }


    @Override
    public boolean setRFLink(int rFLink) {
        return irfidWithUHFUSB.setRFLink(rFLink);
    }

    @Override
    public boolean setReaderAwaitSleepTime(int val) {
        return irfidWithUHFUSB.setReaderAwaitSleepTime(val);
    }

    @Override
    public boolean setTagFocus(boolean enable) {
        return irfidWithUHFUSB.setTagFocus(enable);
    }

    @Override
    public boolean startInventoryTag() {
        // No running flag is kept here, so whether a second start without stopInventory is
        // refused, and what isWorking reports, comes only from the delegate.
        return irfidWithUHFUSB.startInventoryTag();
    }

    @Override
    public boolean startLocation(Context context, String label, int bank, int startAddr, IUHFLocationCallback callback) {
        // The context and callback are forwarded as given; stopLocation is the matching call and
        // likewise adds nothing of its own.
        return irfidWithUHFUSB.startLocation(context, label, bank, startAddr, callback);
    }

    @Override
    public boolean stopInventory() {
        return irfidWithUHFUSB.stopInventory();
    }

    @Override
    public boolean stopLocation() {
        return irfidWithUHFUSB.stopLocation();
    }

    @Override
    public boolean triggerBeep(int interval) {
        return irfidWithUHFUSB.triggerBeep(interval);
    }

    @Override
    public boolean uhfBlockPermalock(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, int banks, int startAddr, int range, int type, byte[] bArray) {
        // bArray is handed over as the same reference, with no copy or length check in this class.
        return irfidWithUHFUSB.uhfBlockPermalock(accessPassword, maskBank, maskStartAddr, maskLen, maskData, banks, startAddr, range, type, bArray);
    }

    @Override
    public boolean uhfJump2Boot() {
        return irfidWithUHFUSB.uhfJump2Boot();
    }

    @Override
    public boolean uhfJump2BootSTM32() {
        return irfidWithUHFUSB.uhfJump2BootSTM32();
    }

    @Override
    public boolean uhfStartUpdate() {
        // uhfStartUpdate, uhfUpdating and uhfStopUpdate each forward on their own. This class
        // enforces no order among them or with the uhfJump2Boot variants, and it keeps no progress
        // state.
        return irfidWithUHFUSB.uhfStartUpdate();
    }

    @Override
    public boolean uhfStopUpdate() {
        return irfidWithUHFUSB.uhfStopUpdate();
    }

    @Override
    public boolean uhfUpdating(byte[] data) {
        return irfidWithUHFUSB.uhfUpdating(data);
    }

    @Override
    public boolean writeData(String accessPassword, int bank, int startAddr, int len, String data) {
        return irfidWithUHFUSB.writeData(accessPassword, bank, startAddr, len, data);
    }

    @Override
    public boolean writeDataToEpc(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, String epcDataHex) {
        // The six-argument form adds mask arguments ahead of epcDataHex; writeDataToEpc(String,
        // String) at the end passes only a password and the data.
        return irfidWithUHFUSB.writeDataToEpc(accessPassword, maskBank, maskStartAddr, maskLen, maskData, epcDataHex);
    }

    @Override
    public boolean eraseData(String accessPassword, int bank, int startAddr, int len) {
        return irfidWithUHFUSB.eraseData(accessPassword, bank, startAddr, len);
    }

    @Override
    public boolean init(Context context) {
        return irfidWithUHFUSB.init(context);
    }

    @Override
    public boolean killTag(String enablePass, int maskBank, int maskStartAddr, int maskLen, String maskData) {
        return irfidWithUHFUSB.killTag(enablePass, maskBank, maskStartAddr, maskLen, maskData);
    }

    @Override
    public boolean lockMem(String accessPassword, String lockCode) {
        return irfidWithUHFUSB.lockMem(accessPassword, lockCode);
    }

    @Override
    public String readData(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, int bank, int startAddr, int len) {
        return irfidWithUHFUSB.readData(accessPassword, maskBank, maskStartAddr, maskLen, maskData, bank, startAddr, len);
    }

    @Override
    public boolean uhfJump2Boot(int type) {
        // Overload of the no-argument uhfJump2Boot. The int is forwarded unchecked, so the
        // delegate sets its accepted range.
        return irfidWithUHFUSB.uhfJump2Boot(type);
    }

    @Override
    public boolean writeData(String accessPassword, int maskBank, int maskStartAddr, int maskLen, String maskData, int bank, int startAddr, int len, String bpc) {
        return irfidWithUHFUSB.writeData(accessPassword, maskBank, maskStartAddr, maskLen, maskData, bank, startAddr, len, bpc);
    }

    @Override
    public boolean writeDataToEpc(String enablePass, String epcDataHex) {
        return irfidWithUHFUSB.writeDataToEpc(enablePass, epcDataHex);
    }
}
