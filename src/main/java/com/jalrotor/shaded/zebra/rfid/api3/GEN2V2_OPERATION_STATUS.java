/*
 * Defines a fixed set of status objects in the typesafe-constant pattern rather than a Java enum,
 * each pairing its identifier text with an integer code from 0 to 27. A static block registers
 * every constant in a TreeMap keyed by code. Two lookups read that map: one by code, and one that
 * first turns a lowercase descriptive phrase into a code. The constants, the map field and the
 * static block must stay in that order, because Java runs static initializers top to bottom and
 * the block needs both the instances and the map to exist. Lookups that find nothing return null
 * rather than throwing.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

public class GEN2V2_OPERATION_STATUS
{
  
  /**
   * Codes are set by hand in each constructor call, not by declaration position, and each of the
   * 28 constants has a distinct code. Reusing a code would make the later put in the static block
   * replace the earlier map entry.
   */
  public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS",0);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_CRC_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_TAG_CRC_ERROR",1);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_UNSPECIFIED_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_TAG_UNSPECIFIED_ERROR",2);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_NO_RESPONSE_FROM_TAG = new GEN2V2_OPERATION_STATUS("ACCESS_NO_RESPONSE_FROM_TAG",3);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_INSUFFICIENT_POWER = new GEN2V2_OPERATION_STATUS("ACCESS_INSUFFICIENT_POWER",4);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_MEMORY_LOCKED_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_TAG_MEMORY_LOCKED_ERROR",5);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_MEMORY_OVERRUN_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_TAG_MEMORY_OVERRUN_ERROR",6);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_READ_LENGTH_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_READ_LENGTH_ERROR",7);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_CRITERIA_NOT_MATCHING_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_CRITERIA_NOT_MATCHING_ERROR",8);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_PASSWORD_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_TAG_PASSWORD_ERROR",9);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_BARKER_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_BARKER_ERROR",10);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_LENGTH_BIT_PARITY_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_LENGTH_BIT_PARITY_ERROR",11);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_REGULATORY_TIMEOUT_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_REGULATORY_TIMEOUT_ERROR",12);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_OLIO_TIMEOUT_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_OLIO_TIMEOUT_ERROR",13);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_RADIO_DWELL_TIMEOUT_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_RADIO_DWELL_TIMEOUT_ERROR",14);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_IO_STOP_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_IO_STOP_ERROR",15);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_STOP_REQUEST_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_STOP_REQUEST_ERROR",16);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_CAUSE_UNKNOWN_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_CAUSE_UNKNOWN_ERROR",17);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_RADIO_START_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_RADIO_START_ERROR",18);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_ZERO_KILL_PASSWORD_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_ZERO_KILL_PASSWORD_ERROR",19);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS_STORED_WITHOUT_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS_STORED_WITHOUT_LENGTH",20);
  
  /**
   * Codes 20 to 27 are declared out of numeric order; for example this constant (25) comes before
   * ACCESS_ERROR_STORED_WITHOUT_LENGTH (24). Rely on the ordinal field, never on where a constant
   * sits in the file.
   */
  public static final GEN2V2_OPERATION_STATUS ACCESS_ERROR_STORED_WITH_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_ERROR_STORED_WITH_LENGTH",25);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_ERROR_SEND_WITHOUT_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_ERROR_SEND_WITHOUT_LENGTH",26);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_ERROR_SEND_WITH_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_ERROR_SEND_WITH_LENGTH",27);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_ERROR_STORED_WITHOUT_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_ERROR_STORED_WITHOUT_LENGTH",24);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS_STORED_WITH_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS_STORED_WITH_LENGTH",21);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS_SEND_WITHOUT_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS_SEND_WITHOUT_LENGTH",22);
  
  public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS_SEND_WITH_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS_SEND_WITH_LENGTH",23);
  
  /**
   * The constant's own identifier text, returned by toString; it is not one of the phrases the
   * String lookup accepts.
   */
  private final String name;
  
  /**
   * Public final integer code for the constant; despite its name it is not a declaration index. It
   * is the key used in statusByCode and the value returned by getValue.
   */
  public final int ordinal;
  
  /**
   * Raw TreeMap from Integer code to constant, filled once by the static block below; the raw type
   * is why each lookup casts its result. The shown methods only read it afterwards.
   */
  private static TreeMap statusByCode = new TreeMap();
  
  /**
   * Private, so the constants declared above are the only instances this class makes, and callers
   * can compare statuses with == as well as by code.
   */
  private GEN2V2_OPERATION_STATUS(String name, int ordinal)
  {
    this.name = name;
    this.ordinal = ordinal;
  }
  
  static {
    // Registers all 28 constants. A constant added above but left out here would still exist as a
    // field, yet GetAccessOperationStatusValue would return null for its code.
    statusByCode.put(new Integer(ACCESS_SUCCESS.ordinal), ACCESS_SUCCESS);
    statusByCode.put(new Integer(ACCESS_TAG_CRC_ERROR.ordinal), ACCESS_TAG_CRC_ERROR);
    statusByCode.put(new Integer(ACCESS_TAG_UNSPECIFIED_ERROR.ordinal), ACCESS_TAG_UNSPECIFIED_ERROR);
    statusByCode.put(new Integer(ACCESS_NO_RESPONSE_FROM_TAG.ordinal), ACCESS_NO_RESPONSE_FROM_TAG);
    statusByCode.put(new Integer(ACCESS_INSUFFICIENT_POWER.ordinal), ACCESS_INSUFFICIENT_POWER);
    statusByCode.put(new Integer(ACCESS_TAG_MEMORY_LOCKED_ERROR.ordinal), ACCESS_TAG_MEMORY_LOCKED_ERROR);
    statusByCode.put(new Integer(ACCESS_TAG_MEMORY_OVERRUN_ERROR.ordinal), ACCESS_TAG_MEMORY_OVERRUN_ERROR);
    statusByCode.put(new Integer(ACCESS_READ_LENGTH_ERROR.ordinal), ACCESS_READ_LENGTH_ERROR);
    statusByCode.put(new Integer(ACCESS_CRITERIA_NOT_MATCHING_ERROR.ordinal), ACCESS_CRITERIA_NOT_MATCHING_ERROR);
    statusByCode.put(new Integer(ACCESS_TAG_PASSWORD_ERROR.ordinal), ACCESS_TAG_PASSWORD_ERROR);
    statusByCode.put(new Integer(ACCESS_BARKER_ERROR.ordinal), ACCESS_BARKER_ERROR);
    statusByCode.put(new Integer(ACCESS_LENGTH_BIT_PARITY_ERROR.ordinal), ACCESS_LENGTH_BIT_PARITY_ERROR);
    statusByCode.put(new Integer(ACCESS_REGULATORY_TIMEOUT_ERROR.ordinal), ACCESS_REGULATORY_TIMEOUT_ERROR);
    statusByCode.put(new Integer(ACCESS_OLIO_TIMEOUT_ERROR.ordinal), ACCESS_OLIO_TIMEOUT_ERROR);
    statusByCode.put(new Integer(ACCESS_RADIO_DWELL_TIMEOUT_ERROR.ordinal), ACCESS_RADIO_DWELL_TIMEOUT_ERROR);
    statusByCode.put(new Integer(ACCESS_IO_STOP_ERROR.ordinal), ACCESS_IO_STOP_ERROR);
    statusByCode.put(new Integer(ACCESS_STOP_REQUEST_ERROR.ordinal), ACCESS_STOP_REQUEST_ERROR);
    statusByCode.put(new Integer(ACCESS_CAUSE_UNKNOWN_ERROR.ordinal), ACCESS_CAUSE_UNKNOWN_ERROR);
    statusByCode.put(new Integer(ACCESS_RADIO_START_ERROR.ordinal), ACCESS_RADIO_START_ERROR);
    statusByCode.put(new Integer(ACCESS_ZERO_KILL_PASSWORD_ERROR.ordinal), ACCESS_ZERO_KILL_PASSWORD_ERROR);
    statusByCode.put(new Integer(ACCESS_SUCCESS_STORED_WITHOUT_LENGTH.ordinal), ACCESS_SUCCESS_STORED_WITHOUT_LENGTH);
    statusByCode.put(new Integer(ACCESS_SUCCESS_STORED_WITH_LENGTH.ordinal), ACCESS_SUCCESS_STORED_WITH_LENGTH);
    statusByCode.put(new Integer(ACCESS_SUCCESS_SEND_WITHOUT_LENGTH.ordinal), ACCESS_SUCCESS_SEND_WITHOUT_LENGTH);
    statusByCode.put(new Integer(ACCESS_SUCCESS_SEND_WITH_LENGTH.ordinal), ACCESS_SUCCESS_SEND_WITH_LENGTH);
    statusByCode.put(new Integer(ACCESS_ERROR_STORED_WITHOUT_LENGTH.ordinal), ACCESS_ERROR_STORED_WITHOUT_LENGTH);
    statusByCode.put(new Integer(ACCESS_ERROR_STORED_WITH_LENGTH.ordinal), ACCESS_ERROR_STORED_WITH_LENGTH);
    statusByCode.put(new Integer(ACCESS_ERROR_SEND_WITHOUT_LENGTH.ordinal), ACCESS_ERROR_SEND_WITHOUT_LENGTH);
    statusByCode.put(new Integer(ACCESS_ERROR_SEND_WITH_LENGTH.ordinal), ACCESS_ERROR_SEND_WITH_LENGTH);
  }
  
  /**
   * Looks the boxed code up in statusByCode; for example 25 returns
   * ACCESS_ERROR_STORED_WITH_LENGTH. Any code outside 0 to 27, such as -1 or 28, has no entry and
   * yields null, so callers must check the result before using it.
   */
  public static GEN2V2_OPERATION_STATUS GetAccessOperationStatusValue(int ordinal) {
    return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(ordinal));
  }
  
  /**
   * Matches descriptive phrases, not constant names. The input is lowercased with the default
   * locale but not trimmed, so "OK" becomes "ok" and returns code 0, ACCESS_SUCCESS, while " ok",
   * "ACCESS_SUCCESS" or any toString output matches no case and returns null. A null name throws
   * NullPointerException at toLowerCase. Code 19 has no phrase here, so
   * ACCESS_ZERO_KILL_PASSWORD_ERROR is reachable only through the int lookup. "stored without
   * length" maps to 20, while the phrases starting with "error" map to 24 to 27.
   */
  public static GEN2V2_OPERATION_STATUS GetAccessOperationStatusValue(String name) {
    name = name.toLowerCase();
    switch (name) {case "ok":  return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(0));case "tag response crc error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(1));case "tag access unspecified error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(2));case "no response from tag": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(3));case "tag insufficient power": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(4));case "tag locked error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(5));case "tag access memory over run error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(6));case "read length error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(7));case "access criteria not matching": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(8));case "tag password error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(9));case "tag access barker error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(10));case "tag access length bit parity error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(11));case "tag access regulatory timeout error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(12));case "tag access olio timeout error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(13));case "tag access radio dwell timeout error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(14));case "tag access io stop error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(15));case "tag access stop request error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(16));case "tag access cause unknown error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(17));case "radio operation start error": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(18));case "stored without length": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(20));case "stored with length": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(21));case "send without length": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(22));case "send with length": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(23));case "error stored without length": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(24));case "error stored with length": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(25));case "error send without length": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(26));case "error send with length": 
      return (GEN2V2_OPERATION_STATUS)statusByCode.get(new Integer(27));
    }
    // Reached for any lowercased text that matches none of the cases above.
    return null;
  }
  
  
  /**
   * Overloads rather than overrides Object.equals, so it is chosen only when an int is passed;
   * equals(Object) keeps identity comparison, and hashCode is not overridden. For example,
   * ACCESS_BARKER_ERROR.equals(10) is true.
   */
  public boolean equals(int ordinal)
  {
    return ordinal == this.ordinal;
  }
  

  /**
   * Returns the same code as the public ordinal field.
   */
  public int getValue()
  {
    return ordinal;
  }
  

  /**
   * Returns the identifier, for example "ACCESS_TAG_CRC_ERROR" for code 1, rather than the phrase
   * "tag response crc error" that the String lookup expects.
   */
  public String toString()
  {
    return name;
  }
}
