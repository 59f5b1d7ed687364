/*
 * Defines four modulation constants with ordinals 0 to 3 and turns an int back into its constant
 * through a TreeMap that is filled once when the class loads.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * <p>Enum of RFID Modulation Types.</p>
 */
public class MODULATION {

    public static final MODULATION MV_FM0 = new MODULATION("MV_FM0",0);

    public static final MODULATION MV_2 = new MODULATION("MV_2",1);

    public static final MODULATION MV_4 = new MODULATION("MV_4",2);

    public static final MODULATION MV_8 = new MODULATION("MV_8",3);

    /**
     * Declared after the constants, so it is still null while they are constructed; the
     * constructor must not touch it, and the static block fills it afterwards.
     */
    private static TreeMap valuesByOrdinal = new TreeMap();

    private final String name;

    /**
     * ordinal int value
     */
    public final int ordinal;

    public static MODULATION GetModulationValue(int rki){

        // Returns null for an ordinal that has no entry: 2 gives MV_4, while 7 gives null.
        return (MODULATION)valuesByOrdinal.get(new Integer(rki));
    }

    private MODULATION(String s, int i){
        name = s;
        ordinal = i;
    }

    /**
     * @param i int comparison base
     * @return boolean equality state
     */
    public boolean equals(int i)
    {
        return (i == ordinal);
    }

    /**
     * @return int ordinal value
     */
    public int getValue()
    {
        return ordinal;
    }

    /**
     * @return String identifier
     */
    public String toString()
    {
        return name;
    }

    static
    {
        valuesByOrdinal.put(new Integer(MV_FM0.ordinal), MV_FM0);
        valuesByOrdinal.put(new Integer(MV_2.ordinal), MV_2);
        valuesByOrdinal.put(new Integer(MV_4.ordinal), MV_4);
        valuesByOrdinal.put(new Integer(MV_8.ordinal), MV_8);
    }
}
