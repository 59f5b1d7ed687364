/*
 * Maps status codes of Gen2 v2 tag access operations to fixed named constants and back again. Each
 * constant pairs a display name with an int code. A static TreeMap, filled once at class load,
 * indexes every constant by that code. GetAccessOperationStatusValue(int) reads the map directly.
 * The String overload first turns lower-cased text into a code through a switch and then reads the
 * same map, so both lookups return the shared instances rather than new objects.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Typesafe enumeration. The private constructor makes the constants below the only instances, so
 * they can be compared with ==. Each number is unique, from 0 to 27;
 * the text lookup below gives 20 to 23 for the successes and 24 to 27 for the errors.
 */
public class GEN2V2_OPERATION_STATUS {

	/**
	 * Codes 0 to 19 are declared in ascending order. Only the code matters to getValue,
	 * equals(int) and the map key, not the position of the declaration.
	 */
	public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS", 0);
	public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_CRC_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_TAG_CRC_ERROR", 1);
	public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_UNSPECIFIED_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_TAG_UNSPECIFIED_ERROR", 2);
	public static final GEN2V2_OPERATION_STATUS ACCESS_NO_RESPONSE_FROM_TAG = new GEN2V2_OPERATION_STATUS("ACCESS_NO_RESPONSE_FROM_TAG", 3);
	public static final GEN2V2_OPERATION_STATUS ACCESS_INSUFFICIENT_POWER = new GEN2V2_OPERATION_STATUS("ACCESS_INSUFFICIENT_POWER", 4);
	public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_MEMORY_LOCKED_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_TAG_MEMORY_LOCKED_ERROR", 5);
	public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_MEMORY_OVERRUN_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_TAG_MEMORY_OVERRUN_ERROR", 6);
	public static final GEN2V2_OPERATION_STATUS ACCESS_READ_LENGTH_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_READ_LENGTH_ERROR", 7);
	public static final GEN2V2_OPERATION_STATUS ACCESS_CRITERIA_NOT_MATCHING_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_CRITERIA_NOT_MATCHING_ERROR", 8);
	public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_PASSWORD_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_TAG_PASSWORD_ERROR", 9);
	public static final GEN2V2_OPERATION_STATUS ACCESS_BARKER_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_BARKER_ERROR", 10);
	public static final GEN2V2_OPERATION_STATUS ACCESS_LENGTH_BIT_PARITY_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_LENGTH_BIT_PARITY_ERROR", 11);
	public static final GEN2V2_OPERATION_STATUS ACCESS_REGULATORY_TIMEOUT_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_REGULATORY_TIMEOUT_ERROR", 12);
	public static final GEN2V2_OPERATION_STATUS ACCESS_OLIO_TIMEOUT_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_OLIO_TIMEOUT_ERROR", 13);
	public static final GEN2V2_OPERATION_STATUS ACCESS_RADIO_DWELL_TIMEOUT_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_RADIO_DWELL_TIMEOUT_ERROR", 14);
	public static final GEN2V2_OPERATION_STATUS ACCESS_IO_STOP_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_IO_STOP_ERROR", 15);
    public static final GEN2V2_OPERATION_STATUS ACCESS_STOP_REQUEST_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_STOP_REQUEST_ERROR", 16);
    public static final GEN2V2_OPERATION_STATUS ACCESS_CAUSE_UNKNOWN_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_CAUSE_UNKNOWN_ERROR", 17);
    public static final GEN2V2_OPERATION_STATUS ACCESS_RADIO_START_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_RADIO_START_ERROR", 18);
    public static final GEN2V2_OPERATION_STATUS ACCESS_ZERO_KILL_PASSWORD_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_ZERO_KILL_PASSWORD_ERROR", 19);
    /**
     * From here the declaration order no longer follows the codes (20, 25, 26, 27, 24, 21, 22,
     * 23). This does not matter, because lookups key on the code. A new constant still needs a
     * code no other constant uses, or its map entry will replace the earlier one.
     */
    public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS_STORED_WITHOUT_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS_STORED_WITHOUT_LENGTH", 20);
    public static final GEN2V2_OPERATION_STATUS ACCESS_ERROR_STORED_WITH_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_ERROR_STORED_WITH_LENGTH", 25);
    public static final GEN2V2_OPERATION_STATUS ACCESS_ERROR_SEND_WITHOUT_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_ERROR_SEND_WITHOUT_LENGTH", 26);
    public static final GEN2V2_OPERATION_STATUS ACCESS_ERROR_SEND_WITH_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_ERROR_SEND_WITH_LENGTH", 27);
    public static final GEN2V2_OPERATION_STATUS ACCESS_ERROR_STORED_WITHOUT_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_ERROR_STORED_WITHOUT_LENGTH", 24);
    public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS_STORED_WITH_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS_STORED_WITH_LENGTH", 21);
    public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS_SEND_WITHOUT_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS_SEND_WITHOUT_LENGTH", 22);
    public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS_SEND_WITH_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS_SEND_WITH_LENGTH", 23);

