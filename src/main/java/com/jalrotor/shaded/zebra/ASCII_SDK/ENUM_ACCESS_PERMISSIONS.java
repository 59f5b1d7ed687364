/*
 * Maps access permission codes 0 to 4 to constants and turns a code string back into its constant.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * Gen2 lock permissions of a password or memory bank, by their two lock bits.
 */
public enum ENUM_ACCESS_PERMISSIONS {
	ACCESSIBLE(0),
	PERM_ACCESSIBLE(1),
	SECURED_ACCESSIBLE(2),
	ALWAYS_NOT_ACCESSIBLE(3),
	UNKNOWN(4)
	;
	private int enumValue;
	private ENUM_ACCESS_PERMISSIONS(int i) { this.enumValue = i; }
	public int getEnumValue() { return this.enumValue; }
	public static ENUM_ACCESS_PERMISSIONS getEnum(String strEnumValue) {
		// ASCIIUtil parses the text as an int; for example "3" gives ALWAYS_NOT_ACCESSIBLE, while
		// any code outside 0 to 4 leaves the switch and yields null.
		int intValue = (int)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "int");
		switch(intValue)
		{
			case 0:		return ENUM_ACCESS_PERMISSIONS.ACCESSIBLE;
			case 1:		return ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE;
			case 2:		return ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE;
			case 3:		return ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE;
			case 4:		return ENUM_ACCESS_PERMISSIONS.UNKNOWN;
		}
		return null;
	}
}
