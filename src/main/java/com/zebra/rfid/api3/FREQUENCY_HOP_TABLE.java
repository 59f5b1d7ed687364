package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 *
 * Information used to define a table with the set of hop frequencies
 *
 */
public class FREQUENCY_HOP_TABLE {
    /**
     * Unique identifier for this table.
     */
    public short hopTableID;
    /**
     * Number of frequencies defined in this table
     */
    public short numFreq;
    /**
     * Frequency list
     */
    public ArrayList<Integer> freqList;
}