    /**
     * Returns the code, which is the same number the map is keyed by, so
     * GetAccessOperationStatusValue(x.getValue()) gives back x for every constant.
     */
    public int getValue() {
	return ordinal;
	}
    /**
     * Overloads Object.equals rather than overriding it, so it is chosen only when an int is
     * passed; for example, ACCESS_BARKER_ERROR.equals(10) is true. Comparing two constants with
     * equals still uses identity.
     */
    public boolean equals(int a) {
	return a == ordinal;
	}
    /**
     * Returns the constant's own name, such as "ACCESS_TAG_CRC_ERROR", not the lower-case text
     * that the String lookup accepts.
     */
    public String toString() {
	return name;
	}
	
	/**
	 * Private so that the constants above are the only instances; the int passed here becomes both
	 * the value and the map key.
	 */
	private GEN2V2_OPERATION_STATUS(String s, int i) {
		name = s;
		ordinal = i;
	}

	private final String name;
	/**
	 * Public and final, so callers may read the code directly; it always equals getValue().
	 */
	public final int ordinal;

	/**
	 * Raw TreeMap from Integer code to constant. It must be declared before the static block
	 * below, because static initializers run in textual order and the block would otherwise find
	 * this field still null.
	 */
	private static TreeMap gen2V2OperationStatusMap  = new TreeMap();
	

