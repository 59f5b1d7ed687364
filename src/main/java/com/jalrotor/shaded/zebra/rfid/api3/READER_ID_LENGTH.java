/*
 * Enum-like type for reader ID lengths: MAC_LENGTH holds 8 and EPC_LENGTH holds 12. It has no
 * lookup by value, and equals(int) compares a number with the held value.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class READER_ID_LENGTH
{
  public static final READER_ID_LENGTH MAC_LENGTH = new READER_ID_LENGTH("MAC_LENGTH", 8);
  public static final READER_ID_LENGTH EPC_LENGTH = new READER_ID_LENGTH("EPC_LENGTH", 12);
  private final String name;
  public final int ordinal;

  private READER_ID_LENGTH(String name, int ordinal)
  {
    this.name = name;
    this.ordinal = ordinal;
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
