/*
 * Adapts the RFIDFactory interface to a reader driven through RFIDReaderHelper over a serial link
 * opened by ReaderConnector. connectCom must succeed before commands work: it powers the OTG line,
 * opens the port, takes the helper and registers an observer. Most methods check isReaderInit,
 * forward to mReader and return -1 when not connected, and a few return fixed codes without
 * sending anything. Replies arrive asynchronously in MyObserver and go to one static IRfidCallback
 * or ITag6BCallback listener. Continuous inventory runs as main-thread Handler loops that
 * stopInventory ends, and disConnect closes the link and cuts OTG power.
 */
package com.jalrotor.shaded.urovo.v1.usdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jalrotor.shaded.urovo.v1.usdk.bean.CustomRegionBean;
import com.jalrotor.shaded.urovo.v1.usdk.bean.RfidParameter;
import com.jalrotor.shaded.urovo.v1.usdk.rfid.aidl.IRfidCallback;
import com.jalrotor.shaded.urovo.v1.usdk.rfid.aidl.ITag6BCallback;
import com.jalrotor.shaded.urovo.v1.usdk.rfid.aidl.RfidDate;
import com.jalrotor.shaded.urovo.v1.usdk.util.LogUtils;
import com.jalrotor.shaded.urovo.v1.usdk.util.OtgUtils;
import com.module.interaction.ModuleConnector;
import com.rfid.RFIDReaderHelper;
import com.rfid.ReaderConnector;
import com.rfid.rxobserver.RXObserver;
import com.rfid.rxobserver.ReaderSetting;
import com.rfid.rxobserver.bean.RXInventoryTag;
import com.rfid.rxobserver.bean.RXOperationTag;
import com.rfid.trans.MaskClass;

public class RFIDRodinBellImpl implements com.jalrotor.shaded.urovo.v1.usdk.impl.RFIDFactory {
    private static final String TAG = "RFIDRodinBellImpl";
    private final Context mContext;
    private RFIDReaderHelper mReader;
    private ReaderSetting mReaderSetting;
    /**
     * Created eagerly, so isConnected and isReaderInit can query it even before connectCom has
     * run.
     */
    private ModuleConnector mConnector = new ReaderConnector();
    /**
     * A single observer instance, so the same object passed to registerObserver can later be
     * passed to unRegisterObserver.
     */
    private MyObserver mMyObserver = new MyObserver();
    private byte currentReadId = (byte) 255;
    private InventoryRunnable mInventroyRunnable = new InventoryRunnable();
    private Inventory6BRunnable mInventroy6BRunnable = new Inventory6BRunnable();
    /**
     * Posts to the main looper, so both inventory loops run their reader commands on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * mSession, mTarget and mRepeat hold the arguments of the last
     * customizedSessionTargetInventory call, which InventoryRunnable resends on each round.
     */
    private byte mSession;
    private byte mTarget;
    private byte mRepeat;
    /**
     * Shared stop flag for both inventory loops. Each runnable checks it before sending, so
     * clearing it stops a loop even if a post is already queued.
     */
    private boolean inventoryFlag;
    private boolean isDebug = true;
    /**
     * Static, so the listener is shared by all instances of this class and only the last one
     * registered receives events.
     */
    private static IRfidCallback mIRfidCallback;
    private static ITag6BCallback mITag6BCallback;

    public RFIDRodinBellImpl(Context context) {
        mContext = context;
    }

    @Override
    public boolean setOtgEnable(boolean enable) {
        // Drives a GPIO line through OtgUtils. connectCom turns it on before opening the port, and
        // disConnect turns it off after closing it.
        return OtgUtils.set53GPIOEnabled(enable);
    }

