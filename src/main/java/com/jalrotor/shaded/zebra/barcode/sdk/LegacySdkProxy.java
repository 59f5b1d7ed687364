/*
 * Wraps one process-wide SDKHandler that finds, connects and disconnects barcode scanners.
 * initialize must run first: it creates the handler once, keeps it in a static field and turns on
 * available-scanner detection. Most other methods throw if it has not run. Each discovery method
 * switches the shared handler through a sequence of operating modes for one link type, lists the
 * active and available scanners, and maps each one into a BarcodeScannerInfo of that type. SDK
 * status results pass through throwExceptionsForStatusCodes, which turns the listed failures into
 * BarcodeScannerException. The mode is held by the shared handler, so a discovery call changes it
 * for every user of that handler.
 */
package com.jalrotor.shaded.zebra.barcode.sdk;

import android.content.Context;

import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs;
import com.jalrotor.shaded.zebra.scannercontrol.DCSScannerInfo;
import com.jalrotor.shaded.zebra.scannercontrol.SDKHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class LegacySdkProxy {
    /**
     * Shared by all instances. It is set only by initialize and never cleared.
     */
    private static SDKHandler sdkHandler;
    private Context context;

    LegacySdkProxy(Context context) {
        this.context = context;
    }

    /**
     * Reports a missing initialize call with AssertionError, where the instance methods use
     * NullPointerException.
     */
    public static SDKHandler getSdkHandler() {
        if (sdkHandler == null) {
            throw new AssertionError("You have to initialize SDK first");
        }
        return sdkHandler;
    }

    /**
     * Synchronized so that two first calls cannot both create a handler. Later calls return the
     * existing handler and ignore the context they are given.
     */
    public static synchronized SDKHandler initialize(Context context) {
        if (sdkHandler == null) {
            sdkHandler = new SDKHandler(context);
            // Runs only when the handler is created, so every handler this class returns has
            // detection enabled.
            sdkHandler.dcssdkEnableAvailableScannersDetection(true);
        }
        return sdkHandler;
    }

    String getSdkVersion() {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
        String filebuffer = sdkHandler.dcssdkGetVersion();
        return filebuffer;
    }

    ArrayList<BarcodeScannerInfo> getBluetoothScanners() throws BarcodeScannerException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
        // The mode is set to disabled and then to Bluetooth normal before any scanner is listed,
        // so the lists below are gathered in that mode.
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);

        final ArrayList<BarcodeScannerInfo> btScannerInfos = new ArrayList<>();
        // Each scanner becomes a BluetoothScannerInfo tagged BLUETOOTH and carrying its serial
        // number, name and id.
        final List<DCSScannerInfo> scannerInfos = getActiveAvailableScanners();
        for (final DCSScannerInfo scannerInfo : scannerInfos) {
            final BluetoothScannerInfo bluetoothScannerInfo = new BluetoothScannerInfo();
            bluetoothScannerInfo.setHardwareId(scannerInfo.getScannerHWSerialNumber());
            bluetoothScannerInfo.setName(scannerInfo.getScannerName());
            bluetoothScannerInfo.setId(scannerInfo.getScannerID());
            bluetoothScannerInfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH);

            btScannerInfos.add(bluetoothScannerInfo);
        }

        return btScannerInfos;
    }

    ArrayList<BarcodeScannerInfo> getBluetoothLeScanners() throws BarcodeScannerException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
        // Same mode sequence as getBluetoothScanners, but ending in low-energy mode. The info class
        // and the BLUETOOTH_LE label also differ.
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_LE);

        final ArrayList<BarcodeScannerInfo> bluetoothLeScannerInfos = new ArrayList<>();
        final List<DCSScannerInfo> scannerInfos = getActiveAvailableScanners();
        for (final DCSScannerInfo scannerInfo : scannerInfos) {
            // For each scanner, the serial number, name and id are copied the same way as for
            // Bluetooth.
            final ScannerInfo bluetoothLeScannerInfo = new ScannerInfo();
            bluetoothLeScannerInfo.setHardwareId(scannerInfo.getScannerHWSerialNumber());
            bluetoothLeScannerInfo.setName(scannerInfo.getScannerName());
            bluetoothLeScannerInfo.setId(scannerInfo.getScannerID());
            bluetoothLeScannerInfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH_LE);

            bluetoothLeScannerInfos.add(bluetoothLeScannerInfo);
        }

        return bluetoothLeScannerInfos;
    }

    ArrayList<BarcodeScannerInfo> getUsbScanners() throws BarcodeScannerException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
        // Three mode calls come before the listing, in this order: disabled, SNAPI, then USB CDC.
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC);

        final ArrayList<BarcodeScannerInfo> usbScannerInfos = new ArrayList<>();
        final List<DCSScannerInfo> scannerInfos = getActiveAvailableScanners();
        for (final DCSScannerInfo scannerInfo : scannerInfos) {
            final UsbScannerInfo usbScannerInfo = new UsbScannerInfo();
            usbScannerInfo.setHardwareId(scannerInfo.getScannerHWSerialNumber());
            usbScannerInfo.setName(scannerInfo.getScannerName());
            usbScannerInfo.setId(scannerInfo.getScannerID());
            usbScannerInfo.setBarcodeScannerType(BarcodeScannerType.USB);

            usbScannerInfos.add(usbScannerInfo);
        }

        return usbScannerInfos;
    }

    /**
     * Both SDK calls fill the lists passed to them. The result is the active scanners followed by
     * the available ones, with no duplicates removed. A failing first status throws before the
     * second query runs. This method has no initialize check, so with no handler it fails with
     * NullPointerException.
     */
    private List<DCSScannerInfo> getActiveAvailableScanners() throws BarcodeScannerException {
        final List<DCSScannerInfo> activeScannerList = new ArrayList<>();

        DCSSDKDefs.DCSSDK_RESULT dcssdkResult = sdkHandler.dcssdkGetActiveScannersList(activeScannerList);
        throwExceptionsForStatusCodes(dcssdkResult);

        final ArrayList<DCSScannerInfo> availableScannerArrayList = new ArrayList<>();

        dcssdkResult = sdkHandler.dcssdkGetAvailableScannersList(availableScannerArrayList);
        throwExceptionsForStatusCodes(dcssdkResult);

        activeScannerList.addAll(availableScannerArrayList);
        return activeScannerList;
    }

    /**
     * Lists scanners in whatever mode the handler is currently in, without changing it. The first
     * scanner whose serial number equals hardwareId wins, and -1 means none matched.
     * Objects.equals lets a null hardwareId match a scanner that has a null serial number.
     */
    int getScannerId(String hardwareId) throws BarcodeScannerException {
        ArrayList<DCSScannerInfo> scanners = new ArrayList<>();

        final List<DCSScannerInfo> scannerInfos = getActiveAvailableScanners();
        for (final DCSScannerInfo scannerInfo : scannerInfos) {
            if (Objects.equals(scannerInfo.getScannerHWSerialNumber(), hardwareId)) {
                return scannerInfo.getScannerID();
            }
        }
        return -1;
    }

    void connectScanner(int id) throws BarcodeScannerException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
        // A non-success status from opening the session is raised as BarcodeScannerException.
        throwExceptionsForStatusCodes(sdkHandler.dcssdkEstablishCommunicationSession(id));
    }

    void disconnectScanner(int scannerId) throws BarcodeScannerException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
        // A failed end of session is raised the same way as a failed connect.
        throwExceptionsForStatusCodes(sdkHandler.dcssdkTerminateCommunicationSession(scannerId));
    }

    /**
     * Success and any result not listed return without throwing. Each listed failure becomes a
     * BarcodeScannerException with a readable message.
     */
    private void throwExceptionsForStatusCodes(DCSSDKDefs.DCSSDK_RESULT dcssdkResult) throws BarcodeScannerException {
        // A null result would make this switch throw NullPointerException.
        switch (dcssdkResult) {
            case DCSSDK_RESULT_FAILURE:
                throw new BarcodeScannerException("Failure");
            case DCSSDK_RESULT_SCANNER_NOT_AVAILABLE:
                throw new BarcodeScannerException("Scanner Not Available");
            case DCSSDK_RESULT_SCANNER_NOT_ACTIVE:
                throw new BarcodeScannerException("Scanner Not Active");
            case DCSSDK_RESULT_INVALID_PARAMS:
                throw new BarcodeScannerException("Invalid Params");
            case DCSSDK_RESULT_RESPONSE_TIMEOUT:
                throw new BarcodeScannerException("Response Timeout");
            case DCSSDK_RESULT_OPCODE_NOT_SUPPORTED:
                throw new BarcodeScannerException("Opcode Not Supported");
            case DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE:
                throw new BarcodeScannerException("Scanner Already Active");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_IN_PROGRESS:
                throw new BarcodeScannerException("Firmware Update In Progress");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_ABORTED:
                throw new BarcodeScannerException("Firmware Update Aborted");
            case DCSSDK_RESULT_SCALE_NOT_PRESENT:
                throw new BarcodeScannerException("Scale Not Present");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL:
                throw new BarcodeScannerException("Firmware update is not allowed when the battery percentage is below 20%");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_COMMANDS_ARE_OUT_OF_SYNC:
                throw new BarcodeScannerException("Firmware update is failed due to commands are out of sync");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_HAS_OVERLAPPING_ADDRESS:
                throw new BarcodeScannerException("Firmware update is failed due to firmware has overlapping address");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOAD_COUNT_ERROR:
                throw new BarcodeScannerException("Firmware update is failed due to a load count error");
        }
    }
}
