/*
 * Follows a hand-written enum pattern: fixed instances, each with a name and an ordinal, a map
 * from ordinal to instance for lookup by number, and equals(int) for comparing with a raw value.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Two fixed instances, MAC_ADDRESS = 0 and EPC_ID = 1, with byValue for reverse lookup.
 */
public class READER_ID_TYPE
{
  public static final READER_ID_TYPE MAC_ADDRESS = new READER_ID_TYPE("MAC_ADDRESS", 0);
  public static final READER_ID_TYPE EPC_ID;
  private static TreeMap byValue;
  private final String name;
  public final int ordinal;

  /**
   * EPC_ID is created here, after MAC_ADDRESS, and byValue is filled last, so both instances exist
   * when their ordinals are put into the map.
   */
  static
  {
    EPC_ID = new READER_ID_TYPE("EPC_ID", 1);
    byValue = new TreeMap();
    byValue.put(new Integer(MAC_ADDRESS.ordinal), MAC_ADDRESS);
    byValue.put(new Integer(EPC_ID.ordinal), EPC_ID);
  }

  private READER_ID_TYPE(String name, int ordinal)
  {
    this.name = name;
    this.ordinal = ordinal;
  }

  /**
   * Returns null for any value other than 0 or 1.
   */
  public static READER_ID_TYPE GetReaderIDType(int value)
  {
    return (READER_ID_TYPE)byValue.get(new Integer(value));
  }

  /**
   * This overloads Object.equals rather than overriding it, so equals(Object) still compares by
   * identity.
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
