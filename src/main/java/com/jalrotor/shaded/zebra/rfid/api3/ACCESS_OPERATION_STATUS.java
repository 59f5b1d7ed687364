/*
 * Defines a fixed set of access-result status constants, each pairing a display name with a
 * numeric code from 0 to 19, and maps an int code or a descriptive status phrase back to the
 * shared instance. The static initializer creates the twenty constants and then registers each
 * under its code in a sorted map. The int lookup reads that map directly, while the phrase lookup
 * first translates a lowercase phrase into a code and then reads the same map, so both paths
 * return the same instances. Codes or phrases with no entry give null rather than an exception.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * The private constructor limits instances to the static constants, so two status values are equal
 * exactly when they are the same object.
 */
public class ACCESS_OPERATION_STATUS {
   public static final ACCESS_OPERATION_STATUS ACCESS_SUCCESS;
   public static final ACCESS_OPERATION_STATUS ACCESS_TAG_CRC_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_TAG_UNSPECIFIED_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_NO_RESPONSE_FROM_TAG;
   public static final ACCESS_OPERATION_STATUS ACCESS_INSUFFICIENT_POWER;
   public static final ACCESS_OPERATION_STATUS ACCESS_TAG_MEMORY_LOCKED_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_TAG_MEMORY_OVERRUN_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_READ_LENGTH_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_CRITERIA_NOT_MATCHING_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_TAG_PASSWORD_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_BARKER_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_LENGTH_BIT_PARITY_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_REGULATORY_TIMEOUT_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_OLIO_TIMEOUT_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_RADIO_DWELL_TIMEOUT_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_IO_STOP_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_STOP_REQUEST_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_CAUSE_UNKNOWN_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_RADIO_START_ERROR;
   public static final ACCESS_OPERATION_STATUS ACCESS_ZERO_KILL_PASSWORD_ERROR;
   /**
    * Carries the numeric status code; here the codes happen to follow the declaration order, 0 for
    * success up to 19 for the last error.
    */
   public final int ordinal;
   private final String name;
   /**
    * Keyed by status code; it is assigned and filled only in the static block, after all constants
    * exist.
    */
   private static TreeMap<Integer, ACCESS_OPERATION_STATUS> statusesByValue;

   private ACCESS_OPERATION_STATUS(String name, int ordinal) {
      this.name = name;
      this.ordinal = ordinal;
   }

   /**
    * Boxes the int to an Integer key; every value from 0 to 19 finds a constant, and anything
    * else, including negative numbers, returns null.
    */
   public static ACCESS_OPERATION_STATUS GetAccessOperationStatusValue(int value) {
      return statusesByValue.get(value);
   }

   /**
    * The phrase is lowercased before matching, so "Tag Password Error" becomes "tag password
    * error", maps to code 9 and returns ACCESS_TAG_PASSWORD_ERROR. Any unlisted text returns null,
    * and a null argument throws NullPointerException from toLowerCase.
    */
   public static ACCESS_OPERATION_STATUS GetAccessOperationStatusValue(String strS) {
      String s = strS.toLowerCase();
      switch(s) {
         // Success is spelled "ok" here, not the constant's name; the display names returned by
         // toString do not match any phrase in this switch.
         case "ok":
            return statusesByValue.get(new Integer(0));
         case "tag response crc error":
            return statusesByValue.get(new Integer(1));
         case "tag access unspecified error":
            return statusesByValue.get(new Integer(2));
         case "no response from tag":
            return statusesByValue.get(new Integer(3));
         case "tag insufficient power":
            return statusesByValue.get(new Integer(4));
         case "tag locked error":
            return statusesByValue.get(new Integer(5));
         case "tag access memory over run error":
            return statusesByValue.get(new Integer(6));
         case "read length error":
            return statusesByValue.get(new Integer(7));
         case "access criteria not matching":
            return statusesByValue.get(new Integer(8));
         case "tag password error":
            return statusesByValue.get(new Integer(9));
         case "tag access barker error":
            return statusesByValue.get(new Integer(10));
         case "tag access length bit parity error":
            return statusesByValue.get(new Integer(11));
         case "tag access regulatory timeout error":
            return statusesByValue.get(new Integer(12));
         case "tag access olio timeout error":
            return statusesByValue.get(new Integer(13));
         case "tag access radio dwell timeout error":
            return statusesByValue.get(new Integer(14));
         case "tag access io stop error":
            return statusesByValue.get(new Integer(15));
         case "tag access stop request error":
            return statusesByValue.get(new Integer(16));
         case "tag access cause unknown error":
            return statusesByValue.get(new Integer(17));
         // The phrases stop at code 18, so code 19, ACCESS_ZERO_KILL_PASSWORD_ERROR, can only be
         // reached through the int lookup.
         case "radio operation start error":
            return statusesByValue.get(new Integer(18));
         default:
            return null;
      }
   }

   /**
    * Overloads rather than overrides Object.equals, letting a caller test a status directly
    * against a raw code, for example status.equals(0) for success.
    */
   public boolean equals(int value) {
      return value == this.ordinal;
   }

   public int getValue() {
      return this.ordinal;
   }

   /**
    * Returns the constant's own identifier, such as "ACCESS_SUCCESS", which differs from the
    * phrases accepted by the string lookup.
    */
   public String toString() {
      return this.name;
   }

