package com.zebra.rfid.api3;

public class READ_ACCESS_PARAMS {
}
