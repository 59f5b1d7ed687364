/*
 * Lazily created singleton that stores connection bookkeeping: owner and manager process ids, the
 * owner's package name and the reader name. Each value is set and read through plain accessors,
 * with no checks and no synchronization.
 */
package com.zebra.rfid.api3;

import java.util.HashMap;
import java.util.Map;

public class RFIDConnectionMgr {
    
    private static final String TAG = "RFIDSERVICE-" + RFIDConnectionMgr.class.getSimpleName();
    private static RFIDConnectionMgr mRfidConMgr;
    private Map<Integer, IRFIDDeviceDataCallBack> mapAppCallback = new HashMap<>();
    /**
     * Stays -1 until setOwnerPid is called; the manager pid uses the same default.
     */
    private int mOwnerPid = -1;
    private int mManagerPid = -1;
    private String mOwnerPkgName = null;
    private String mReaderName;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static RFIDConnectionMgr getRfidConnectionMgr() {
        if (mRfidConMgr == null)
            mRfidConMgr = new RFIDConnectionMgr();

        return mRfidConMgr;
    }

    public void setManagerPid(int mgrPid) {
        mManagerPid = mgrPid;
    }

    public int getManagerPid() {
        return mManagerPid;
    }

    public void setOwnerPid(int ownPid) {
        this.mOwnerPid = ownPid;
    }

    public int getOwnerPid() {
        return mOwnerPid;
    }
    
    public synchronized void addNewBinderEntry(int pid, IRFIDDeviceDataCallBack deviceDataCallBack) {
    }

    public synchronized void removeBinderEntry(int pid) {
    }

    public synchronized void updateBinderEntry(int pid, IRFIDDeviceDataCallBack deviceDataCallBack) {
    }

    public void notifyAllBindApps(ENUM_SERVICE_STATUS deviceStatus) {
    }

    public String getReaderName() {
        return mReaderName;
    }

    public void setReaderName(String name) {
        mReaderName = name;
    }

    public void setOwnerPackageName(String owner) {
        mOwnerPkgName = owner;
    }

    public String getOwnerPackageName() {
        return mOwnerPkgName;
    }
}