    @Override
    public boolean connectCom(String port, int baudrate) {
        log("connectCom, port:" + port + ", baud:" + baudrate);

        setOtgEnable(true);
        // The 150 ms pause gives the newly powered line time to settle before the port is opened.
        SystemClock.sleep(150);

        // The connector owns the serial link. mReader stays null until this succeeds, which keeps
        // isReaderInit false.
        boolean isConnected = mConnector.connectCom(port, baudrate, mContext);
        if (isConnected) {
            try {
                mReader = RFIDReaderHelper.getDefaultHelper();
                mReaderSetting = ReaderSetting.newInstance();

                // Waits 100 ms after taking the helper and before registering the observer, so
                // replies are only delivered once the observer is in place.
                SystemClock.sleep(100);
                mReader.registerObserver(mMyObserver);
            } catch (Exception e) {
                e.printStackTrace();
                log("      connectCom() --> Exception:" + e.getMessage());
                return false;
            }
        } else {
            log("      connectCom() --> false");
            return false;
        }
        return true;
    }

    @Override
    public void disConnect() {
        log("disConnect()  RegisteredCallbackCount() == ");
        try {
            if (mReader != null) {
                // The observer is removed before mReader is cleared, so no further reader events
                // reach the listeners during teardown.
                mReader.unRegisterObserver(mMyObserver);
                mReader = null;
            }

            if (mConnector != null) {
                mConnector.disConnect(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception is swallowed, so the delay and the OTG power-off still run after a failed
        // disconnect.
        SystemClock.sleep(150);
        setOtgEnable(false);
    }

    @Override
    public boolean isConnected() {
        // Both conditions are needed: an open port with no helper, or a helper whose port has
        // dropped, counts as not connected.
        return mConnector.isConnected() && mReader != null;
    }

    @Override
    public int sendCommand(byte[] command) {
        if (isReaderInit()) {
            // Passes the raw bytes to the helper unchanged and returns its result code. Replies
            // come back through MyObserver, not as a return value.
            return mReader.sendCommand(command);
        } else {
            return -1;
        }
    }

    @Override
    public int setAntConnectionDetector(byte btReadId, byte btAntCnt) {
        if (isReaderInit()) {
            return mReader.setAntConnectionDetector(btReadId, btAntCnt);
        } else {
            return -1;
        }
    }

    @Override
    public int getAntConnectionDetector(byte btReadId) {
        if (isReaderInit()) {
            return mReader.getAntConnectionDetector(btReadId);
        } else {
            return -1;
        }
    }

    @Override
    public int writeEpcString(byte btReadId, String btAryEpcStr, String strWriteEPC) {
        // No command is sent. The method returns -6 when connected and -1 when not, so a caller
        // can tell the two states apart.
        if (isReaderInit()) {
            return -6;
        } else {
            return -1;
        }
    }

    @Override
    public int writeEpc(byte btReadId, byte btWriteEpcLen, byte[] btArrEPC, byte[] btArr6BAccessPwd) {
        // Same fixed codes as writeEpcString: -6 when connected, -1 when not, and nothing is sent
        // to the reader.
        if (isReaderInit()) {
            return -6;
        } else {
            return -1;
        }
    }

    @Override
    public int writeTagByTid(byte btAdr, String btArrTid, byte btWriteMem, byte btWordAdd, byte[] data, String btArrPassword) {
        // Returns -6 or -1 by connection state alone; the TID, data and password arguments are
        // never read.
        if (isReaderInit()) {
            return -6;
        } else {
            return -1;
        }
    }

    @Override
    public int blockWriteTag(byte btReadId, byte[] btAryPassWord, byte btWriteMem, byte btWordAdd, byte btWordNum, byte[] btAryData) {
        if (isReaderInit()) {
            return mReader.blockWriteTag(btReadId, btAryPassWord, btWriteMem, btWordAdd, btWordNum, btAryData);
        } else {
            return -1;
        }
    }

    @Override
    public int cancelAccessEpcMatch(byte btReadId) {
        if (isReaderInit()) {
            return mReader.cancelAccessEpcMatch(btReadId);
        } else {
            return -1;
        }
    }

    @Override
    public int clearTagMask(byte btReadId, byte btAntNumber) {
        if (isReaderInit()) {
            return mReader.clearTagMask(btReadId, btAntNumber);
        } else {
            return -1;
        }
    }

    @Override
    public int customizedSessionTargetInventory(byte btReadId, byte btSession, byte btTarget, byte bRepeat) {
        // Starts a repeating inventory instead of sending a single command. The actual sending
        // happens in InventoryRunnable.
        log("customizedSessionTargetInventory, btSession:" + btSession + ", btTarget:" + btTarget + ", repeat:" + bRepeat);
        if (isReaderInit()) {
            // The flag and parameters must be set before the post, because the runnable reads them
            // when it runs. Calling this again while a loop runs replaces the parameters, and the
            // runnable's removeCallbacks keeps only one loop pending.
            inventoryFlag = true;
            mSession = btSession;
            mTarget = btTarget;
            mRepeat=bRepeat;
            mHandler.post(mInventroyRunnable);
            // Returns 0 as soon as the loop is scheduled. Reader errors show up later through
            // onExeCMDStatus, not here.
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int stopInventory() {
        // The flag is cleared first, so a runnable already running, or an onInventoryTagEnd that
        // calls run directly, will not send or repost. The removeCallbacks calls then drop any
        // delayed rounds still queued.
        inventoryFlag = false;
        mHandler.removeCallbacks(mInventroyRunnable);
        mHandler.removeCallbacks(mInventroy6BRunnable);
        return 0;
    }

    @Override
    public int getAccessEpcMatch(byte btReadId) {
        if (isReaderInit()) {
            return mReader.getAccessEpcMatch(btReadId);
        } else {
            return -1;
        }
    }

    @Override
    public int getFirmwareVersion(byte btReadId) {
        if (isReaderInit()) {
            log("getFirmwareVersion");
            return mReader.getFirmwareVersion(btReadId);
        } else {
            return -1;
        }
    }

    @Override
    public int getFrequencyRegion(byte btReadId) {
        if (isReaderInit()) {
            return mReader.getFrequencyRegion(btReadId);
        } else {
            return -1;
        }
    }

    @Override
    public int getImpinjFastTid(byte btReadId) {
        if (isReaderInit()) {
            return mReader.getImpinjFastTid(btReadId);
        } else {
            return -1;
        }
    }

    @Override
    public int getReaderTemperature(byte btReadId) {
        if (isReaderInit()) {
            return mReader.getReaderTemperature(btReadId);
        } else {
            return -1;
        }
    }

    @Override
    public int getRfLinkProfile(byte btReadId) {
        if (isReaderInit()) {
            return mReader.getRfLinkProfile(btReadId);
        } else {
            return -1;
        }
    }

    @Override
    public int getRfPortReturnLoss(byte btReadId, byte btPort) {
        if (isReaderInit()) {
            return mReader.getRfPortReturnLoss(btReadId, btPort);
        } else {
            return -1;
        }
    }

    @Override
    public int getTagMask(byte btReadId) {
        if (isReaderInit()) {
            return mReader.getTagMask(btReadId);
        } else {
            return -1;
        }
    }

    @Override
    public int inventory(byte btReadId, byte QValue) {
        if (isReaderInit()) {
            // Sends one inventory command with the given Q value and starts no loop, unlike
            // customizedSessionTargetInventory.
            return mReader.inventory(btReadId, QValue);
        } else {
            return -1;
        }
    }

    @Override
    public int iso180006BInventory(byte btReadId) {
        if (isReaderInit()) {
            // Sends one 6B inventory right away and returns its result. The repeating 200 ms loop
            // then starts whatever that result was, because inventoryFlag is set without checking
            // j.
            int j = mReader.iso180006BInventory(btReadId);
            inventoryFlag = true;
            mHandler.post(mInventroy6BRunnable);
            return j;
        } else {
            return -1;
        }
    }

    @Override
    public int iso180006BLockTag(byte btReadId, byte[] btAryUid, byte btOption) {
        if (isReaderInit()) {
            return mReader.iso180006BLockTag(btReadId, btAryUid, btOption);
        } else {
            return -1;
        }

    }

    @Override
    public int iso180006BQueryLockTag(byte btReadId, byte[] btAryUid, byte btInAntenna) {
        if (isReaderInit()) {
            return mReader.iso180006BQueryLockTag(btReadId, btAryUid, btInAntenna);
        } else {
            return -1;
        }
    }

    @Override
    public int iso180006BReadTag(byte btReadId, byte[] btAryUid, byte btWordAddr, byte btByteLen) {
        if (isReaderInit()) {
            return mReader.iso180006BReadTag(btReadId, btAryUid, btWordAddr, btByteLen);
        } else {
            return -1;
        }
    }

    @Override
    public int iso180006BWriteTag(byte btReadId, byte[] btryUid, byte btWordAddr, byte btByteLen, byte[] btDataBuffer) {
        if (isReaderInit()) {
            return mReader.iso180006BWriteTag(btReadId, btryUid, btWordAddr, btByteLen, btDataBuffer);
        } else {
            return -1;
        }
    }

    @Override
    public int killTag(byte btReadId, byte[] btAryPassWord) {
        if (isReaderInit()) {
            return mReader.killTag(btReadId, btAryPassWord);
        } else {
            return -1;
        }
    }

    @Override
    public int lockTag(byte btReadId, byte[] btAryPassWord, byte btMemory, byte btLockType) {
        if (isReaderInit()) {
            return mReader.lockTag(btReadId, btAryPassWord, btMemory, btLockType);
        } else {
            return -1;
        }
    }

    @Override
    public int readTag(byte btReadId, byte btMemBank, byte btWordAdd, byte btWordCnt, byte[] btAryPwd) {
        if (isReaderInit()) {
            return mReader.readTag(btReadId, btMemBank, btWordAdd, btWordCnt, btAryPwd);
        } else {
            return -1;
        }

    }

    @Override
    public int realTimeInventory(byte btReadId, byte QValue) {
        if (isReaderInit()) {
            return mReader.realTimeInventory(btReadId, QValue);
        } else {
            return -1;
        }
    }

    @Override
    public int reset(byte btReadId) {
        if (isReaderInit()) {
            return mReader.reset(btReadId);
        } else {
            return -1;
        }

    }

    @Override
    public int resetInventoryBuffer(byte btReadId) {
        if (isReaderInit()) {
            return mReader.resetInventoryBuffer(btReadId);
        } else {
            return -1;
        }
    }

    @Override
    public int setAccessEpcMatch(byte btReadId, byte btMatchType, byte[] btMatchEpc) {
        if (isReaderInit()) {
            return mReader.setAccessEpcMatch(btReadId, btMatchType, btMatchEpc);
        } else {
            return -1;
        }

    }

    @Override
    public int setFrequencyRegion(byte btReadId, byte btRegion, byte btStartRegion, byte btEndRegion) {
        // The region code selects a fixed offset added to both indices before they are sent. Other
        // region codes pass through unchanged.
        if (isReaderInit()) {
            // Shift the start and end indices by the region's offset
            if (btRegion == 1) {
                // Example: region 1 with start 0 and end 6 sends 7 and 13. Compound += narrows the
                // sum back to byte, so a sum above 127 wraps negative (start 100 in region 3 gives
                // 143, sent as -113).
                btStartRegion += 7;
                btEndRegion += 7;
            } else if (btRegion == 2) {
                // Region 2 adds nothing, so its indices are sent as given.
                btStartRegion += 0;
                btEndRegion += 0;
            } else if (btRegion == 3) {
                btStartRegion += 43;
                btEndRegion += 43;
            }
            return mReader.setFrequencyRegion(btReadId, btRegion, btStartRegion, btEndRegion);
        } else {
            return -1;
        }
    }

    @Override
    public int setImpinjFastTid(byte btReadId, boolean blnOpen, boolean blnSave) {
        // This method checks only that mReader is set, not the connector state used by
        // isReaderInit, so it still forwards after the port has dropped if mReader was not
        // cleared.
        if (mReader != null) {
            LogUtils.v(TAG, "setImpinjFastTid()   blnOpen:" + blnOpen + "    blnSave:" + blnSave);
            return mReader.setImpinjFastTid(btReadId, blnOpen, blnSave);
        } else {
            return -1;
        }
    }

    @Override
    public int setReaderAddress(byte btOldReadId, byte btNewReadId) {
        if (isReaderInit()) {
            return mReader.setReaderAddress(btOldReadId, btNewReadId);
        } else {
            return -1;
        }
    }

    @Override
    public int setReaderIdentifier(byte btOldReadId, byte[] btAryIdentifier) {
        if (isReaderInit()) {
            return mReader.setReaderIdentifier(btOldReadId, btAryIdentifier);
        } else {
            return -1;
        }
    }

    @Override
    public int setRfLinkProfile(byte btReadId, byte nProfile) {
        if (isReaderInit()) {
            return mReader.setRfLinkProfile(btReadId, nProfile);
        } else {
            return -1;
        }
    }

    @Override
    public int setTagMask(byte btReadId, byte btEnable, byte btMaskMem, byte btMaskAdr, byte btMaskLen, byte btTruncated, byte btInAntenna, byte[] btMaskValue) {
        if (isReaderInit()) {
            return mReader.setTagMask(btReadId, btEnable, btMaskMem, btMaskAdr, btMaskLen, btTruncated, btInAntenna, btMaskValue);
        } else {
            return -1;
        }
    }

    @Override
    public int setOutputPower(byte btReadId, byte btOutputPower) {
        if (isReaderInit()) {
            return mReader.setOutputPower(btReadId, btOutputPower);
        } else {
            return -1;
        }
    }

    @Override
    public int setTemporaryOutputPower(byte btReadId, byte btOutputPower) {
        if (isReaderInit()) {
            return mReader.setTemporaryOutputPower(btReadId, btOutputPower);
        } else {
            return -1;
        }
    }

    @Override
    public int getOutputPower(byte btReadId) {
        if (isReaderInit()) {
            return mReader.getOutputPower(btReadId);
        } else {
            return -1;
        }
    }

    @Override
    public int setUserDefineFrequency(byte btReadId, byte channelQuantity, byte frequencyInterval, int startFrequency) {
        if (isReaderInit()) {
            return mReader.setUserDefineFrequency(btReadId, channelQuantity, frequencyInterval, startFrequency);
        } else {
            return -1;
        }
    }

    @Override
    public int writeTag(byte btReadId, byte[] btAryPassWord, byte btMemBank, byte btWordAddr, byte btWordCnt, byte[] btAryData) {
        if (isReaderInit()) {
            return mReader.writeTag(btReadId, btAryPassWord, btMemBank, btWordAddr, btWordCnt, btAryData);
        } else {
            return -1;
        }
    }

    @Override
    public int getWorkAntenna(byte btReadId) {
        if (isReaderInit()) {
            return mReader.getWorkAntenna(btReadId);
        } else {
            return -1;
        }
    }

    @Override
    public void registerCallback(IRfidCallback callback, int eventKey) {
        // One listener slot: a non-null callback replaces the previous one and a null one is
        // ignored. eventKey is not used, so all event types go to the same listener.
        if (null != callback) {
            mIRfidCallback = callback;
        }
    }

    @Override
    public void unregisterCallback(IRfidCallback callback, int eventKey) {
        try {
            // Compares by reference, so only the listener currently registered can clear the slot.
            // Any other callback, or null, leaves it unchanged.
            if (null != callback && mIRfidCallback == callback) {
                mIRfidCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tag6BCallback(ITag6BCallback callback) {
        // Same single-slot rule as registerCallback, applied to the static 6B listener.
        if (null != callback) {
            mITag6BCallback = callback;
        }
    }

    @Override
    public void cancelTag6BCallback(ITag6BCallback callback) {
        try {
            // Reference comparison again: only the registered 6B listener can remove itself.
            if (null != callback && mITag6BCallback == callback) {
                mITag6BCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte getReadId() {
        if (isReaderInit()) {
            // Returns the value cached in the ReaderSetting instance created by connectCom. Before
            // connection the result is -1.
            return mReaderSetting.btReadId;
        } else {
            return -1;
        }

    }

    @Override
    public byte[] getIdentifier() {
        if (isReaderInit()) {
            return mReaderSetting.btAryReaderIdentifier;
        } else {
            // When not connected, returns a fresh 12-byte array of zeros instead of null, so
            // callers can index it without a null check.
            return new byte[12];
        }
    }

    @Override
    public boolean isReaderInit() {
        return mReader != null && mConnector.isConnected();
    }

    @Override
    public int inventorySingle(byte btReadId) {
        if (isReaderInit()) {
            return -6;
        } else {
            return -1;
        }
    }

    @Override
    public int getScanInterval(byte btAdr) {
        if (isReaderInit()) {
            return -6;
        } else {
            return -1;
        }
    }

    @Override
    public int setScanInterval(byte btAdr, int btScanInterval) {
        if (isReaderInit()) {
            return -6;
        } else {
            return -1;
        }
    }

    private class InventoryRunnable implements Runnable {
        @Override
        public void run() {
            // Removes any pending copy of this runnable first, so direct calls from
            // onInventoryTagEnd and the delayed posts never stack up into parallel loops.
            mHandler.removeCallbacks(this);
            if (mConnector.isConnected() && mReader != null && inventoryFlag) {
                // Uses the read ID from mReaderSetting, not a caller-supplied one, together with
                // the stored session, target and repeat values.
                mReader.customizedSessionTargetInventory(mReaderSetting.btReadId, mSession, mTarget, mRepeat);
                // The one-second repost is a fallback. Normally onInventoryTagEnd starts the next
                // round sooner by calling run directly, which also moves this deadline forward.
                mHandler.postDelayed(this, 1000);
            }
        }
    }

    private class Inventory6BRunnable implements Runnable {
        @Override
        public void run() {
            // Same dedupe as InventoryRunnable. This loop has no end-of-round trigger, so it only
            // advances by its 200 ms repost.
            mHandler.removeCallbacks(this);
            if (mConnector.isConnected() && mReader != null && inventoryFlag) {
                mReader.iso180006BInventory(mReaderSetting.btReadId);
                mHandler.postDelayed(this, 200);
            }
        }
    }

    @Override
    public int GetReaderType() {
        // Always returns -1; the isReaderInit result is discarded.
        isReaderInit();
        return -1;
    }

    @Override
    public String readDataByTid(String tid, byte btMemBank, byte btWordAddr, byte btWordCnt, byte[] btAryPwd) {
        return null;
    }

    @Override
    public void scanRfid() {

    }

    @Override
    public int startRead() {

        return -1;
    }

    @Override
    public boolean isLive() {

        return false;
    }

    @Override
    public RfidParameter getInventoryParameter() {
        return null;
    }

    @Override
    public void setInventoryParameter(RfidParameter rfidParameter) {

    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public int setFocus(int enable) {
        return -1;
    }

    @Override
    public int getFocus() {
        return -1;
    }

    @Override
    public int setProfile(byte bProfileIdx) {
        return -1;
    }

    @Override
    public byte[] getProfile() {
        return null;
    }

    private void log(String msg) {
        // isDebug is set to true at construction, so all messages from log reach LogUtils.v.
        if (isDebug) {
            LogUtils.v(TAG, msg);
        }
    }

    private class MyObserver extends RXObserver {

        /**
         * Runs on whatever thread the helper uses to deliver events. Exceptions from the listener
         * are caught so a faulty callback cannot break the observer.
         */
        @Override
        protected void onInventoryTag(RXInventoryTag tag) {
            log("onInventoryTag：" + tag.strEPC);

            try {
                if (null != mIRfidCallback) {
                    // Each tag is reported twice: once with the full field set and once through
                    // onInventory with an empty second argument. Both happen before control
                    // returns to the reader.
                    mIRfidCallback.onInventoryTag(tag.address, tag.strPC, tag.strCRC,
                            tag.strEPC, tag.btAntId, tag.strRSSI,
                            tag.strFreq, tag.phase, tag.mReadCount,tag.strReaderIdentifier);

                    mIRfidCallback.onInventory(tag.strEPC, "", tag.strRSSI);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onInventoryTagEnd(RXInventoryTag.RXInventoryTagEnd tagEnd) {
            log("onInventoryTagEnd");
            // Calling run here starts the next customized inventory round as soon as the previous
            // one ends. It does this before the listener is notified, and it happens even with no
            // listener registered, as long as inventoryFlag is set.
            mInventroyRunnable.run();
            try {
                if (null != mIRfidCallback) {
                    mIRfidCallback.onInventoryTagEnd(tagEnd.mCurrentAnt, tagEnd.mTagCount, tagEnd.mReadRate, tagEnd.mTotalRead, tagEnd.cmd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onOperationTag(RXOperationTag tag) {
            try {
                if (null != mIRfidCallback) {
                    mIRfidCallback.onOperationTag(tag.strPC, tag.strCRC, tag.strEPC, tag.strData, tag.nDataLen, tag.btAntId, tag.cmd);
                    byte cmd = tag.cmd;
                    // Tag access commands: report status 16 here, it is filtered out in onExeCMDStatus
                    if (cmd == -126 || cmd == -124 || cmd == -127 || cmd == -125) {
                        mIRfidCallback.onExeCMDStatus(cmd, (byte) 16);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onOperationTagEnd(int returnParamLength) {
            try {
                if (null != mIRfidCallback) {
                    mIRfidCallback.onOperationTagEnd(returnParamLength);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onExeCMDStatus(byte cmd, byte status) {
            try {
                // Any other status for the four access commands, and every status for other
                // commands, is forwarded unchanged. With no listener registered, the call throws a
                // NullPointerException, which the catch swallows.
                if (cmd == -126 || cmd == -124 || cmd == -127 || cmd == -125) {
                    if (status == 16)
                        return;
                    mIRfidCallback.onExeCMDStatus(cmd, status);
                } else {
                    mIRfidCallback.onExeCMDStatus(cmd, status);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void refreshSetting(ReaderSetting readerSetting) {
            try {
                if (null != mIRfidCallback) {
                    // The reader's ReaderSetting is converted into the AIDL RfidDate type before
                    // the listener sees it.
                    mIRfidCallback.refreshSetting(getSetting(readerSetting));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private RfidDate getSetting(ReaderSetting setting) {
            RfidDate rfidDate = new RfidDate();
            rfidDate.setReadId(setting.btReadId);
            byte btBlnMonzaStore = 0;
            // The flag is inverted: blnMonzaStore false becomes 1 and true becomes 0. Every other
            // field is copied across directly.
            if (setting.blnMonzaStore == false)
                btBlnMonzaStore = 1;
            rfidDate.setBlnMonzaStore(btBlnMonzaStore);
            rfidDate.setbtAntDetector(setting.btAntDetector);
            rfidDate.setbtAryOutputPower(setting.btAryOutputPower);
            rfidDate.setbtAryReaderIdentifier(setting.btAryReaderIdentifier);
            rfidDate.setbtBeeperMode(setting.btBeeperMode);
            rfidDate.setbtDrmMode(setting.btDrmMode);
            rfidDate.setbtFrequencyEnd(setting.btFrequencyEnd);
            rfidDate.setbtFrequencyStart(setting.btFrequencyStart);
            rfidDate.setbtImpedanceFrequency(setting.btImpedanceFrequency);
            rfidDate.setbtRegion(setting.btRegion);
            rfidDate.setbtPlusMinus(setting.btPlusMinus);
            rfidDate.setbtMajor(setting.btMajor);
            rfidDate.setbtMinor(setting.btMinor);
            rfidDate.setbtIndexBaudrate(setting.btIndexBaudrate);
            rfidDate.setbtTemperature(setting.btTemperature);
            rfidDate.setbtWorkAntenna(setting.btWorkAntenna);
            rfidDate.setbtMonzaStatus(setting.btMonzaStatus);
            rfidDate.setbtReturnLoss(setting.btReturnLoss);
            rfidDate.setnUserDefineStartFrequency(setting.nUserDefineStartFrequency);
            rfidDate.setbtUserDefineChannelQuantity(setting.btUserDefineChannelQuantity);
            rfidDate.setbtUserDefineFrequencyInterval(setting.btUserDefineFrequencyInterval);
            rfidDate.setbtRfLinkProfile(setting.btRfLinkProfile);
            rfidDate.setmMatchEpcValue(setting.mMatchEpcValue);
            return rfidDate;
        }

        @Override
        protected void onInventory6BTag(byte btAddr, String strUID) {
            log("onInventory6BTag()  >>>>>>>strUID:" + strUID);
            if (null != mITag6BCallback) {
                // Spaces are removed from the UID text, so "AB CD" is delivered as "ABCD".
                mITag6BCallback.onInventory6BTag(strUID.replace(" ", ""));
            }
        }

        @Override
        protected void onRead6BTag(byte address, String strData) {
            log("onRead6BTag()  >>>>>>>strData:" + strData);
            if (null != mITag6BCallback) {
                try {
                    // Same space removal as the 6B inventory. Unlike onInventory6BTag, this call
                    // is wrapped in a try, so a failing listener is caught here.
                    mITag6BCallback.onRead6BTag(strData.replaceAll(" ", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected void onWrite6BTag(byte btAddr, byte nWriteLen) {
            // Only logged. Write results are not passed to either listener.
            log("onRead6BTag()  >>>>>>> nWriteLen:" + nWriteLen);
        }

        @Override
        protected void onLock6BTag(byte btAddr, byte nStatus) {
            log("onLock6BTag()   nStatus == " + nStatus);
            if (null != mITag6BCallback) {
                // Masking with 0xFF lets the switch match unsigned values. 0 and 254 both become
                // 0, 255 becomes 1, and any other status reaches no listener.
                switch ((nStatus & 0xFF)) {
                    case 0:
                    case 254:
                        mITag6BCallback.onLock6BTag((byte) 0);
                        break;
                    case 255:
                        mITag6BCallback.onLock6BTag((byte) 1);
                        break;
                }
            }
        }

        @Override
        protected void onLockQuery6BTag(byte btAddr, byte nStatus) {
            log("onLockQuery6BTag()   nStatus == " + nStatus);
            if (null != mITag6BCallback) {
                // Only 0 and 254 are mapped here, to 0 and 1. A status of 255 or any other value
                // is dropped without a callback.
                switch (nStatus & 0xFF) {
                    case 0:
                        mITag6BCallback.onLockQuery6BTag((byte) 0);
                        break;
                    case 254:
                        mITag6BCallback.onLockQuery6BTag((byte) 1);
                        break;
                }
            }

        }

        @Override
        protected void onInventory6BTagEnd(int nReturnParamLength) {

        }
    }


    @Override
    public int setCustomRegion(byte btAdr, int nStopFreKHz, int nStartFreKHz, int nSteepFreKHz, int nEnableBeep) {
        return -1;
    }

    @Override
    public CustomRegionBean getCustomRegion() {
        return null;
    }

    @Override
    public void addMask(MaskClass mc) {

    }

    @Override
    public void clearMask() {
    }

    private byte[] hexStringToBytes(String hexString) {
        hexString = hexString.toLowerCase();
        // Two hex characters make one byte, so the output length is half the input length. For odd
        // input the last character is left over.
        final byte[] byteArray = new byte[hexString.length() >> 1];
        int index = 0;
        for (int i = 0; i < hexString.length(); i++) {
            // index moves by 2 for each output byte, so this check ends the loop once all
            // characters are consumed. Example: "0aff" gives 0x0a at i=0 and 0xff at i=1, and at
            // i=2 index is 4, past position 3, so it returns.
            if (index > hexString.length() - 1) {
                return byteArray;
            }
            // Character.digit returns -1 for a non-hex character, and masking with 0xFF turns that
            // into -1 as a byte, which then corrupts the combined value instead of raising an
            // error.
            byte highDit = (byte) (Character.digit(hexString.charAt(index), 16) & 0xFF);
            byte lowDit = (byte) (Character.digit(hexString.charAt(index + 1), 16) & 0xFF);
            byteArray[i] = (byte) (highDit << 4 | lowDit);
            index += 2;
        }
        return byteArray;
    }

    @Override
    public String getModule() {
        // Fixed module name for this adapter, independent of connection state.
        return "RodinBell";
    }
}
