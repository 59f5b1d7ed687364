/*
 * Holds a long, a boolean and a ShortValueHolder in public mutable fields, with no behavior.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class o0 {
  public long a;
  public boolean b;
  public ShortValueHolder c;
}
