package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * @brief Enum of RFID Inventory States
 */
public class INVENTORY_STATE {

    public static final INVENTORY_STATE INVENTORY_STATE_A = new INVENTORY_STATE("INVENTORY_STATE_A",0);

    public static final INVENTORY_STATE INVENTORY_STATE_B = new INVENTORY_STATE("INVENTORY_STATE_B",1);

    /**
     * <p>AB Flip setting enables inventorying tags in both A & B states when inventory is started.</p>
     */
    public static final INVENTORY_STATE INVENTORY_STATE_AB_FLIP = new INVENTORY_STATE("INVENTORY_STATE_AB_FLIP",2);

    private final String name;
    private static TreeMap valuesByOrdinal = new TreeMap();

    /**
     * ordinal int value
     */
    public final int ordinal;

    /**
     * @param rki Integer
     * @return INVENTORY_STATE
     */
    public static INVENTORY_STATE GetInventoryState(int rki){
        // Only 0, 1 and 2 are registered, and any other value returns null.
        return (INVENTORY_STATE)valuesByOrdinal.get(new Integer(rki));
    }

    private INVENTORY_STATE(String s, int i){
        name = s;
        ordinal = i;
    }

    /**
     * @param i int input to compare
     * @return compare result
     */
    public boolean equals(int i)
    {
        // This overloads Object.equals rather than overriding it, so equals(Object) still compares
        // by identity. The private constructor means the three constants are the only instances.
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
        valuesByOrdinal.put(new Integer(INVENTORY_STATE_A.ordinal), INVENTORY_STATE_A);
        valuesByOrdinal.put(new Integer(INVENTORY_STATE_B.ordinal), INVENTORY_STATE_B);
        valuesByOrdinal.put(new Integer(INVENTORY_STATE_AB_FLIP.ordinal), INVENTORY_STATE_AB_FLIP);
    }
}
