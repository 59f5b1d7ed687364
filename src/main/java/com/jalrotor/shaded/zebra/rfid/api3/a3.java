/*
 * Holds start and stop trigger settings, an int and two package-private references.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class a3
{
    public StartTriggerConfig a;
    public StopTriggerSettings b;
    public int c;
    u2 d;
    v1 e;
}
