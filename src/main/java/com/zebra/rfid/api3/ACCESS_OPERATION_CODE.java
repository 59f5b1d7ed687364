/*
 * Fixed set of access operation codes written as typesafe constants: each constant carries a
 * display name and an integer code. A static map from code to constant lets callers turn a
 * received integer back into its constant. A second lookup maps a few lowercase operation words to
 * constants through the same map. Codes are not contiguous: 11 to 19 are unused, 20 to 22 are
 * assigned out of declaration order, and the none code is 255.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class ACCESS_OPERATION_CODE {

	/**
	 * The private constructor keeps the instances to these constants, so they can be compared by
	 * reference.
	 */
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_READ = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_READ", 0);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_WRITE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_WRITE", 1);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_LOCK =  new ACCESS_OPERATION_CODE("ACCESS_OPERATION_LOCK", 2);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_KILL = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_KILL", 3);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_BLOCK_WRITE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_BLOCK_WRITE", 4);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_BLOCK_ERASE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_BLOCK_ERASE", 5);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_RECOMMISSION = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_RECOMMISSION", 6);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_BLOCK_PERMALOCK = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_BLOCK_PERMALOCK", 7);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NXP_SET_EAS = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NXP_SET_EAS", 8);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NXP_READ_PROTECT = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NXP_READ_PROTECT", 9);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NXP_RESET_READ_PROTECT = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NXP_RESET_READ_PROTECT", 10);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NXP_CHANGE_CONFIG = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NXP_CHANGE_CONFIG", 22);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_IMPINJ_QT_READ = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_IMPINJ_QT_READ", 21);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_IMPINJ_QT_WRITE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_IMPINJ_QT_WRITE", 20);
	public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NONE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NONE", 0xFF);

	/**
	 * The map is declared after the constants, so in textual static initialization order every
	 * constant exists before the block below stores it. Each code is distinct, so no entry
	 * overwrites another.
	 */
	private static TreeMap accessOperationCodeMap = new TreeMap();
	static
	{
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_READ.getValue()), ACCESS_OPERATION_READ);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_WRITE.getValue()), ACCESS_OPERATION_WRITE);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_LOCK.getValue()), ACCESS_OPERATION_LOCK);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_KILL.getValue()), ACCESS_OPERATION_KILL);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_BLOCK_WRITE.getValue()), ACCESS_OPERATION_BLOCK_WRITE);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_BLOCK_ERASE.getValue()), ACCESS_OPERATION_BLOCK_ERASE);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_RECOMMISSION.getValue()), ACCESS_OPERATION_RECOMMISSION);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_BLOCK_PERMALOCK.getValue()), ACCESS_OPERATION_BLOCK_PERMALOCK);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_NXP_SET_EAS.getValue()), ACCESS_OPERATION_NXP_SET_EAS);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_NXP_READ_PROTECT.getValue()), ACCESS_OPERATION_NXP_READ_PROTECT);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_NXP_RESET_READ_PROTECT.getValue()), ACCESS_OPERATION_NXP_RESET_READ_PROTECT);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_NXP_CHANGE_CONFIG.getValue()), ACCESS_OPERATION_NXP_CHANGE_CONFIG);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_IMPINJ_QT_READ.getValue()), ACCESS_OPERATION_IMPINJ_QT_READ);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_IMPINJ_QT_WRITE.getValue()), ACCESS_OPERATION_IMPINJ_QT_WRITE);
		accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_NONE.getValue()), ACCESS_OPERATION_NONE);
	}

	private final String name;
	/**
	 * This is the integer code itself, not the declaration position; getValue returns it.
	 */
	public final int ordinal;

	private ACCESS_OPERATION_CODE(final String name, final int ordinal) 
	{
		this.name = name;
		this.ordinal = ordinal;
	}

	public static ACCESS_OPERATION_CODE GetAccessOperationCodeValue(int type) 
	{
		// Returns null for a code with no constant, so 21 gives ACCESS_OPERATION_IMPINJ_QT_READ
		// but 11 gives null.
		return ACCESS_OPERATION_CODE.class.cast(accessOperationCodeMap.get(new Integer(type)));
	}

	public static ACCESS_OPERATION_CODE GetAccessOperationCodeValue(String operation) 
	{
		// Lowercasing uses the default locale, and a null operation throws NullPointerException.
		String operationLowerCase = operation.toLowerCase();
		ACCESS_OPERATION_CODE returnCode = null;
		// Only six words are recognised, so "BlockErase" gives ACCESS_OPERATION_BLOCK_ERASE, while
		// any other word, including "blockwrite", returns null.
		switch(operationLowerCase){

		case "read":
			returnCode = ACCESS_OPERATION_CODE.class.cast(accessOperationCodeMap.get(new Integer(ACCESS_OPERATION_READ.getValue())));
			break;
		case "write":
			returnCode = ACCESS_OPERATION_CODE.class.cast(accessOperationCodeMap.get(new Integer(ACCESS_OPERATION_WRITE.getValue())));
			break;
		case "lock":
			returnCode = ACCESS_OPERATION_CODE.class.cast(accessOperationCodeMap.get(new Integer(ACCESS_OPERATION_LOCK.getValue())));
			break;
		case "kill":
			returnCode = ACCESS_OPERATION_CODE.class.cast(accessOperationCodeMap.get(new Integer(ACCESS_OPERATION_KILL.getValue())));
			break;
		case "blockerase":
			returnCode = ACCESS_OPERATION_CODE.class.cast(accessOperationCodeMap.get(new Integer(ACCESS_OPERATION_BLOCK_ERASE.getValue())));
			break;
		case "blockpermalock":
			returnCode = ACCESS_OPERATION_CODE.class.cast(accessOperationCodeMap.get(new Integer(ACCESS_OPERATION_BLOCK_PERMALOCK.getValue())));
			break;
		}
		return returnCode;
	}

	/**
	 * This is an int overload, not an override of Object.equals, so collections still compare
	 * these constants by reference.
	 */
	public boolean equals(int operationCode)
	{
		return (operationCode == ordinal);
	}

	public int getValue() { return ordinal; }
	/**
	 * Returns the name given at construction, which matches the constant's field name.
	 */
	public String toString() { return name; }
}
