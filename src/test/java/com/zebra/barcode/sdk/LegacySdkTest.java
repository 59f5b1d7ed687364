package com.zebra.barcode.sdk;

import static org.junit.Assert.assertEquals;

import com.zebra.scannercontrol.BondedScanner;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LegacySdkTest {
	@Test
	public void deliversADecodedBarcodeToTheDataListener() throws Exception {
		BondedScanner bonded = new BondedScanner("DS3678 1");
		LegacySdkProxy.init(RuntimeEnvironment.getApplication());
		LegacySdkProxy proxy = new LegacySdkProxy(RuntimeEnvironment.getApplication());
		BlockingQueue<BarcodeDataEventArgs> barcodes = new LinkedBlockingQueue<BarcodeDataEventArgs>();
		LegacySdkEventHandler.getEventHandler().setDataEventListeners(barcodes::add);

		ArrayList<BarcodeScannerInfo> scanners = proxy.getBluetoothScanners();
		assertEquals(1, scanners.size());
		BluetoothScannerInfo scanner = (BluetoothScannerInfo) scanners.get(0);
		assertEquals("DS3678 1", scanner.getName());
		assertEquals(bonded.device.getAddress(), scanner.getHardwareId());
		proxy.connect(scanner.getId());

		bonded.scanner.present(3, "4006381333931");
		LegacySdkProxy.getSdk().dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER,
				"<inArgs><scannerID>" + scanner.getId() + "</scannerID></inArgs>", new StringBuilder(), scanner.getId());
		BarcodeDataEventArgs barcode = barcodes.poll(20, TimeUnit.SECONDS);
		assertEquals(BarcodeDataEventArgs.BarcodeType.CODE_128, barcode.getBarcodeType());
		assertEquals("4006381333931", new String(barcode.getBarcodeData()));
	}
}
