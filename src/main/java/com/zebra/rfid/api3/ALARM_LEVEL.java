package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Alarm level types
 */
public class ALARM_LEVEL
{
    /**
     * Low
     */
    public static final ALARM_LEVEL LOW = new ALARM_LEVEL("LOW", 0);
    /**
     * High
     */
    public static final ALARM_LEVEL HIGH = new ALARM_LEVEL("HIGH", 1);
    /**
     * Critical
     */
    public static final ALARM_LEVEL CRITICAL = new ALARM_LEVEL("CRITICAL", 2);

    private String name;
    public final int ordinal;

    private ALARM_LEVEL(String name, int ordinal)
    {
        this.name = name;
        this.ordinal = ordinal;
    }

    /**
     * Maps codes 0 to 2 to LOW, HIGH and CRITICAL. It is filled once by the static block below.
     */
    private static TreeMap alarmLevelTypeMap = new TreeMap();

    /**
     * Must follow the constant declarations, since static initializers run in textual order.
     */
    static
    {
        alarmLevelTypeMap.put(new Integer(LOW.ordinal), LOW);
        alarmLevelTypeMap.put(new Integer(HIGH.ordinal), HIGH);
        alarmLevelTypeMap.put(new Integer(CRITICAL.ordinal), CRITICAL);
    }

    /**
     * Gets the Alarm level type object related to given value
     *
     * @param value integer value
     * @return Alarm level type object which is related to given value
     */
    public static ALARM_LEVEL GetAlarmLevelTypeValue(int value)
    {
        // Returns null for any value other than 0, 1 or 2.
        return (ALARM_LEVEL) alarmLevelTypeMap.get(new Integer(value));
    }

    /**
     * Gets whether the current enum object is equal to the specified value.
     *
     * @param value value object which is need to be compared with corresponding object
     * @return return whether current objects is equal to the specified object or not
     */
    public boolean equals(int value)
    {
        // Overload, not an override of Object.equals(Object).
        return value == ordinal;
    }

    /**
     * Gets integer value of corresponding object.
     *
     * @return integer value associated with the alarm level
     */
    public int getValue()
    {
        return this.ordinal;
    }

    public String toString()
    {
        return name;
    }
}
