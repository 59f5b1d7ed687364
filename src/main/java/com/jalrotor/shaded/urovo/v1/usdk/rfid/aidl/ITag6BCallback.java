/*
 * Receives results of ISO 18000-6B inventory, read, write, lock and lock-query calls, plus command
 * status bytes.
 */
package com.jalrotor.shaded.urovo.v1.usdk.rfid.aidl;

public interface ITag6BCallback {

    void onInventory6BTag(String uid);

    void onRead6BTag(String data);

    void onWrite6BTag(byte writeLen);

    void onLock6BTag(byte lockStatus);

    void onLockQuery6BTag(byte lockStatus);

    void onExeCMDStatus(byte cmd, byte status);
}
