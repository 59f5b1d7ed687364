/*
 * Pairs a START_TRIGGER_TYPE with a TriggerSettings reference; both start null.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class StartTriggerConfig
{
   public START_TRIGGER_TYPE type;
   public TriggerSettings parameters;
}
