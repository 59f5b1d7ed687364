/*
 * Holds one hop table's identifier and frequency array, both set by package code.
 */
package com.zebra.rfid.api3;

public class FrequencyHopTable
{
    int hopTableID;
    public int getHopTableID() {
        return hopTableID;
    }

    public int[] getFrequencyHopValues() {
        return m_FrequencyHopValues;
    }

    int[] m_FrequencyHopValues;
    FrequencyHopTable()
    {
    }

}
