package com.zebra.rfid.api3;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class BatteryStatistics {

}
