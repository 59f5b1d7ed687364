/*
 * Named constants for the level read from a GPI port, with codes 0 for low, 1 for high and 2 for
 * unknown. A TreeMap lookup turns a code back into the shared instance.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * @brief GPI port states */

public class GPI_PORT_STATE {

  public static final GPI_PORT_STATE GPI_PORT_STATE_LOW = new GPI_PORT_STATE("GPI_PORT_STATE_LOW", 0);
  public static final GPI_PORT_STATE GPI_PORT_STATE_HIGH = new GPI_PORT_STATE("GPI_PORT_STATE_HIGH", 1);
  public static final GPI_PORT_STATE GPI_PORT_STATE_UNKNOWN = new GPI_PORT_STATE("GPI_PORT_STATE_UNKNOWN", 2);

  public int getValue() {
    return ordinal;
  }
  public boolean equals(int a) {
    return a == ordinal;
  }
  public String toString() {
    return name;
  }

  private GPI_PORT_STATE(String s, int i) {
    name = s;
    ordinal = i;
  }

  private final String name;
  public final int ordinal;

  /**
   * Filled by the static block below, after the three constants exist, because static initializers
   * run in textual order.
   */
  private static TreeMap gpiPortStateMap = new TreeMap();

  static {
    gpiPortStateMap.put(new Integer(GPI_PORT_STATE_LOW.ordinal),
            GPI_PORT_STATE_LOW);
    gpiPortStateMap.put(new Integer(GPI_PORT_STATE_HIGH.ordinal),
            GPI_PORT_STATE_HIGH);
    gpiPortStateMap.put(new Integer(GPI_PORT_STATE_UNKNOWN.ordinal),
            GPI_PORT_STATE_UNKNOWN);
  }

  /**
   * Returns null for codes outside 0 to 2, such as 3 or -1; a code of 1 gives GPI_PORT_STATE_HIGH.
   */
  public static GPI_PORT_STATE GetGpiPortState(int i) {
    return (GPI_PORT_STATE) gpiPortStateMap.get(new Integer(i));
  }
}
