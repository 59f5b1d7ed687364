package com.zebra.rfid.api3;

public class RSSI_RANGE_FILTER {
}
