package com.zebra.rfid.api3;

public class SEC_CONNECTION_INFO {
}
