package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Locating one tag; readerHandle is the reader handle it works on.
 */
public class TagLocationing {
    int readerHandle;
}
