package com.zebra.rfid.api3;

public enum CONFIG_MODE {
    SAVE_CONFIG,
    RESTORE_FACTORY_DEFAULTS
}
