package com.honeywell.rfidservice;

/**
 * Stand-in for the RFID service SDK's firmware update listener: not the real SDK; see README. It
 * holds the calls that SLBthReader makes while it loads firmware.
 */
public interface RfidFirmwareUpdateListener {
	void onProgressChanged(int percent);

	void onUpdateFailed();

	void onUpdateFinished();
}
