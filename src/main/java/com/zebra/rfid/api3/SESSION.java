/*
 * Four sessions, S0 to S3, numbered 0 to 3, each printing its name, with a map from the number
 * back to the session. The map is declared after the constants and filled by the static block at
 * the end, which runs once all four exist.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class SESSION {
    public static final SESSION SESSION_S0 = new SESSION("SESSION_S0", 0);
    public static final SESSION SESSION_S1 = new SESSION("SESSION_S1", 1);
    public static final SESSION SESSION_S2 = new SESSION("SESSION_S2", 2);
    public static final SESSION SESSION_S3 = new SESSION("SESSION_S3", 3);
    private final String name;
    public final int ordinal;
    private static TreeMap sessionsByValue = new TreeMap();

    private SESSION(String dataName, int dataValue) {
        this.name = dataName;
        this.ordinal = dataValue;
    }

    /**
     * Any number outside 0 to 3 gives null.
     */
    public static SESSION GetSession(int Id) {
        return (SESSION)sessionsByValue.get(new Integer(Id));
    }


    public boolean equals(int session) {
        return session == this.ordinal ? true : false;
    }

    public int getValue() {
        return this.ordinal;
    }

    public String toString() {
        return this.name;
    }


    static {
        sessionsByValue.put(new Integer(SESSION_S0.ordinal), SESSION_S0);
        sessionsByValue.put(new Integer(SESSION_S1.ordinal), SESSION_S1);
        sessionsByValue.put(new Integer(SESSION_S2.ordinal), SESSION_S2);
        sessionsByValue.put(new Integer(SESSION_S3.ordinal), SESSION_S3);
    }
}
