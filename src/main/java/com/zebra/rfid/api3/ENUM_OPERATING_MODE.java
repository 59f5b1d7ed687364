package com.zebra.rfid.api3;

public enum ENUM_OPERATING_MODE {
    INVENTORY,
    PORTAL
}
