package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * The options below define the type of stop trigger.
 */
public class ANTENNA_STOP_TRIGGER_TYPE
{
    /**
     * N attempts before stop.
     */
    public static final ANTENNA_STOP_TRIGGER_TYPE ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS = new ANTENNA_STOP_TRIGGER_TYPE("ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS", 1);
    /**
     * Milliseconds before stop.
     */
    public static final ANTENNA_STOP_TRIGGER_TYPE ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS = new ANTENNA_STOP_TRIGGER_TYPE("ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS", 2);
    /**
     * Seconds before stop.
     */
    public static final ANTENNA_STOP_TRIGGER_TYPE ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS = new ANTENNA_STOP_TRIGGER_TYPE("ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS", 3);
    /**
     * Based on GPI Pin and value programmed after boolean condition is met.
     */
    public static final ANTENNA_STOP_TRIGGER_TYPE GPI = new ANTENNA_STOP_TRIGGER_TYPE("GPI", 4);
    /**
     * Single inventory with limited duration.
     */
    public static final ANTENNA_STOP_TRIGGER_TYPE SINGLE_INVENTORY_LIMITED_DURATION = new ANTENNA_STOP_TRIGGER_TYPE("SINGLE_INVENTORY_LIMITED_DURATION", 5);
    /**
     * Unlike the other status classes, name is public and final here.
     */
    public final String name;
    public final int ordinal;

    /**
     * The constructor is public, so other code can build instances that are not the constants
     * above and are not in the map. Compare by getValue or equals(int), not by ==.
     */
    public ANTENNA_STOP_TRIGGER_TYPE(String name, int ordinal)
    {
        this.name = name;
        this.ordinal = ordinal;
    }

    private static TreeMap AntennaStopTriggerTypeEMap = new TreeMap();

    /**
     * Must follow the constant declarations so the constants are non-null when stored.
     */
    static
    {

        // Insertion order does not matter because the TreeMap orders by key. Codes run from 1 to
        // 5, and 0 is not registered.
        AntennaStopTriggerTypeEMap.put(new Integer(ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS.ordinal), ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS);
        AntennaStopTriggerTypeEMap.put(new Integer(ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS.ordinal), ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS);
        AntennaStopTriggerTypeEMap.put(new Integer(ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS.ordinal), ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS);
        AntennaStopTriggerTypeEMap.put(new Integer(GPI.ordinal), GPI);
        AntennaStopTriggerTypeEMap.put(new Integer(SINGLE_INVENTORY_LIMITED_DURATION.ordinal), SINGLE_INVENTORY_LIMITED_DURATION);
    }

    /**
     * Gets the antenna stop trigger value.
     *
     * @param value integer value
     * @return antenna stop trigger enum object.
     */
    public static ANTENNA_STOP_TRIGGER_TYPE GetAntennaStopTriggerTypeValue(int value)
    {
        // Returns null for 0, for negative values, and for anything above 5.
        return (ANTENNA_STOP_TRIGGER_TYPE) AntennaStopTriggerTypeEMap.get(new Integer(value));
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
     * @return integer value associated with the Antenna stop trigger type.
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
