/*
 * Plain data holder with public start and stop trigger fields of type b3, an int id, a mode and a
 * filter; it has no behaviour.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class TriggerSettings2 {

    public b3 startTrigger;
    public b3 stopTrigger;
    public int id;
    SingulationParams mode;
    public HandheldTriggerEvent filter;
}
