/*
 * Mutable holder for one tag memory access: bank, offset, length, data bytes and long password.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class TagMemoryParams {
    public byte[] data;
    public short length;
    public MEMORY_BANK memoryBank;
    public long password;
    public short offset;

    TagMemoryParams() {
    }
}
