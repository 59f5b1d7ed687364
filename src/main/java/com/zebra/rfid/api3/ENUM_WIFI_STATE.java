package com.zebra.rfid.api3;

public enum ENUM_WIFI_STATE {
    STATE_OFF(0),
    STATE_ON(1);

    private final int value;

    ENUM_WIFI_STATE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
