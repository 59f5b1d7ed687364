/*
 * Three reader types, numbered 0 to 2, that print their names; there is no lookup from a number to
 * a type.
 */
package com.zebra.rfid.api3;

public class READER_TYPE
{
  public static final READER_TYPE XR = new READER_TYPE("XR", 0);
  public static final READER_TYPE FX = new READER_TYPE("FX", 1);
  public static final READER_TYPE MC = new READER_TYPE("MC", 2);
  private final String name;
  public final int ordinal;

  private READER_TYPE(String name, int ordinal)
  {
    this.name = name;
    this.ordinal = ordinal;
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
