package com.zebra.rfid.api3;

/**
 *  enumeration for the kind locking privilege that can be applied for the respective field
 */
public class LOCK_PRIVILEGE
{
	
	private final String name;
	public final int ordinal;
	
	
	private LOCK_PRIVILEGE(String name1, int ordinal1)
	{
		
		name = name1;
		ordinal = ordinal1;
	}
		
	public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_NONE = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_NONE", 0);
	public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_READ_WRITE = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_READ_WRITE", 1);
	public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_PERMA_LOCK = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_PERMA_LOCK", 2);
	public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_PERMA_UNLOCK = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_PERMA_UNLOCK", 3);
	public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_UNLOCK = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_UNLOCK", 4);
	
	/**
	 * Takes a raw ordinal; Object.equals is not overridden, so two instances still compare by
	 * identity.
	 */
	public boolean equals(int ordinalVal)
	{
		return ordinalVal == this.ordinal ? true : false;
	}
	
	public int getValue()
	{
		return this.ordinal;
	}
	
	public String toString()
	{
		return name;

	}

	/**
	 * Get the actual enum value matching to the lock privilege string
	 * @param sPrivilege Privilege string to match with the enum privilege value
	 * @return Enum privilege value
	 */
	public static LOCK_PRIVILEGE GetLockPrivilegeName(String sPrivilege){
		// Starts as NONE, so unrecognized text yields NONE rather than null; no case is needed for
		// a "none" string.
		LOCK_PRIVILEGE ePrivilege = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;

		// Lower-casing makes the match case-insensitive; a null argument throws
		// NullPointerException.
		String sColibriPrivilege = sPrivilege.toLowerCase();
		switch (sColibriPrivilege){
			case "read and write":
				ePrivilege = LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE;
				break;

			case "permanent lock":
				ePrivilege = LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK;
				break;

			case "permanent unlock":
				ePrivilege = LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK;
				break;

			case "unlock":
				ePrivilege = LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK;
				break;

		}
		return ePrivilege;
	}

}
