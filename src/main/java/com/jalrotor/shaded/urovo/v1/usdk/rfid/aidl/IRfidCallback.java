/*
 * Receives reader events: each tag reported during inventory, a summary of counts and rates at the
 * end of an inventory, tag operation results, and command status bytes.
 */
package com.jalrotor.shaded.urovo.v1.usdk.rfid.aidl;

public interface IRfidCallback {

    void refreshSetting(RfidDate setting);

    void onInventoryTag(byte cmd, String pc, String crc, String epc, byte antId, String rssi, String freq, int phase, int count, String readId);

    void onInventoryTagEnd(int currentAnt, int tagCount, int readRate, int totalRead, byte cmd);

    void onInventory(String first, String second, String third);

    void onOperationTag(String pc, String crc, String epc, String data, int dataLen, byte antId, byte cmd);

    void onOperationTagEnd(int operationTagCount);

    void onExeCMDStatus(byte cmd, byte status);
}