	static {
		// Registers every constant under its code, 0 to 27, so the int lookup covers all declared
		// constants.
		gen2V2OperationStatusMap.put(new Integer(ACCESS_SUCCESS.ordinal),
				ACCESS_SUCCESS);
		gen2V2OperationStatusMap.put(
				new Integer(ACCESS_TAG_CRC_ERROR.ordinal),
				ACCESS_TAG_CRC_ERROR);
		gen2V2OperationStatusMap.put(new Integer(
				ACCESS_TAG_UNSPECIFIED_ERROR.ordinal),
				ACCESS_TAG_UNSPECIFIED_ERROR);
		gen2V2OperationStatusMap.put(new Integer(
				ACCESS_NO_RESPONSE_FROM_TAG.ordinal),
				ACCESS_NO_RESPONSE_FROM_TAG);
		gen2V2OperationStatusMap.put(new Integer(
				ACCESS_INSUFFICIENT_POWER.ordinal),
				ACCESS_INSUFFICIENT_POWER);
		gen2V2OperationStatusMap.put(new Integer(
				ACCESS_TAG_MEMORY_LOCKED_ERROR.ordinal),
				ACCESS_TAG_MEMORY_LOCKED_ERROR);
		gen2V2OperationStatusMap.put(new Integer(
				ACCESS_TAG_MEMORY_OVERRUN_ERROR.ordinal),
				ACCESS_TAG_MEMORY_OVERRUN_ERROR);
		gen2V2OperationStatusMap.put(
				new Integer(ACCESS_READ_LENGTH_ERROR.ordinal),
				ACCESS_READ_LENGTH_ERROR);
		gen2V2OperationStatusMap.put(new Integer(
				ACCESS_CRITERIA_NOT_MATCHING_ERROR.ordinal),
				ACCESS_CRITERIA_NOT_MATCHING_ERROR);
		gen2V2OperationStatusMap.put(new Integer(
				ACCESS_TAG_PASSWORD_ERROR.ordinal),
				ACCESS_TAG_PASSWORD_ERROR);
		gen2V2OperationStatusMap.put(
				new Integer(ACCESS_BARKER_ERROR.ordinal),
				ACCESS_BARKER_ERROR);
		gen2V2OperationStatusMap.put(new Integer(
				ACCESS_LENGTH_BIT_PARITY_ERROR.ordinal),
				ACCESS_LENGTH_BIT_PARITY_ERROR);
		gen2V2OperationStatusMap.put(new Integer(
				ACCESS_REGULATORY_TIMEOUT_ERROR.ordinal),
				ACCESS_REGULATORY_TIMEOUT_ERROR);
		gen2V2OperationStatusMap.put(
				new Integer(ACCESS_OLIO_TIMEOUT_ERROR.ordinal),
				ACCESS_OLIO_TIMEOUT_ERROR);
		gen2V2OperationStatusMap.put(new Integer(
				ACCESS_RADIO_DWELL_TIMEOUT_ERROR.ordinal),
				ACCESS_RADIO_DWELL_TIMEOUT_ERROR);
		gen2V2OperationStatusMap.put(
				new Integer(ACCESS_IO_STOP_ERROR.ordinal),
				ACCESS_IO_STOP_ERROR);
        gen2V2OperationStatusMap.put(
                new Integer(ACCESS_STOP_REQUEST_ERROR.ordinal),
                ACCESS_STOP_REQUEST_ERROR);
        gen2V2OperationStatusMap.put(
                new Integer(ACCESS_CAUSE_UNKNOWN_ERROR.ordinal),
                ACCESS_CAUSE_UNKNOWN_ERROR);
        gen2V2OperationStatusMap.put(
                new Integer(ACCESS_RADIO_START_ERROR.ordinal),
                ACCESS_RADIO_START_ERROR);
      gen2V2OperationStatusMap.put(
                new Integer(ACCESS_ZERO_KILL_PASSWORD_ERROR.ordinal),
                ACCESS_ZERO_KILL_PASSWORD_ERROR);
      gen2V2OperationStatusMap.put(
                new Integer(ACCESS_SUCCESS_STORED_WITHOUT_LENGTH.ordinal),
                ACCESS_SUCCESS_STORED_WITHOUT_LENGTH);
       gen2V2OperationStatusMap.put(
                new Integer(ACCESS_SUCCESS_STORED_WITH_LENGTH.ordinal),
                ACCESS_SUCCESS_STORED_WITH_LENGTH);
        gen2V2OperationStatusMap.put(
                new Integer(ACCESS_SUCCESS_SEND_WITHOUT_LENGTH.ordinal),
                ACCESS_SUCCESS_SEND_WITHOUT_LENGTH);
       gen2V2OperationStatusMap.put(
                new Integer(ACCESS_SUCCESS_SEND_WITH_LENGTH.ordinal),
                ACCESS_SUCCESS_SEND_WITH_LENGTH);
       gen2V2OperationStatusMap.put(
                new Integer(ACCESS_ERROR_STORED_WITHOUT_LENGTH.ordinal),
                ACCESS_ERROR_STORED_WITHOUT_LENGTH);
       gen2V2OperationStatusMap.put(
                new Integer(ACCESS_ERROR_STORED_WITH_LENGTH.ordinal),
                ACCESS_ERROR_STORED_WITH_LENGTH);
       gen2V2OperationStatusMap.put(
                new Integer(ACCESS_ERROR_SEND_WITHOUT_LENGTH.ordinal),
                ACCESS_ERROR_SEND_WITHOUT_LENGTH);
       gen2V2OperationStatusMap.put(
                new Integer(ACCESS_ERROR_SEND_WITH_LENGTH.ordinal),
                ACCESS_ERROR_SEND_WITH_LENGTH);
	}

