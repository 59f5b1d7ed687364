/*
 * Groups configuration-like values as public mutable fields: boolean flags, two strings, several
 * shorts, an int, a COMMUNICATION_STANDARD value and references to other package types; it has no
 * methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class o1 {
  public boolean A;
  public boolean B;
  public boolean C;
  public x D;
  public q1 a;
  public String b;
  public String c;
  public short d;
  public short e;
  public short f;
  public boolean g;
  public s1 h;
  public boolean i;
  public boolean j;
  public boolean k;
  public boolean l;
  public boolean m;
  public boolean n;
  public boolean o;
  public short p;
  public short q;
  public x1 r;
  public short s;
  public int t;
  /**
   * No constructor runs, so object fields start null, numbers zero and flags false until assigned.
   */
  public COMMUNICATION_STANDARD u;
  public z2 v;
  public boolean w;
  public c0 x;
  public b0 y;
  public boolean z;
}
