/*
 * Defines a reader connection: connect by address, send command bytes, pass incoming data to a
 * handler, control the LED, list devices, tear down.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.ArrayList;

interface ReaderTransport
{
	final static String PLACEHOLDER = null;

	boolean Connect(String address);

	void Disconnect();

	void LedBlink();

	void setDataHandler(API3Service.SerialDataHandler dataHandler);

	void SetLedBlinkEnable(boolean ledBlinkEnable);

	void sendData(byte[] scmd);

	ArrayList<String> getDeviceList();

	void DeInit();
}
