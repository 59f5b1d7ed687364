package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native antenna stop trigger: its type, condition value and type code.
 */
class h {
    AntennaStopTriggerType a;
    int b;
    int c;
}
