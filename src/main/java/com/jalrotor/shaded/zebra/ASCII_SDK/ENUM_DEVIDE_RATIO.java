/*
 * Maps divide ratio codes 0 and 1 to constants and parses a code string back; any other code
 * returns null.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The Gen2 divide ratio: code 0 is 8 and code 1 is 64/3.
 */
public enum ENUM_DEVIDE_RATIO {
	DR_8(0),
	DR_64_3(1)
	;
	private int enumValue;
	private ENUM_DEVIDE_RATIO(int i) { this.enumValue = i; }
	public int getEnumValue() { return this.enumValue; }
	public static ENUM_DEVIDE_RATIO getEnum(String strEnumValue) {
		int intValue = (int)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "int");
		switch(intValue)
		{
			case 0:		return ENUM_DEVIDE_RATIO.DR_8;
			case 1:		return ENUM_DEVIDE_RATIO.DR_64_3;
		}
		return null;
	}
}
