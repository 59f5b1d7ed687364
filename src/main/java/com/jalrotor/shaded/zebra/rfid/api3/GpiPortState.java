/*
 * Defines three GPI port states, low, high and unknown, with codes 0, 1 and 2, and registers each
 * in a code-keyed sorted map when the class loads; the private constructor keeps these three the
 * only instances.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

class GpiPortState
{
   public static final GpiPortState lowState = new GpiPortState( "GPI_PORT_STATE_LOW", 0 );
   public static final GpiPortState highState = new GpiPortState( "GPI_PORT_STATE_HIGH", 1 );
   public static final GpiPortState unknownState = new GpiPortState( "GPI_PORT_STATE_UNKNOWN", 2 );
   /**
    * Declared after the constants and before the static block, so when the block fills the map,
    * both the map and the constants already exist.
    */
   private static TreeMap valueMap = new TreeMap();
   static {
      valueMap.put( new Integer( lowState.code ), lowState );
      valueMap.put( new Integer( highState.code ), highState );
      valueMap.put( new Integer( unknownState.code ), unknownState );
   }

   private final String label;  // the string label returned by toString().

   /**
    *  The numeric code associated with the enumerated value.
    */
   public final int code;

   private GpiPortState( String label, int code )
   {
      this.label = label;
      this.code = code;
   }
   public String toString()
   {
      return( this.label );
   }

}
