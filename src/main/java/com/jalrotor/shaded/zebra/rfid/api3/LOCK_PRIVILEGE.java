package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * <p> <b>LOCK_PRIVILEGE</b> - Kill, Access, EPC , TID and User banks can all be locked for different lock data fields.</p>
 */
public class LOCK_PRIVILEGE {

    /**
     * No lock privilege.
     */
    public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_NONE = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_NONE",0);

    /**
     * Read Write lock privilege.
     */
    public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_READ_WRITE = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_READ_WRITE",1);

    /**
     * Perma Lock privilege.
     */
    public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_PERMA_LOCK = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_PERMA_LOCK",2);

    /**
     * Perma Unlock privilege.
     */
    public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_PERMA_UNLOCK = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_PERMA_UNLOCK",3);

    /**
     * Unlock privilege.
     */
    public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_UNLOCK = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_UNLOCK",4);

    private final String name;

    /**
     * ordinal int value
     */
    public final int ordinal;

    /**
     * The constructor is private, so the five constants are the only instances and reference
     * comparison works. Ordinals 0 to 4 are not a ranking: UNLOCK is 4, after PERMA_UNLOCK at 3.
     * This class has no reverse lookup from an int.
     */
    private LOCK_PRIVILEGE(String s, int i){
        name = s;
        ordinal = i;
    }

    /**
     * @param i int data
     * @return boolean equality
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
}
