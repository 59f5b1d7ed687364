package com.zebra.rfid.api3;

public enum ENVIRONMENT_MODE {
    HIGH_INTERFERENCE,
    LOW_INTERFERENCE,
    VERY_HIGH_INTERFERENCE,
    AUTO_DETECT,
    DEMO
}
