package com.zebra.barcode.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zebra.scannercontrol.DCSSDKDefs;
import com.zebra.scannercontrol.SdkHandlerTest;
import com.zebra.scannercontrol.SsiScannerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LegacySdkTest {
    @Test
    public void decodedBarcodeReachesTheDataListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<Integer, byte[]> attributes = new HashMap<>();
        attributes.put(533, new byte[] {'S', 0, 6, 'R', 'S', '5', '1', '0', '0'});
        SsiScannerStandIn scanner = SdkHandlerTest.bondedScanner(app, attributes);
        // Started as a caller outside the package starts it; the proxy then serves the listing.
        BarcodeScannerSdk.setContext(app);
        LegacySdkProxy proxy = new LegacySdkProxy(app);
        BlockingQueue<BarcodeDataEventArgs> barcodes = new ArrayBlockingQueue<>(4);
        LegacySdkEventHandler.getEventHandler().setDataEventListeners(barcodes::add);

        ArrayList<BarcodeScannerInfo> scanners = proxy.getBluetoothScanners();
        assertEquals(1, scanners.size());
        assertEquals(BarcodeScannerType.BLUETOOTH, scanners.get(0).getBarcodeScannerType());
        int id = proxy.getScannerId(SdkHandlerTest.ADDRESS);
        proxy.connect(id);

        scanner.present("4006381333931", 11);
        assertEquals(DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, LegacySdkProxy.getSdk().dcssdkExecuteCommandOpCodeInXMLForScanner(
                DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER, "<inArgs><scannerID>" + id + "</scannerID></inArgs>", new StringBuilder()));
        BarcodeDataEventArgs barcode = barcodes.poll(5, TimeUnit.SECONDS);
        assertEquals("4006381333931", new String(barcode.getBarcodeData()));
        assertEquals(BarcodeDataEventArgs.BarcodeType.EAN_13, barcode.getBarcodeType());
        proxy.disconnect(id);
        assertTrue(LegacySdkProxy.getSdk().dcssdkGetActiveScannersList().isEmpty());
    }
}
