/*
 * Wraps the scanner control SDK's SDKHandler in one process-wide static instance and turns its
 * error result codes into BarcodeScannerSdkException. init must run once with an Android Context
 * before anything else, and most entry points throw when it has not. Each discovery method
 * switches the SDK's operational mode for one transport, reads the active and available scanner
 * lists, and converts each entry into the matching BarcodeScannerInfo subclass. Discovery, lookup,
 * connect and disconnect all use the same static handler, so the mode left by the last discovery
 * call stays in effect for later calls.
 */
package com.zebra.barcode.sdk;

import android.content.Context;

import com.zebra.scannercontrol.DCSSDKDefs;
import com.zebra.scannercontrol.DCSScannerInfo;
import com.zebra.scannercontrol.SDKHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class LegacySdkProxy {
    /**
     * Static, so it is shared by every LegacySdkProxy instance and by LegacySdkEventHandler
     * through getSdk. It is set once by init.
     */
    private static SDKHandler sdkHandler;
    private Context context;

    LegacySdkProxy(Context context) {
        this.context = context;
    }

    /**
     * Throws AssertionError instead of returning null, so callers can use the result directly.
     */
    public static SDKHandler getSdk() {
        if (sdkHandler == null) {
            throw new AssertionError("You have to initialize SDK first");
        }
        return sdkHandler;
    }

    /**
     * Synchronized, so concurrent first calls create only one SDKHandler. Later calls ignore their
     * Context and return the existing handler, and scanner detection is enabled only when the
     * handler is created.
     */
    public static synchronized SDKHandler init(Context context) {
        if (sdkHandler == null) {
            sdkHandler = new SDKHandler(context);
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

    /**
     * Sets the mode to DISABLED and then to BT_NORMAL before listing. Every entry is labelled
     * BLUETOOTH whatever its own connection type, and an empty list comes back when no scanner is
     * found.
     */
    ArrayList<BarcodeScannerInfo> getBluetoothScanners() throws BarcodeScannerSdkException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);

        final ArrayList<BarcodeScannerInfo> btScannerInfos = new ArrayList<>();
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

    ArrayList<BarcodeScannerInfo> getBluetoothLeScanners() throws BarcodeScannerSdkException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
        // Same steps as getBluetoothScanners, but the mode is BT_LE and the info class and the
        // BLUETOOTH_LE label differ.
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_LE);

        final ArrayList<BarcodeScannerInfo> bluetoothLeScannerInfos = new ArrayList<>();
        final List<DCSScannerInfo> scannerInfos = getActiveAvailableScanners();
        for (final DCSScannerInfo scannerInfo : scannerInfos) {
            final BluetoothLeScannerInfo bluetoothLeScannerInfo = new BluetoothLeScannerInfo();
            bluetoothLeScannerInfo.setHardwareId(scannerInfo.getScannerHWSerialNumber());
            bluetoothLeScannerInfo.setName(scannerInfo.getScannerName());
            bluetoothLeScannerInfo.setId(scannerInfo.getScannerID());
            bluetoothLeScannerInfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH_LE);

            bluetoothLeScannerInfos.add(bluetoothLeScannerInfo);
        }

        return bluetoothLeScannerInfos;
    }

    /**
     * After DISABLED, sets SNAPI and then USB_CDC, and labels every listed entry USB.
     */
    ArrayList<BarcodeScannerInfo> getUsbScanners() throws BarcodeScannerSdkException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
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
     * Asks for active scanners first, then available ones, and checks each result, so an error
     * code throws before anything is returned. The lists are joined with active scanners first and
     * no duplicate removal; for example, 1 active and 2 available give 3 entries.
     */
    private List<DCSScannerInfo> getActiveAvailableScanners() throws BarcodeScannerSdkException {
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
     * Returns the id of the first scanner whose hardware serial equals hardwareId, or -1 when none
     * matches. Because Objects.equals is used, a null serial matches a null hardwareId.
     */
    int getScannerId(String hardwareId) throws BarcodeScannerSdkException {
        ArrayList<DCSScannerInfo> scanners = new ArrayList<>();

        final List<DCSScannerInfo> scannerInfos = getActiveAvailableScanners();
        for (final DCSScannerInfo scannerInfo : scannerInfos) {
            if (Objects.equals(scannerInfo.getScannerHWSerialNumber(), hardwareId)) {
                return scannerInfo.getScannerID();
            }
        }
        return -1;
    }

    /**
     * Opens a session for the given SDK scanner id. Error codes handled by
     * throwExceptionsForStatusCodes come back as BarcodeScannerSdkException.
     */
    void connect(int id) throws BarcodeScannerSdkException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
        throwExceptionsForStatusCodes(sdkHandler.dcssdkEstablishCommunicationSession(id));
    }

    void disconnect(int scannerId) throws BarcodeScannerSdkException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
        throwExceptionsForStatusCodes(sdkHandler.dcssdkTerminateCommunicationSession(scannerId));
    }

    /**
     * Each listed result code throws with its own message. DCSSDK_RESULT_SUCCESS and any code not
     * listed fall through and return normally.
     */
    private void throwExceptionsForStatusCodes(DCSSDKDefs.DCSSDK_RESULT dcssdkResult) throws BarcodeScannerSdkException {
        switch (dcssdkResult) {
            case DCSSDK_RESULT_FAILURE:
                throw new BarcodeScannerSdkException("Failure");
            case DCSSDK_RESULT_SCANNER_NOT_AVAILABLE:
                throw new BarcodeScannerSdkException("Scanner Not Available");
            case DCSSDK_RESULT_SCANNER_NOT_ACTIVE:
                throw new BarcodeScannerSdkException("Scanner Not Active");
            case DCSSDK_RESULT_INVALID_PARAMS:
                throw new BarcodeScannerSdkException("Invalid Params");
            case DCSSDK_RESULT_RESPONSE_TIMEOUT:
                throw new BarcodeScannerSdkException("Response Timeout");
            case DCSSDK_RESULT_OPCODE_NOT_SUPPORTED:
                throw new BarcodeScannerSdkException("Opcode Not Supported");
            case DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE:
                throw new BarcodeScannerSdkException("Scanner Already Active");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_IN_PROGRESS:
                throw new BarcodeScannerSdkException("Firmware Update In Progress");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_ABORTED:
                throw new BarcodeScannerSdkException("Firmware Update Aborted");
            case DCSSDK_RESULT_SCALE_NOT_PRESENT:
                throw new BarcodeScannerSdkException("Scale Not Present");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL:
                throw new BarcodeScannerSdkException("Firmware update is not allowed when the battery percentage is below 20%");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_COMMANDS_ARE_OUT_OF_SYNC:
                throw new BarcodeScannerSdkException("Firmware update is failed due to commands are out of sync");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_HAS_OVERLAPPING_ADDRESS:
                throw new BarcodeScannerSdkException("Firmware update is failed due to firmware has overlapping address");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOAD_COUNT_ERROR:
                throw new BarcodeScannerSdkException("Firmware update is failed due to a load count error");
        }
    }
}
