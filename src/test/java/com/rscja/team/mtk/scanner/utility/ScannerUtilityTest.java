/*
 * Checks, under Robolectric, that asking the scanner service where to broadcast results and then
 * starting a scan each send one broadcast intent, in that order. The test takes the application's
 * recorded broadcasts from the end, so startScan must send the last one and setScanResultBroadcast
 * the one just before it.
 */
package com.rscja.team.mtk.scanner.utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The scanner service is told where to broadcast results, then to scan. */
@RunWith(RobolectricTestRunner.class)
public class ScannerUtilityTest {
    @Test
    public void startScanAndResultBroadcastReachTheScannerService() {
        Application app = RuntimeEnvironment.getApplication();
        ScannerUtility_mtk scanner = ScannerUtility_mtk.getScannerInerface();
        scanner.setScanResultBroadcast(app, "com.seldaren.SCAN", "barcode");
        scanner.startScan(app, 3000);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Counting from the end ignores whatever the application broadcast earlier; with these two
        // calls added last, size - 2 is the result-broadcast setting and size - 1 is the scan
        // request.
        Intent result = sent.get(sent.size() - 2);
        assertEquals(ScannerNewActionUtility_mtk.ACTION_PREFIX + "SET_SCAN_RESULT_BROADCAST", result.getAction());
        assertEquals("com.seldaren.SCAN", result.getStringExtra("action"));
        assertEquals("barcode", result.getStringExtra("key"));
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(ScannerNewActionUtility_mtk.ACTION_PREFIX + "START_SCAN", scan.getAction());
        // The default of 0 makes a missing timeout extra fail the check instead of matching by
        // chance.
        assertEquals(3000, scan.getIntExtra("timeout", 0));
    }
}
