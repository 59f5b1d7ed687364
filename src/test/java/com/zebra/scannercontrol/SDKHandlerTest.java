package com.zebra.scannercontrol;

import static org.junit.Assert.assertEquals;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_MODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKHandlerTest {
	private final BondedScanner.Events events = new BondedScanner.Events();

	private SDKHandler start() {
		SDKHandler sdk = new SDKHandler(RuntimeEnvironment.getApplication());
		sdk.dcssdkSetDelegate(events);
		sdk.dcssdkSubsribeForEvents(0xFF);
		sdk.dcssdkEnableAvailableScannersDetection(true);
		return sdk;
	}

	@Test
	public void connectsAndDisconnectsAScanner() throws Exception {
		new BondedScanner("DS3678 1");
		SDKHandler sdk = start();
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
		assertEquals("appeared DS3678 1", events.next());

		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkEstablishCommunicationSession(1));
		assertEquals("established 1", events.next());
		assertEquals("DS3678-SR", sdk.dcssdkGetActiveScannersList().get(0).getScannerModel());
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE, sdk.dcssdkEstablishCommunicationSession(1));

		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkTerminateCommunicationSession(1));
		assertEquals("terminated 1", events.next());
		assertEquals(0, sdk.dcssdkGetActiveScannersList().size());
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE, sdk.dcssdkTerminateCommunicationSession(1));
	}
}
