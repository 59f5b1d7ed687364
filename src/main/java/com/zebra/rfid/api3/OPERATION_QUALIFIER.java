/*
 * An enum-like class with three fixed instances, numbered 0 to 2, each compared through its
 * ordinal.
 */
package com.zebra.rfid.api3;

public class OPERATION_QUALIFIER
{
    public static final OPERATION_QUALIFIER C1G2_OPERATION = new OPERATION_QUALIFIER("C1G2_OPERATION", 0);
    
    public static final OPERATION_QUALIFIER NXP_EAS_SCAN = new OPERATION_QUALIFIER("NXP_EAS_SCAN", 1);
    
    public static final OPERATION_QUALIFIER LOCATE_TAG = new OPERATION_QUALIFIER("LOCATE_TAG", 2);
    
    public final int ordinal;
    private final String name;
    
    private OPERATION_QUALIFIER(String name, int id) {
        this.name = name;
        this.ordinal = id;
    }
    
    /**
     * Overloads equals with an int parameter rather than overriding equals(Object), which still
     * compares by identity.
     */
    public boolean equals(int value) { return value == this.ordinal; }
    
    public int getValue() { return this.ordinal; }
    
    @Override
    public String toString() {
        // Returns the constant's name, for example "LOCATE_TAG" for ordinal 2.
        return this.name;
    }
}
