package com.rscja.deviceapi.entity;

/** What an inventory reports of each tag: EPC only, EPC and TID, or EPC, TID and a User window. */
public class InventoryModeEntity {
    public static final int MODE_EPC = 0;
    public static final int MODE_EPC_TID = 1;
    public static final int MODE_EPC_TID_USER = 2;

    private final int mode;
    private final int userPtr;
    private final int userLen;

    public InventoryModeEntity(int mode, int userPtr, int userLen) {
        this.mode = mode;
        this.userPtr = userPtr;
        this.userLen = userLen;
    }

    public int getMode() {
        return mode;
    }

    public int getUserPtr() {
        return userPtr;
    }

    public int getUserLen() {
        return userLen;
    }
}
