package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Enum of different memory areas (EPC,TID and User banks) that can be read,written or locked
 */
public class MEMORY_BANK {

    /**
     * Reserved bank, contains kill and access passwords
     */
    public static final MEMORY_BANK MEMORY_BANK_RESERVED = new MEMORY_BANK("MEMORY_BANK_RESERVED",0);

    /**
     * EPC bank
     */
    public static final MEMORY_BANK MEMORY_BANK_EPC = new MEMORY_BANK("MEMORY_BANK_EPC",1);

    /**
     * TID bank
     */
    public static final MEMORY_BANK MEMORY_BANK_TID = new MEMORY_BANK("MEMORY_BANK_TID",2);

    /**
     * User bank
     */
    public static final MEMORY_BANK MEMORY_BANK_USER = new MEMORY_BANK("MEMORY_BANK_USER",3);

    private static TreeMap valuesByOrdinal = new TreeMap();

    /**
     * @param rki memory bank type
     * @return memory bank
     */
    public static MEMORY_BANK GetMemoryBankValue(int rki){

        // Returns null for any value outside 0 to 3.
        return (MEMORY_BANK)valuesByOrdinal.get(new Integer(rki));
    }

	/**
     * @param rki memory bank type
     * @return memory bank
     */
    public static MEMORY_BANK GetMemoryBankValue(String rki){

        MEMORY_BANK result = null;
        // Matching ignores case under the default locale, so "EPC" and "Epc" both give
        // MEMORY_BANK_EPC. A null argument throws NullPointerException here.
        String bank = rki.toLowerCase();
        switch (bank){
            case "reserved":
                // These ordinals are hard-coded and must stay equal to the constants' values 0 to
                // 3.
                result = (MEMORY_BANK)valuesByOrdinal.get(new Integer(0));
                break;
            case "epc":
                result = (MEMORY_BANK)valuesByOrdinal.get(new Integer(1));
                break;
            case "tid":
                result = (MEMORY_BANK)valuesByOrdinal.get(new Integer(2));
                break;
            case "user":
                result = (MEMORY_BANK)valuesByOrdinal.get(new Integer(3));
                break;
            default:
                // Unrecognised names return null rather than throwing.
                break;
        }
        return result;
    }

    private final String name;
    /**
     * ordinal int value
     */
    public final int ordinal;

    private MEMORY_BANK(String s, int i){
        name = s;
        ordinal = i;
    }

    /**
     * @param i int comparison data
     * @return comparison result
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
        valuesByOrdinal.put(new Integer(MEMORY_BANK_RESERVED.ordinal), MEMORY_BANK_RESERVED);
        valuesByOrdinal.put(new Integer(MEMORY_BANK_EPC.ordinal), MEMORY_BANK_EPC);
        valuesByOrdinal.put(new Integer(MEMORY_BANK_TID.ordinal), MEMORY_BANK_TID);
        valuesByOrdinal.put(new Integer(MEMORY_BANK_USER.ordinal), MEMORY_BANK_USER);
    }
}
