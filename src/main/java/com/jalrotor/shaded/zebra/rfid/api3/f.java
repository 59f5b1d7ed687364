/*
 * Holds a short array, an int and an OPERATION_QUALIFIER array; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class f
{
    public short[] a;
    public int b;
    public OPERATION_QUALIFIER[] c;
}
