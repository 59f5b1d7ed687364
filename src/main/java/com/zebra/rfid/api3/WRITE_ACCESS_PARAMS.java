package com.zebra.rfid.api3;

public class WRITE_ACCESS_PARAMS {
}
