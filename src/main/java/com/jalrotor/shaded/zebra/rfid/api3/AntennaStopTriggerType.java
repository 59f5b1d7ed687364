/*
 * Defines three stop-trigger constants, each pairing a label returned by toString with an integer
 * code, and indexes them by code in a sorted map filled once when the class loads.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

class AntennaStopTriggerType
{
    public static final AntennaStopTriggerType durationMillisecs = new AntennaStopTriggerType("ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS", 2);
    public static final AntennaStopTriggerType durationSecs      = new AntennaStopTriggerType("ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS",      3);
    public static final AntennaStopTriggerType nAttempts         = new AntennaStopTriggerType("ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS",         1);
    /**
     * Keys are boxed codes kept in ascending order, so nAttempts (1) sorts before
     * durationMillisecs (2) and durationSecs (3) despite their declaration order.
     */
    private static TreeMap valueMap;
    public final String name;
    public final int value;
    
    /**
     * Runs after the constants above exist, because static initializers execute in textual order;
     * if this block came before them, reading their value would dereference null.
     */
    static
    {
        valueMap = new TreeMap();
        valueMap.put(new Integer(durationMillisecs.value), durationMillisecs);
        valueMap.put(new Integer(durationSecs.value), durationSecs);
        valueMap.put(new Integer(nAttempts.value), nAttempts);
    }

    public AntennaStopTriggerType(final String value1, final int value2)
    {
        this.name = value1;
        this.value = value2;
    }
    
    public int getValue()
    {
        return this.value;
    }
 
    public String toString()
    {
        return this.name;
    }
}
