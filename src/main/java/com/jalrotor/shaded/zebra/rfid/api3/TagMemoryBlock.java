/*
 * Mutable holder for a byte array of tag memory and its short offset.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class TagMemoryBlock {
    byte[] data;
    short offset;

    TagMemoryBlock() {
    }
}
