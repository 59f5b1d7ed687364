/*
 * Groups secure connection info, reserved integers and version data.
 */
package com.zebra.rfid.api3;

class CONNECTION_INFO 
{
	SEC_CONNECTION_INFO secConnInfo;
	int[] rsvd;
	RFID_VERSION version;
}
