/*
 * A single exception event type, UNKNOWN_EXCEPTION with value 0, and a map that turns a raw number
 * into that instance.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class READER_EXCEPTION_EVENT_TYPE
{
  public static final READER_EXCEPTION_EVENT_TYPE UNKNOWN_EXCEPTION = new READER_EXCEPTION_EVENT_TYPE("UNKNOWN_EXCEPTION", 0);
  private static TreeMap byValue;
  private final String name;
  public final int ordinal;

  static
  {
    byValue = new TreeMap();
    byValue.put(new Integer(UNKNOWN_EXCEPTION.ordinal), UNKNOWN_EXCEPTION);
  }

  private READER_EXCEPTION_EVENT_TYPE(String name, int ordinal)
  {
    this.name = name;
    this.ordinal = ordinal;
  }

  /**
   * Only 0 is in the map, so every other number returns null.
   */
  public static READER_EXCEPTION_EVENT_TYPE GetReaderExceptionEventTypeValue(int value)
  {
    return (READER_EXCEPTION_EVENT_TYPE)byValue.get(new Integer(value));
  }

  /**
   * Overloads rather than overrides equals, comparing a raw number with this value.
   */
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
