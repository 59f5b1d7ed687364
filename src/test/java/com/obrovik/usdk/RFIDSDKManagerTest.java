/*
 * Uses the RFIDSDKManager singleton, so its power state carries across the steps. Without port
 * power, connect and disConnect both report false. With power, connect exposes an RFID manager
 * until disConnect clears it, and a second disConnect reports false.
 */
package com.obrovik.usdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * RFIDSDKManager over the OTG module stand-in: the link comes up only on a powered port.
 */
@RunWith(RobolectricTestRunner.class)
public class RFIDSDKManagerTest {
	@Test
	public void powerConnectAndDisconnect() {
		RFIDSDKManager manager = RFIDSDKManager.getInstance();
		manager.power(false);
		assertFalse(manager.connect());
		assertFalse(manager.disConnect());
		assertNull(manager.getRfidManager());

		// Once the port is powered, connect opens the link and getRfidManager returns a manager.
		manager.power(true);
		assertTrue(manager.connect());
		assertNotNull(manager.getRfidManager());
		assertTrue(manager.disConnect());
		assertNull(manager.getRfidManager());
		assertFalse(manager.disConnect());

		manager.power(false);
		AtomicBoolean initialized = new AtomicBoolean();
		// powerAndConnect powers the port itself and reports the outcome to the callback, true
		// here.
		manager.powerAndConnect(initialized::set);
		assertTrue(initialized.get());
		assertTrue(manager.disConnect());
	}
}
