package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * It allows the user to configure an antenna as transmitter(bistatic) or receiver(bistatic) or both(monostatic).
 */
public class ANTENNA_MODE
{
    /**
     * Bistatic antenna mode.
     */
    public static final ANTENNA_MODE ANTENNA_MODE_BISTATIC = new ANTENNA_MODE("ANTENNA_MODE_BISTATIC", 0);
    /**
     * Monostatic antenna mode.
     */
    public static final ANTENNA_MODE ANTENNA_MODE_MONOSTATIC = new ANTENNA_MODE("ANTENNA_MODE_MONOSTATIC", 1);

    private String name;
    public final int ordinal;

    private ANTENNA_MODE(String name, int ordinal)
    {
        this.name = name;
        this.ordinal = ordinal;
    }

    /**
     * Maps 0 to BISTATIC and 1 to MONOSTATIC. It is filled once by the static block below.
     */
    private static TreeMap antennaModeMap = new TreeMap();

    /**
     * Must follow the constant declarations, since static initializers run in textual order.
     */
    static
    {
        antennaModeMap.put(new Integer(ANTENNA_MODE_BISTATIC.ordinal), ANTENNA_MODE_BISTATIC);
        antennaModeMap.put(new Integer(ANTENNA_MODE_MONOSTATIC.ordinal), ANTENNA_MODE_MONOSTATIC);
    }

    /**
     * Gets the antenna mode value.
     *
     * @param value integer value
     * @return antenna mode enum object.
     */
    public static ANTENNA_MODE GetAntennaModeValue(int value)
    {
        // Returns null for any value other than 0 or 1.
        return (ANTENNA_MODE) antennaModeMap.get(new Integer(value));
    }

    /**
     * Gets whether the current enum object is equal to the specified value.
     *
     * @param value value object which is need to be compared with corresponding object
     * @return return whether current objects is equal to the specified object or not
     */
    public boolean equals(int value)
    {
        // Overload, not an override of Object.equals(Object), so comparisons between objects stay
        // by identity.
        return value == ordinal;
    }

    /**
     * Gets integer value of corresponding object.
     *
     * @return integer value associated with the Antenna mode.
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
