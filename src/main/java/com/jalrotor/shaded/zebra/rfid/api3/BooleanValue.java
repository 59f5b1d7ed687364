package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The constructor is private, so falseValue is the only instance code outside this class can
 * obtain.
 */
class BooleanValue
{
   public static final BooleanValue falseValue = new BooleanValue( "FALSE", 0 );

   static {
      // The TRUE instance is created but not kept.
      new BooleanValue( "TRUE", 1 );
   }

   private final String label;  // the string label returned by toString().

   private BooleanValue( String label, int code )
   {
      this.label = label;
   }
   public String toString()
   {
      return( this.label );
   }

}
