/*
 * Defines four Gen2V2 operation constants with codes 0 to 3. A constant can be got back in two
 * ways: from a raw integer code through a static map, or from an operation name string. Both
 * lookups return null when nothing matches. The map is filled in a static block that runs after
 * the constants are built.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Opcode values for G2V2 operations  <br>
 * To convert Int to Enum: GEN2V2_OPERATION_CODE.GetG2V2OperationCodeValue(value) to get the corresponding enum value.
 */

public class GEN2V2_OPERATION_CODE {

    /**
     * Gen2V2 Authenticate Operation
     */
    public static final GEN2V2_OPERATION_CODE G2V2_OPERATION_AUTHENTICATE = new GEN2V2_OPERATION_CODE("G2V2_OPERATION_AUTHENTICATE", 0);
    /**
     * Gen2V2 Untraceable Operation
     */
    public static final GEN2V2_OPERATION_CODE G2V2_OPERATION_UNTRACEABLE = new GEN2V2_OPERATION_CODE("G2V2_OPERATION_UNTRACEABLE", 1);
    /**
     * Gen2V2 ReadBuffer Operation
     */
    public static final GEN2V2_OPERATION_CODE G2V2_OPERATION_READBUFFER = new GEN2V2_OPERATION_CODE("G2V2_OPERATION_READBUFFER", 2);
    /**
     * Gen2V2 Crypto Operation
     */
    public static final GEN2V2_OPERATION_CODE G2V2_OPERATION_CRYPTO = new GEN2V2_OPERATION_CODE("G2V2_OPERATION_CRYPTO", 3);

    /**
     * Maps each boxed Integer code to its constant; the map is a raw TreeMap, so every get needs a
     * cast.
     */
    private static TreeMap g2v2OperationCodeMap = new TreeMap();

    static {
        g2v2OperationCodeMap.put(new Integer(G2V2_OPERATION_AUTHENTICATE.ordinal), G2V2_OPERATION_AUTHENTICATE);
        g2v2OperationCodeMap.put(new Integer(G2V2_OPERATION_UNTRACEABLE.ordinal), G2V2_OPERATION_UNTRACEABLE);
        g2v2OperationCodeMap.put(new Integer(G2V2_OPERATION_READBUFFER.ordinal), G2V2_OPERATION_READBUFFER);
        g2v2OperationCodeMap.put(new Integer(G2V2_OPERATION_CRYPTO.ordinal), G2V2_OPERATION_CRYPTO);
    }
    /**
     * Looks the boxed code up in the map; for example 2 yields the READBUFFER constant and 7
     * yields null.
     */
    public static GEN2V2_OPERATION_CODE GetG2V2OperationCodeValue(int operationCode) {
        return (GEN2V2_OPERATION_CODE)g2v2OperationCodeMap.get(new Integer(operationCode));
    }
    /**
     * Matches the name without regard to case, so "Crypto" and "CRYPTO" both give the CRYPTO
     * constant. Any other text falls through to null, and a null argument throws
     * NullPointerException from toLowerCase.
     */
    public static GEN2V2_OPERATION_CODE GetG2V2OperationCodeValue(String operationCode) {
        switch (operationCode.toLowerCase())
        {
            case "authenticate":
                return (GEN2V2_OPERATION_CODE) g2v2OperationCodeMap.get(new Integer(G2V2_OPERATION_AUTHENTICATE.ordinal));
            case "untraceable":
                return (GEN2V2_OPERATION_CODE) g2v2OperationCodeMap.get(new Integer(G2V2_OPERATION_UNTRACEABLE.ordinal));
            case "readbuffer":
                return (GEN2V2_OPERATION_CODE) g2v2OperationCodeMap.get(new Integer(G2V2_OPERATION_READBUFFER.ordinal));
            case "crypto":
                return (GEN2V2_OPERATION_CODE) g2v2OperationCodeMap.get(new Integer(G2V2_OPERATION_CRYPTO.ordinal));
        }
        return null;
    }
    private final String name;
    public final int ordinal;
    private GEN2V2_OPERATION_CODE(String s,int ordinal)
    {
        name = s;
        this.ordinal = ordinal;

    }
    /**
     * Compares only the code, so G2V2_OPERATION_CRYPTO.equals(3) is true; Object.equals itself is
     * not overridden.
     */
    public boolean equals(int i)
    {
        return(i == this.ordinal);
    }
    public int getValue(){ return this.ordinal; }
    @Override
    public String toString()
    {
        return this.name;
    }
}
