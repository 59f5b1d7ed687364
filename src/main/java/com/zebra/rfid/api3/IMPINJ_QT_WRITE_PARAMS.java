package com.zebra.rfid.api3;

public class IMPINJ_QT_WRITE_PARAMS {
}
