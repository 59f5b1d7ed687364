/*
 * Holds a stop duration and a stop count as ints alongside an AntennaStopTriggerType value.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class StopTriggerInfo
{
   public int stopDuration;
   public AntennaStopTriggerType stopTrigger;
   public int stopCount;
}
