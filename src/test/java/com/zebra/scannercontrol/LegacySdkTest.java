package com.zebra.scannercontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.zebra.barcode.sdk.BarcodeDataEventArgs;
import com.zebra.barcode.sdk.BarcodeScanner;
import com.zebra.barcode.sdk.BarcodeScannerInfo;
import com.zebra.barcode.sdk.BarcodeScannerSdk;
import com.zebra.barcode.sdk.BarcodeScannerType;
import com.zebra.barcode.sdk.BarcodeScannerWatcherEventsListener;
import com.zebra.barcode.sdk.ScannerAppearedEventArgs;
import com.zebra.barcode.sdk.ScannerConnectedEventArgs;
import com.zebra.barcode.sdk.ScannerDisappearedEventArgs;
import com.zebra.barcode.sdk.ScannerDisconnectedEventArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs in com.zebra.scannercontrol, outside com.zebra.barcode.sdk: the scanner is listed, connected
 * and watched through that package's public factories, as an application would.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacySdkTest {
    @Test
    public void listedScannerConnectsSendsItsBarcodeAndDisappears() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<Integer, byte[]> attributes = new HashMap<>();
        // Same layout as SdkHandlerTest.string: type 'S', a zero byte, length 6, then the six
        // characters "RS5100".
        attributes.put(533, new byte[] {'S', 0, 6, 'R', 'S', '5', '1', '0', '0'});
        SsiScannerStandIn scanner = SdkHandlerTest.bondedScanner(app, attributes);
        BarcodeScannerSdk.setContext(app);
        BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        // Registered before anything connects, so the later disappearance is not missed; only
        // disappearances are recorded.
        BarcodeScannerSdk.getBarcodeScannerWatcherServicesFactory().create(BarcodeScannerType.BLUETOOTH)
                .addBarcodeScannerWatcherEventsListener(new BarcodeScannerWatcherEventsListener() {
                    public void onScannerAppeared(ScannerAppearedEventArgs args) { }
                    public void onScannerDisappeared(ScannerDisappearedEventArgs args) { seen.add("disappeared " + args.getScannerInfo().getId()); }
                    public void onScannerConnected(ScannerConnectedEventArgs args) { }
                    public void onScannerDisconnected(ScannerDisconnectedEventArgs args) { }
                });

        // Listing sets the SDK's operating mode, so the scanner is found by it.
        ArrayList<BarcodeScannerInfo> scanners = BarcodeScannerSdk.getBarcodeScannerManagementServicesFactory()
                .createBarcodeScannerManager(BarcodeScannerType.BLUETOOTH).getScanners();
        assertEquals(1, scanners.size());
        assertEquals(BarcodeScannerType.BLUETOOTH, scanners.get(0).getBarcodeScannerType());
        assertEquals(SdkHandlerTest.ADDRESS, scanners.get(0).getHardwareId());

        BarcodeScanner barcodeScanner = BarcodeScannerSdk.getBarcodeScannerFactory().create(scanners.get(0));
        BlockingQueue<BarcodeDataEventArgs> barcodes = new LinkedBlockingQueue<>();
        // Added before connect so a barcode sent right after connecting still reaches the queue.
        barcodeScanner.addBarcodeDataListener(barcodes::add);
        barcodeScanner.connect();
        assertTrue(barcodeScanner.isConnected());
        // Taken from the active list only after connect, while that list holds this one scanner.
        int id = Scanner.sdkHandler.dcssdkGetActiveScannersList().get(0).getScannerID();

        // The trigger is pulled through the SDK handler that the scanner was listed by.
        scanner.present("4006381333931", 11);
        assertEquals(DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, Scanner.sdkHandler.dcssdkExecuteCommandOpCodeInXMLForScanner(
                DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER, "<inArgs><scannerID>" + id + "</scannerID></inArgs>", new StringBuilder()));
        // poll returns null after 5 s with no barcode, and the next line then fails with a
        // NullPointerException.
        BarcodeDataEventArgs barcode = barcodes.poll(5, TimeUnit.SECONDS);
        assertEquals("4006381333931", new String(barcode.getBarcodeData()));
        assertEquals(BarcodeDataEventArgs.BarcodeType.EAN_13, barcode.getBarcodeType());
        barcodeScanner.disconnect();
        // Disconnecting through the wrapper must also end the session in the shared handler.
        assertTrue(Scanner.sdkHandler.dcssdkGetActiveScannersList().isEmpty());

        // Bluetooth going off takes the scanner away, as the system tells every receiver.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        // Runs the queued broadcast on the main looper; without this the receivers never see
        // STATE_TURNING_OFF.
        shadowOf(Looper.getMainLooper()).idle();
        // The reported id must match the one the handler gave while connected.
        assertEquals("disappeared " + id, seen.poll(5, TimeUnit.SECONDS));
    }
}
