package com.zebra.rfid.api3;

/**
 * ordinal() follows declaration order: RFID_MODE is 0 and BARCODE_MODE is 1.
 */
public enum ENUM_TRIGGER_MODE 
{
	RFID_MODE,    /*RFID mode*/
	BARCODE_MODE; /*Barcode mode*/
};
