package com.obrovik.usdk.listener;

/**
 * Told whether powering and connecting the RFID module succeeded.
 */
public interface InitListener {
	void onInitResult(boolean success);
}
