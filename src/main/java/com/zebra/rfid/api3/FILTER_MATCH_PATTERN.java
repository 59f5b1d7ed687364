/*
 * Defines five filter match patterns as typed constants, each pairing a display name with an
 * integer code from 0 to 4; callers compare against raw codes with equals(int) and read the code
 * back with getValue().
 */
package com.zebra.rfid.api3;

public class FILTER_MATCH_PATTERN {
    public static final FILTER_MATCH_PATTERN A_AND_B = new FILTER_MATCH_PATTERN("A_AND_B", 0);
    public static final FILTER_MATCH_PATTERN NOTA_AND_B = new FILTER_MATCH_PATTERN("NOTA_AND_B", 1);
    public static final FILTER_MATCH_PATTERN NOTA_AND_NOTB = new FILTER_MATCH_PATTERN("NOTA_AND_NOTB", 2);
    public static final FILTER_MATCH_PATTERN A_AND_NOTB = new FILTER_MATCH_PATTERN("A_AND_NOTB", 3);
    public static final FILTER_MATCH_PATTERN A = new FILTER_MATCH_PATTERN("A", 4);

    private final String name;
    public final int ordinal;

    private FILTER_MATCH_PATTERN(String s, int ordinal) {
        name = s;
        this.ordinal = ordinal;
    }

    /**
     * Overloads, not overrides, Object.equals: for example A.equals(4) is true and A.equals(0) is
     * false.
     */
    public boolean equals(int i) {
        return (i == this.ordinal);
    }

    public int getValue()
    {
        return this.ordinal;
    }
    @Override
    public String toString() {
        return this.name;
    }
}
