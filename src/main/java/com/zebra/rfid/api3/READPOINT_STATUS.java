package com.zebra.rfid.api3;

public class READPOINT_STATUS {
}
