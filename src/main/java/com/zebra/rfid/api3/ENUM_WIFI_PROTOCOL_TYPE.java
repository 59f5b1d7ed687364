package com.zebra.rfid.api3;

public enum ENUM_WIFI_PROTOCOL_TYPE {
    No_Encryption,
    WPA_Personal_TKIP,
    WPAPSK,
    WPA2_Personal_CCMP,
    WPA2_Enterprise_CCMP,
    IEEE8021X,
    WPA3_Personal_SAE,
    WPA3_Enterprise_CCMP,
    WPA3_Enterprise_CCMP_256,
    WPA3_Enterprise_GCMP_128,
    WPA3_Enterprise_GCMP_256_SHA256,
    WPA3_Enterprise_GCMP_256_SUITEB_192,
    UNSUPPORTED
}