   static {
      ACCESS_SUCCESS = new ACCESS_OPERATION_STATUS("ACCESS_SUCCESS", 0);
      ACCESS_TAG_CRC_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_CRC_ERROR", 1);
      ACCESS_TAG_UNSPECIFIED_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_UNSPECIFIED_ERROR", 2);
      ACCESS_NO_RESPONSE_FROM_TAG = new ACCESS_OPERATION_STATUS("ACCESS_NO_RESPONSE_FROM_TAG", 3);
      ACCESS_INSUFFICIENT_POWER = new ACCESS_OPERATION_STATUS("ACCESS_INSUFFICIENT_POWER", 4);
      ACCESS_TAG_MEMORY_LOCKED_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_MEMORY_LOCKED_ERROR", 5);
      ACCESS_TAG_MEMORY_OVERRUN_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_MEMORY_OVERRUN_ERROR", 6);
      ACCESS_READ_LENGTH_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_READ_LENGTH_ERROR", 7);
      ACCESS_CRITERIA_NOT_MATCHING_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_CRITERIA_NOT_MATCHING_ERROR", 8);
      ACCESS_TAG_PASSWORD_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_PASSWORD_ERROR", 9);
      ACCESS_BARKER_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_BARKER_ERROR", 10);
      ACCESS_LENGTH_BIT_PARITY_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_LENGTH_BIT_PARITY_ERROR", 11);
      ACCESS_REGULATORY_TIMEOUT_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_REGULATORY_TIMEOUT_ERROR", 12);
      ACCESS_OLIO_TIMEOUT_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_OLIO_TIMEOUT_ERROR", 13);
      ACCESS_RADIO_DWELL_TIMEOUT_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_RADIO_DWELL_TIMEOUT_ERROR", 14);
      ACCESS_IO_STOP_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_IO_STOP_ERROR", 15);
      ACCESS_STOP_REQUEST_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_STOP_REQUEST_ERROR", 16);
      ACCESS_CAUSE_UNKNOWN_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_CAUSE_UNKNOWN_ERROR", 17);
      ACCESS_RADIO_START_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_RADIO_START_ERROR", 18);
      ACCESS_ZERO_KILL_PASSWORD_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_ZERO_KILL_PASSWORD_ERROR", 19);
      // Registration has to come after construction because each put reads the constant's ordinal;
      // all twenty codes are distinct, so no entry overwrites another.
      statusesByValue = new TreeMap();
      statusesByValue.put(new Integer(ACCESS_SUCCESS.ordinal), ACCESS_SUCCESS);
      statusesByValue.put(new Integer(ACCESS_TAG_CRC_ERROR.ordinal), ACCESS_TAG_CRC_ERROR);
      statusesByValue.put(new Integer(ACCESS_TAG_UNSPECIFIED_ERROR.ordinal), ACCESS_TAG_UNSPECIFIED_ERROR);
      statusesByValue.put(new Integer(ACCESS_NO_RESPONSE_FROM_TAG.ordinal), ACCESS_NO_RESPONSE_FROM_TAG);
      statusesByValue.put(new Integer(ACCESS_INSUFFICIENT_POWER.ordinal), ACCESS_INSUFFICIENT_POWER);
      statusesByValue.put(new Integer(ACCESS_TAG_MEMORY_LOCKED_ERROR.ordinal), ACCESS_TAG_MEMORY_LOCKED_ERROR);
      statusesByValue.put(new Integer(ACCESS_TAG_MEMORY_OVERRUN_ERROR.ordinal), ACCESS_TAG_MEMORY_OVERRUN_ERROR);
      statusesByValue.put(new Integer(ACCESS_READ_LENGTH_ERROR.ordinal), ACCESS_READ_LENGTH_ERROR);
      statusesByValue.put(new Integer(ACCESS_CRITERIA_NOT_MATCHING_ERROR.ordinal), ACCESS_CRITERIA_NOT_MATCHING_ERROR);
      statusesByValue.put(new Integer(ACCESS_TAG_PASSWORD_ERROR.ordinal), ACCESS_TAG_PASSWORD_ERROR);
      statusesByValue.put(new Integer(ACCESS_BARKER_ERROR.ordinal), ACCESS_BARKER_ERROR);
      statusesByValue.put(new Integer(ACCESS_LENGTH_BIT_PARITY_ERROR.ordinal), ACCESS_LENGTH_BIT_PARITY_ERROR);
      statusesByValue.put(new Integer(ACCESS_REGULATORY_TIMEOUT_ERROR.ordinal), ACCESS_REGULATORY_TIMEOUT_ERROR);
      statusesByValue.put(new Integer(ACCESS_OLIO_TIMEOUT_ERROR.ordinal), ACCESS_OLIO_TIMEOUT_ERROR);
      statusesByValue.put(new Integer(ACCESS_RADIO_DWELL_TIMEOUT_ERROR.ordinal), ACCESS_RADIO_DWELL_TIMEOUT_ERROR);
      statusesByValue.put(new Integer(ACCESS_IO_STOP_ERROR.ordinal), ACCESS_IO_STOP_ERROR);
      statusesByValue.put(new Integer(ACCESS_STOP_REQUEST_ERROR.ordinal), ACCESS_STOP_REQUEST_ERROR);
      statusesByValue.put(new Integer(ACCESS_CAUSE_UNKNOWN_ERROR.ordinal), ACCESS_CAUSE_UNKNOWN_ERROR);
      statusesByValue.put(new Integer(ACCESS_RADIO_START_ERROR.ordinal), ACCESS_RADIO_START_ERROR);
      statusesByValue.put(new Integer(ACCESS_ZERO_KILL_PASSWORD_ERROR.ordinal), ACCESS_ZERO_KILL_PASSWORD_ERROR);
   }
}
