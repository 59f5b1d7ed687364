/*
 * Groups numeric codes as nested enums for the Bluetooth protocol choice, the timeout level and
 * the error kinds; each constant keeps its number in a public value field.
 */
package com.meltavik.bt.control.common;

public class SuperDefs {
	public static enum SuperDefs_PROTOCOL_TYPE {
		PROTOCOL_BLE(1), PROTOCOL_SPP(2);
		public int value;
		SuperDefs_PROTOCOL_TYPE(int index) {
			value = index;
		}
	}

	// Time-out Level
	public static enum SuperDefs_TimeOutLevel {
		TimeOutLevel_Short(1), TimeOutLevel_Noanmal(2), TimeOutLevel_Long(3);
		public int value;
		SuperDefs_TimeOutLevel(int index) {
			value = index;
		}
	}

	/**
	 * Codes run from 1 to 9 in declaration order, so value equals ordinal() plus one.
	 */
	public static enum SuperDefs_ERRORCODE {
		ERRORCODE_SCANNER_LOST(1),
		ERRORCODE_WRITEDESCRIPTOR(2),
		ERRORCODE_SPP_CONNECT_FAILED(3),
		ERRORCODE_SPP_CONNECT_LOST(4),
		ERRORCODE_BT_NOT_OPEN(5),
		ERRORCODE_BT_IS_SCANNING(6),
		ERRORCODE_SPP_SEARCH_TIMEOUT(7),
		ERRORCODE_RECONNECT_MAXRETRIESEXCEEDED(8),
		ERRORCODE_BLE_SEARCH_TIMEOUT(9);

		public int value;
		SuperDefs_ERRORCODE(int index) {value = index;}

	}
}
