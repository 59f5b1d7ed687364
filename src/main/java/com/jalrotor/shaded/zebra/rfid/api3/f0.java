/*
 * Holds a short and a boolean in public fields; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class f0
{
    public short a;
    public boolean b;
}
