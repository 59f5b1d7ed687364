/*
 * Holds ownership details for a reader connection: an owner process id, a manager process id, an
 * owner package name and a reader name, each read and written through plain getters and setters,
 * with getRfidConnectionMgr handing out one shared instance.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import com.zebra.rfid.api3.IRFIDDeviceDataCallBack;

import java.util.HashMap;

public class RFIDConnectionMgr {
    private static RFIDConnectionMgr instance;

    private int ownerPid;
    private int managerPid;
    private String readerName, ownerPackageName;

    /**
     * Both process ids start at -1 and the package name at null, so the getters report those
     * values until a setter runs; readerName stays null until setReaderName is called.
     */
    public RFIDConnectionMgr(){
        new HashMap<>();
        ownerPid = -1;
        managerPid = -1;
        ownerPackageName = null;
    }

    public int getOwnerPid() {
        return ownerPid;
    }

    public int getManagerPid() {
        return managerPid;
    }

    public String getOwnerPackageName() {
        return ownerPackageName;
    }

    public String getReaderName() {
        return readerName;
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * public constructor can still make separate instances that this method never returns.
     */
    public static RFIDConnectionMgr getRfidConnectionMgr() {
        if (instance == null) {
            instance = new RFIDConnectionMgr();
        }
        return instance;
    }

    public synchronized void addNewBinderEntry(int pid, IRFIDDeviceDataCallBack devicecb) {
    }

    public synchronized void removeBinderEntry(int pid) {
    }

    public synchronized void updateBinderEntry(int pid, IRFIDDeviceDataCallBack devicecb) {
    }

    public void notifyAllBindApps(ENUM_SERVICE_STATUS status) {
    }

    public void setReaderName(String reader) {
        readerName= reader;
    }

    public void setOwnerPid(int pid) {
        ownerPid = pid;

    }

    public void setManagerPid(int pid) {
        managerPid = pid;

    }

    public void setOwnerPackageName(String ownerPackageName) {
        this.ownerPackageName = ownerPackageName;
    }

}
