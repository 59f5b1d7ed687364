package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Tags fetched into a reused buffer: the first tags entries of tagData are filled.
 */
public class TagDataArray {
    int tags;
    TagData[] tagData;
}
