/*
 * Declares what an RFID reader backend must offer. It covers connecting over a serial port,
 * inventory control, and reader settings such as frequency region, output power, antennas, scan
 * interval and link profile. It also covers tag read, write, lock and kill, EPC access matching,
 * ISO 18000-6B tag commands and tag masks. Listeners are attached through the register and cancel
 * pairs for IRfidCallback and ITag6BCallback. Most commands return an int, while queries such as
 * getCustomRegion, getInventoryParameter and getModule return beans or strings.
 */
package com.jalrotor.shaded.urovo.v1.usdk.impl;

import com.jalrotor.shaded.urovo.v1.usdk.bean.CustomRegionBean;
import com.jalrotor.shaded.urovo.v1.usdk.bean.RfidParameter;
import com.jalrotor.shaded.urovo.v1.usdk.rfid.aidl.IRfidCallback;
import com.jalrotor.shaded.urovo.v1.usdk.rfid.aidl.ITag6BCallback;
import com.rfid.trans.MaskClass;

public interface RFIDFactory {
    /**
     * Paired with unregisterCallback, which takes the same callback and int type arguments.
     */
    void registerCallback(IRfidCallback callback,int type);
    void unregisterCallback(IRfidCallback callback,int type);

    /**
     * Takes a port name and baud rate and answers with a boolean, unlike the reader commands
     * below, which return int.
     */
    boolean connectCom(String port, int baudrate);
    boolean setOtgEnable(boolean enable);
    void disConnect();
    boolean isReaderInit();
    boolean isConnected();
    int startRead();
    int stopInventory();
    int reset(byte flagAdr);

    int setFrequencyRegion(byte readerAdr, byte region,byte maxFre, byte minFre);
    /**
     * The custom region is given as four ints rather than bytes; getCustomRegion is the matching
     * getter and returns a CustomRegionBean.
     */
    int setCustomRegion(byte flagAdr, int l1,int h1,int d1, int l2);
    int setUserDefineFrequency(byte flagAdr, byte readerType, byte freMode, int fre);
    int inventory(byte flagAdr, byte qValue);
    int realTimeInventory(byte flagAdr, byte qValue);
    int inventorySingle(byte flagAdr);
    int setOutputPower(byte flagAdr, byte readerType);
    byte getReadId();

    int getFirmwareVersion(byte flagAdr);
    int setScanInterval(byte flagAdr, int scanTime);
    int setReaderAddress(byte flagAdr, byte newAdr);
    int getReaderTemperature(byte flagAdr);
    int setAntConnectionDetector(byte flagAdr, byte value);
    int getAntConnectionDetector(byte flagAdr);

    int setTemporaryOutputPower(byte flagAdr, byte pwr);
    int resetInventoryBuffer(byte flagAdr);
    int sendCommand(byte[] data);

    int setProfile(byte pMenu);
    int getTagMask(byte flagAdr);
    /**
     * The mask bytes go in bMask, next to single-byte fields for the mask id, memory bank, pointer
     * and length; clearTagMask takes only the reader byte and one mask byte.
     */
    int setTagMask(byte flagAdr,byte tagMaskId,byte tagMask,byte allowInventory,byte membank,byte ptr,byte len,byte[] bMask);
    int clearTagMask(byte flagAdr,byte mask);

    int writeEpc(byte  flagAdr,byte writeEpcLen, byte[] pwd,byte[] writeEpc);
    /**
     * String form of writeEpc: the password and EPC are passed as strings, with no separate length
     * byte.
     */
    int writeEpcString(byte  flagAdr, String pwd,String writeEpc);
    int writeTag(byte  flagAdr,byte[] pwd,byte memBank,byte startAddr,byte writeDataLen , byte[] writeData);
    int blockWriteTag(byte  flagAdr,byte[] pDataWrite,byte memBank,byte startAddr,byte writeDataLen,byte[] writeData);
    /**
     * Unlike readTag, which returns an int, this addresses the tag by TID string and returns the
     * data as a String.
     */
    String readDataByTid(String tid,byte memBank,byte startAddr,byte len,byte[] keys);
    int readTag(byte flagAdr,byte memBank,byte startAddr,byte len,byte[] pwd);
    int writeTagByTid(byte  flagAdr,String tid,byte membank,byte startAddr,byte[] keys,String datas);

    int killTag(byte  flagAdr,byte[] pwd);
    int lockTag(byte  flagAdr,byte[] pwd,byte lockMem,byte lockType);

    int getAccessEpcMatch(byte flagAdr);
    int setAccessEpcMatch(byte flagAdr,byte lenEpc,byte[] epc);
    int cancelAccessEpcMatch(byte flagAdr);

    int iso180006BInventory(byte flagAdr);
    /**
     * Attaches the listener for the ISO 18000-6B calls; cancelTag6BCallback takes the same
     * listener type.
     */
    void tag6BCallback(ITag6BCallback readTag6BCallback);
    void cancelTag6BCallback(ITag6BCallback readTag6BCallback);

    int iso180006BReadTag(byte flagAdr, byte[] pucId, byte adr , byte num);
    int iso180006BWriteTag(byte flagAdr, byte[] pucId,byte adr, byte num, byte[] Data);
    int iso180006BLockTag(byte flagAdr, byte[] pucIdu,byte adru);
    int iso180006BQueryLockTag(byte flagAdr, byte[] pucId, byte adra);

    int setFocus(int value);
    int getFocus();

    int getImpinjFastTid(byte flagAdr);
    int setImpinjFastTid(byte flagAdr, boolean to_set, boolean new_value);

    int setRfLinkProfile(byte flagAdr, byte type);
    int getRfLinkProfile(byte flagAdr);

    int getWorkAntenna(byte flagAdr);
    int getOutputPower(byte flagAdr);
    int getFrequencyRegion(byte flagAdr);

    byte[] getProfile();
    int getRfPortReturnLoss(byte flagAdr, byte port);
    String getModule();
    int getScanInterval(byte flagAdr);
    CustomRegionBean getCustomRegion();
    RfidParameter getInventoryParameter();

    /**
     * Setter paired with getInventoryParameter; both use RfidParameter.
     */
    void setInventoryParameter(RfidParameter rfidParameter);
    byte[] getIdentifier();
    int setReaderIdentifier(byte flagAdr, byte[] profile_value);
    boolean isLive();
    void scanRfid();

    /**
     * Takes MaskClass objects from com.rfid.trans, separate from the byte-based setTagMask family;
     * clearMask takes no arguments.
     */
    void addMask(MaskClass mask);
    void clearMask();

    int customizedSessionTargetInventory(byte flagAdr, byte session, byte target, byte repeat);

    int GetReaderType();

    String getDeviceId();
}
