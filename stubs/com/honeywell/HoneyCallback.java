package com.honeywell;

/**
 * Stand-in for the sled SDK's event callback: not the real SDK; see README. It holds the events
 * that Comm_Bluetooth overrides, each doing nothing here.
 */
public class HoneyCallback {
	public void onInventoryBegin() {
	}

	public void onInventoryStop() {
	}

	public void onScanBegin() {
	}

	public void onScanStop() {
	}

	public void onModeSwitch(int currentMode) {
	}
}
