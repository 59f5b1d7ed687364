package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Support for EPC Memory banks defined in the C1G2
 */
public class MEMORY_BANK
{
	
	private final String name;
	public final int ordinal;
	/**
	 * TreeMap object mapping ordinal values to MEMORY_BANK constants
	 */
	private static TreeMap memoryBankMap =new TreeMap();
	
	private MEMORY_BANK(String name1, int ordinal1)
	{
		
		this.name = name1;
		this.ordinal = ordinal1;
		
	}
		
	/**
	 * Ordinals 0 to 3 follow the C1G2 bank numbering. ALL (4) is an extra value outside that
	 * numbering.
	 */
	public static final MEMORY_BANK MEMORY_BANK_RESERVED = new MEMORY_BANK("MEMORY_BANK_RESERVED", 0);
	public static final MEMORY_BANK MEMORY_BANK_EPC = new MEMORY_BANK("MEMORY_BANK_EPC", 1);
	public static final MEMORY_BANK MEMORY_BANK_TID = new MEMORY_BANK("MEMORY_BANK_TID", 2);
	public static final MEMORY_BANK MEMORY_BANK_USER = new MEMORY_BANK("MEMORY_BANK_USER", 3);
	public static final MEMORY_BANK MEMORY_BANK_ALL = new MEMORY_BANK("MEMORY_BANK_ALL", 4);
	
	static {
		
		// Static initializers run in textual order, so the constants above already exist here.
		// Moving this block above them would fill the map with null values. The raw map makes
		// every lookup cast back to MEMORY_BANK.
		memoryBankMap.put(new Integer(MEMORY_BANK_RESERVED.ordinal), MEMORY_BANK_RESERVED);
		memoryBankMap.put(new Integer(MEMORY_BANK_EPC.ordinal), MEMORY_BANK_EPC);
		memoryBankMap.put(new Integer(MEMORY_BANK_TID.ordinal), MEMORY_BANK_TID);
		memoryBankMap.put(new Integer(MEMORY_BANK_USER.ordinal), MEMORY_BANK_USER);
		memoryBankMap.put(new Integer(MEMORY_BANK_ALL.ordinal), MEMORY_BANK_ALL);
		
	}
	
	/** 
	 * method used by the other classes to get the  corresponding 
	 * MEMORY_BANK enum value matching to the given integer. 
	 * @param intValue int value matching the MEMORY_BANK enum value.
	 * @return 
	 *  MEMORY_BANK Desired MEMORY_BANK enum value matching to the given integer.
	 *    
	 */
	public static MEMORY_BANK GetMemoryBankValue(int intValue)
	{
		// Returns null for any integer with no mapped bank, that is, anything outside 0 to 4.
		return (MEMORY_BANK) memoryBankMap.get (new Integer(intValue));
	} 
	
	/**
	 * method used by the other classes to get the corresponding MEMORY_BANK enum value, for the equivalent
	 * String value
	 * @param value Equivalent String value
	 * @return MEMORY_BANK enum value
	 */
	public static MEMORY_BANK GetMemoryBankValue(String value){

		MEMORY_BANK eMemoryBank = null;
		// The match is case-insensitive. A null argument throws NullPointerException, and unknown
		// text returns null.
		String sBankValue = value.toLowerCase();

		switch(sBankValue)
		{
			case "reserved":
				// The lookup goes through the map but yields the same instance as
				// MEMORY_BANK_RESERVED, so identity comparison still works.
				eMemoryBank = (MEMORY_BANK) memoryBankMap.get (new Integer(MEMORY_BANK_RESERVED.ordinal));
			break;

			case "epc":
				eMemoryBank = (MEMORY_BANK) memoryBankMap.get (new Integer(MEMORY_BANK_EPC.ordinal));
			break;

			case "tid":
				eMemoryBank = (MEMORY_BANK) memoryBankMap.get (new Integer(MEMORY_BANK_TID.ordinal));
			break;

			case "user":
				eMemoryBank = (MEMORY_BANK) memoryBankMap.get (new Integer(MEMORY_BANK_USER.ordinal));
			break;

			case "all":
				eMemoryBank = (MEMORY_BANK) memoryBankMap.get (new Integer(MEMORY_BANK_ALL.ordinal));
			break;
		}
		return eMemoryBank;
	}
	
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
}
