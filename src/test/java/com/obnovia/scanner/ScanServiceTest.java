/*
 * Binds a ServiceHost to the scan service and registers listeners through both XcBarcodeScanner
 * and XcScannerManager. It then checks that a scan reaches both listeners and that settings end up
 * in the service's state map. The main looper is idled after init so the bindings complete before
 * the first scan.
 */
package com.obnovia.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obnovia.pandora.SystemServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ServiceHost;

@RunWith(RobolectricTestRunner.class)
public class ScanServiceTest {
    @Test
    public void scansReachTheResultsAndSettingsReachTheService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SystemServices services = ServiceHost.bind(new Intent("com.obnovia.scannere3.scanservice").setPackage("com.obnovia.scannere3"));
        List<String> seen = new ArrayList<>();
        XcBarcodeScanner.init(context, (symbology, data) -> seen.add(symbology + " " + data));
        XcScannerManager manager = XcScannerManager.getInstance(context);
        // This listener gets only the data, while XcBarcodeScanner's gets the symbology and the
        // data, so one scan gives two entries.
        manager.init(data -> seen.add(data));
        shadowOf(Looper.getMainLooper()).idle();

        services.scan("EAN13", "4600000000001");
        XcBarcodeScanner.setScanTriggerMode("continuous");
        XcBarcodeScanner.enableBarcodeType("QR", true);
        // EAN8 is turned on and then off, which leaves QR as the only type in the service's list.
        manager.enableBarcodeType("EAN8", true);
        manager.enableBarcodeType("EAN8", false);
        XcBarcodeScanner.setTimeout(15);
        manager.startLoopScan();

        assertEquals("continuous", XcBarcodeScanner.getScanTriggerMode());
        assertTrue(manager.isBarcodeTypeEnabled("QR"));
        assertEquals(Arrays.asList("QR"), services.state.get("barcodetype"));
        assertEquals(9, services.state.get("timeout"));
        assertTrue(XcBarcodeScanner.isLoopScanRunning());
        // After XcBarcodeScanner.deInit, only the manager's listener still hears a scan, so
        // "after" is recorded once and without its symbology.
        XcBarcodeScanner.deInit(context);
        services.scan("QR", "after");
        manager.deInit(context);
        assertEquals(Arrays.asList("EAN13 4600000000001", "4600000000001", "after"), seen);
    }
}
