package com.zebra.rfid.api3;

public enum ENUM_DEVICE_PROPERTY {
    IDLE_POWER_OFF_TIMEOUT
}
