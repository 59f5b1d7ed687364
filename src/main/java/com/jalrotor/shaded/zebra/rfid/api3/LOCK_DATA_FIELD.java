/*
 * Defines five fixed lock-target constants with ordinals 0 through 4, each pairing a printable
 * name with that int. The private constructor means no other instances exist, and nothing here
 * maps an int back to a constant.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class LOCK_DATA_FIELD {

    public static final LOCK_DATA_FIELD LOCK_KILL_PASSWORD = new LOCK_DATA_FIELD("LOCK_KILL_PASSWORD", 0);

    public static final LOCK_DATA_FIELD LOCK_ACCESS_PASSWORD = new LOCK_DATA_FIELD("LOCK_ACCESS_PASSWORD", 1);

    public static final LOCK_DATA_FIELD LOCK_EPC_MEMORY = new LOCK_DATA_FIELD("LOCK_EPC_MEMORY", 2);

    public static final LOCK_DATA_FIELD LOCK_TID_MEMORY = new LOCK_DATA_FIELD("LOCK_TID_MEMORY", 3);

    public static final LOCK_DATA_FIELD LOCK_USER_MEMORY = new LOCK_DATA_FIELD("LOCK_USER_MEMORY", 4);

    private final String name;

    public final int ordinal;

    private LOCK_DATA_FIELD(String s, int i){
        name = s;
        ordinal = i;
    }

    /**
     * @param i int data
     * @return boolean
     */
    public boolean equals(int i)
    {
        // Overloads rather than overrides Object.equals, so collections still compare by identity;
        // LOCK_EPC_MEMORY.equals(2) is true.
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

}
