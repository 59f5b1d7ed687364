package com.zebra.rfid.api3;

/**
 * ordinal() follows declaration order, and inserting a constant renumbers those after it.
 */
public enum ENUM_TRANSPORT
{	
	BLUETOOTH,
	SERVICE_SERIAL,
	SERVICE_USB,
	RE_SERIAL,
	ZIOTC,
	ALL;
};
