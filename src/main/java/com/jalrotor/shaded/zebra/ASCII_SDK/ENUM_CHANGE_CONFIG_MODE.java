/*
 * Maps the two change config codes, 0 and 1, to constants and back.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * What a changeconfig command does with the reader configuration.
 */
public enum ENUM_CHANGE_CONFIG_MODE {
	SAVE_CONFIG(0),
	RESTORE_FACTORY_DEFAULTS(1)
	;
	private int enumValue;
	private ENUM_CHANGE_CONFIG_MODE(int i) { this.enumValue = i; }
	public int getEnumValue() { return this.enumValue; }
	public static ENUM_CHANGE_CONFIG_MODE getEnum(String strEnumValue) {
		// Only a value that parses to 0 or 1 maps to a constant; every other parsed value returns
		// null.
		int intValue = (int)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "int");
		switch(intValue)
		{
			case 0:		return ENUM_CHANGE_CONFIG_MODE.SAVE_CONFIG;
			case 1:		return ENUM_CHANGE_CONFIG_MODE.RESTORE_FACTORY_DEFAULTS;
		}
		return null;
	}
}
