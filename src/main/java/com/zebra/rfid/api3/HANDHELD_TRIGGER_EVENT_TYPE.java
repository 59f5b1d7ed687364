package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Enum of RFID Handheld Trigger Event Types
 */
public class HANDHELD_TRIGGER_EVENT_TYPE {

    /**
     * Handheld Trigger Released Event
     */
    public static final HANDHELD_TRIGGER_EVENT_TYPE HANDHELD_TRIGGER_RELEASED = new HANDHELD_TRIGGER_EVENT_TYPE("HANDHELD_TRIGGER_RELEASED",0);

    /**
     * Handheld Trigger Pressed Event
     */
    public static final HANDHELD_TRIGGER_EVENT_TYPE HANDHELD_TRIGGER_PRESSED = new HANDHELD_TRIGGER_EVENT_TYPE("HANDHELD_TRIGGER_PRESSED",1);

    /**
     * The static block at the end of the class fills this map, after this initializer and after
     * both constants are built. A new constant needs its own put there, or lookups will miss it.
     */
    private static TreeMap valuesByOrdinal = new TreeMap();

    /**
     * @param rki Integer
     * @return HANDHELD_TRIGGER_EVENT_TYPE
     */
    public static HANDHELD_TRIGGER_EVENT_TYPE GetHandleTriggerEventTypeValue(int rki){
        // Returns null for any ordinal not registered, such as 2 or -1, rather than throwing.
        return (HANDHELD_TRIGGER_EVENT_TYPE)valuesByOrdinal.get(new Integer(rki));
    }

    private final String name;

    /**
     * ordinal int value
     */
    public final int ordinal;

    private HANDHELD_TRIGGER_EVENT_TYPE(String s, int i){
        name = s;
        ordinal = i;
    }

    /**
     * @param i int input to compare
     * @return compare result
     */
    public boolean equals(int i)
    {
        return (i == ordinal);
    }

    /**
     * @return int
     */
    public int getValue()
    {
        return ordinal;
    }

    /**
     * @return String
     */
    public String toString()
    {
        return name;
    }

    static
    {
        valuesByOrdinal.put(new Integer(HANDHELD_TRIGGER_RELEASED.ordinal), HANDHELD_TRIGGER_RELEASED);
        valuesByOrdinal.put(new Integer(HANDHELD_TRIGGER_PRESSED.ordinal), HANDHELD_TRIGGER_PRESSED);
    }
}