	/**
	 * Returns null for any code that has no entry, such as -1 or 28, so callers must check the
	 * result; for example, 4 yields ACCESS_INSUFFICIENT_POWER.
	 */
	public static GEN2V2_OPERATION_STATUS GetAccessOperationStatusValue(int i) {	
		return (GEN2V2_OPERATION_STATUS) gen2V2OperationStatusMap.get(new Integer(i));
	}
	
	public static GEN2V2_OPERATION_STATUS GetAccessOperationStatusValue(
			String s) {

		// Holds the chosen code. Its starting value 0 is never used for a miss, because unmatched
		// text returns before the map is read.
		int DefCase = 0;
		// Lower-casing makes the match case-insensitive, so "OK" and "Ok" both reach the "ok"
		// case; other differences, such as extra spaces, still fail. A null argument throws
		// NullPointerException here.
		s = s.toLowerCase();
		// The String switch compares with equals; each case sets a code and breaks to the shared
		// lookup after the switch.
		switch (s) {
		case "ok":
			DefCase = 0;
			break;
		case "tag response crc error":
			DefCase = 1;
			break;
		case "tag access unspecified error":
			DefCase = 2;
			break;
		case "no response from tag":
			DefCase = 3;
			break;
		case "tag insufficient power":
			DefCase = 4;
			break;
		case "tag locked error":
			DefCase = 5;
			break;
		case "tag access memory over run error":
			DefCase = 6;
			break;
		case "read length error":
			DefCase = 7;
			break;
		case "access criteria not matching":
			DefCase = 8;
			break;
		case "tag password error":
			DefCase = 9;
			break;
		case "tag access barker error":
			DefCase = 10;
			break;
		case "tag access length bit parity error":
			DefCase = 11;
			break;
		case "tag access regulatory timeout error":
			DefCase = 12;
			break;
		case "tag access olio timeout error":
			DefCase = 13;
			break;
		case "tag access radio dwell timeout error":
			DefCase = 14;
			break;
		case "tag access io stop error":
			DefCase = 15;
			break;
        case "tag access stop request error":
            DefCase = 16;
            break;
        case "tag access cause unknown error":
            DefCase = 17;
            break;
        case "radio operation start error":
            DefCase = 18;
            break;
          // The texts for codes 20 to 27 do not repeat the constant names: "stored without length"
          // gives 20 (ACCESS_SUCCESS_STORED_WITHOUT_LENGTH), and "error send with length" gives
          // 27.
          case "stored without length":
                DefCase = 20;
                break;
          case "stored with length":
                DefCase = 21;
                break;
          case "send without length":
                DefCase = 22;
                break;
          case "send with length":
                DefCase = 23;
                break;
          case "error stored without length":
                DefCase = 24;
                break;
          case "error send with length":
                DefCase = 27;
                break;
          case "error stored with length":
                DefCase = 25;
                break;
          case "error send without length":
                DefCase = 26;
                break;    
		// Unknown text returns null without reading the map. No case yields 19, so
		// ACCESS_ZERO_KILL_PASSWORD_ERROR can be reached only through the int lookup.
		default:
			return null;

		}
		// Every code set above has a map entry, so this lookup cannot return null once a case has
		// matched; for example, "tag locked error" gives 5 and returns
		// ACCESS_TAG_MEMORY_LOCKED_ERROR.
		return (GEN2V2_OPERATION_STATUS) gen2V2OperationStatusMap.get(new Integer(
				DefCase));
	}
}
