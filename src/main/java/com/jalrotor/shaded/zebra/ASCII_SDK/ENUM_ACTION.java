/*
 * Maps Select action codes 0 to 7 to constants whose getEnumValue returns the same code, and turns
 * a code string back into its constant.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The eight Gen2 Select actions, by their action code.
 */
public enum ENUM_ACTION {
	INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL(0),
	INV_A_OR_ASRT_SL(1),
	NOT_INV_B_OR_NOT_DSRT_SL(2),
	INV_A2BB2A_NOT_INV_A_OR_NEG_SL_NOT_ASRT_SL(3),
	INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL(4),
	INV_B_OR_DSRT_SL(5),
	NOT_INV_A_OR_NOT_ASRT_SL(6),
	NOT_INV_A2BB2A_OR_NOT_NEG_SL(7)
	;
	private int enumValue;
	private ENUM_ACTION(int i) { this.enumValue = i; }
	public int getEnumValue() { return this.enumValue; }
	public static ENUM_ACTION getEnum(String strEnumValue) {
		// The string becomes an int through ASCIIUtil; for example "5" gives INV_B_OR_DSRT_SL, and
		// any value outside 0 to 7 returns null instead of throwing, so callers must check.
		int intValue = (int)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "int");
		switch(intValue)
		{
			case 0:		return ENUM_ACTION.INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL;
			case 1:		return ENUM_ACTION.INV_A_OR_ASRT_SL;
			case 2:		return ENUM_ACTION.NOT_INV_B_OR_NOT_DSRT_SL;
			case 3:		return ENUM_ACTION.INV_A2BB2A_NOT_INV_A_OR_NEG_SL_NOT_ASRT_SL;
			case 4:		return ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL;
			case 5:		return ENUM_ACTION.INV_B_OR_DSRT_SL;
			case 6:		return ENUM_ACTION.NOT_INV_A_OR_NOT_ASRT_SL;
			case 7:		return ENUM_ACTION.NOT_INV_A2BB2A_OR_NOT_NEG_SL;
		}
		return null;
	}
}
