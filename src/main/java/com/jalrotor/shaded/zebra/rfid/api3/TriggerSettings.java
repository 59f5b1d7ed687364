/*
 * Groups an f1 reference, a HandheldTriggerEvent and a package-private SingulationParams field.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class TriggerSettings
{
   public f1 antennaInfo;
   public HandheldTriggerEvent tagSettings;
   SingulationParams mode;
}
