package com.zebra.rfid.api3.common;

public enum TEMPERATURE_SOURCE {
    AMBIENT,
    PA
}
