package com.zebra.rfid.api3;

public class RECOMMISSION_ACCESS_PARAMS {
}
