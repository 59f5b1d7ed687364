/*
 * Two fixed radio power states, each with a name and a number, plus a map from the number back to
 * the state.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class RADIO_POWER_STATE
{
  public static final RADIO_POWER_STATE OFF = new RADIO_POWER_STATE("OFF", 0);
  public static final RADIO_POWER_STATE ON;
  private static TreeMap byValue;
  private final String name;
  public final int ordinal;

  static
  {
    ON = new RADIO_POWER_STATE("ON", 1);
    byValue = new TreeMap();
    byValue.put(new Integer(OFF.ordinal), OFF);
    byValue.put(new Integer(ON.ordinal), ON);
  }

  private RADIO_POWER_STATE(String name, int ordinal)
  {
    this.name = name;
    this.ordinal = ordinal;
  }

  /**
   * Looks the number up in the map, so any value other than 0 or 1 gives null, and the caller must
   * cast the Object it gets back.
   */
  public static Object GetRadioPowerState(int value)
  {
    return byValue.get(new Integer(value));
  }

  public boolean equals(int value)
  {
    return value == this.ordinal;
  }

  public int getValue()
  {
    return this.ordinal;
  }

  @Override
  public String toString()
  {
    return this.name;
  }
}
