package com.zebra.rfid.api3;

public enum ENUM_DUTY_CYCLE {
    DUTY_CYCLE_DEFAULT,
    DUTY_CYCLE_LOW,
    DUTY_CYCLE_MEDIUM,
    DUTY_CYCLE_HIGH
}
