/*
 * Defines three alarm-level constants, LOW, HIGH and CRITICAL with codes 0 to 2, and resolves an
 * int code back to the shared instance through a map filled in the static initializer.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

public class ALARM_LEVEL {
   public static final ALARM_LEVEL LOW;
   public static final ALARM_LEVEL HIGH;
   public static final ALARM_LEVEL CRITICAL;
   private static TreeMap<Integer, ALARM_LEVEL> levelsByValue;
   public final int ordinal;
   private final String name;

   private ALARM_LEVEL(String name, int ordinal) {
      this.name = name;
      this.ordinal = ordinal;
   }

   /**
    * Boxes the value into an Integer key; only 0, 1 and 2 resolve, and any other code returns
    * null.
    */
   public static ALARM_LEVEL GetAlarmLevelTypeValue(int value) {
      return levelsByValue.get(value);
   }

   public boolean equals(int value) {
      return value == this.ordinal;
   }

   public int getValue() {
      return this.ordinal;
   }

   public String toString() {
      return this.name;
   }

   static {
      LOW = new ALARM_LEVEL("LOW", 0);
      HIGH = new ALARM_LEVEL("HIGH", 1);
      CRITICAL = new ALARM_LEVEL("CRITICAL", 2);
      levelsByValue = new TreeMap();
      levelsByValue.put(new Integer(LOW.ordinal), LOW);
      levelsByValue.put(new Integer(HIGH.ordinal), HIGH);
      levelsByValue.put(new Integer(CRITICAL.ordinal), CRITICAL);
   }
}
