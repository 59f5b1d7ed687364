package com.obrovik.usdk.rfid;

import com.obrovik.usdk.listener.InitListener;
import com.obrovik.usdk.util.OtgUtils;

/**
 * Stand-in for the OTG RFID module and its serial link: not the real module; see README. The link
 * comes up only while the pogo pin port is powered.
 */
public class RfidManager {
	private boolean connected;

	/**
	 * Powers the port, then connects, and tells the listener how that went.
	 */
	public void powerAndConnect(InitListener listener) {
		OtgUtils.setPOGOPINEnable(true);
		boolean success = connect();
		if (listener != null) {
			listener.onInitResult(success);
		}
	}

	public boolean connect() {
		connected = OtgUtils.isPOGOPINEnable();
		return connected;
	}

	/**
	 * True when a link was up and is now closed.
	 */
	public boolean disConnect() {
		boolean wasConnected = connected;
		connected = false;
		return wasConnected;
	}
}
