package com.jalrotor.shaded.zebra.barcode.sdk;

import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs;
import com.jalrotor.shaded.zebra.scannercontrol.DCSScannerInfo;
import com.jalrotor.shaded.zebra.scannercontrol.FirmwareUpdateEvent;
import com.jalrotor.shaded.zebra.scannercontrol.IDcsSdkApiDelegate;

import java.util.ArrayList;

/** @exclude  */
public final class LegacySdkEventHandler implements IDcsSdkApiDelegate
{

    // Singleton instance
    private static LegacySdkEventHandler instance;
    // List of listeners
    private ArrayList<BarcodeScannerWatcherEventsListener> scannerWatcherListeners;
    /**
     * These lists are unsynchronized and accept null and duplicate entries. A duplicate is
     * notified once per entry, and nulls are skipped during dispatch.
     */
    private ArrayList<BarcodeDataListener> barcodeDataListeners;
    private ArrayList<ImageListener> imageListeners;
    private ArrayList<VideoListener> videoListeners;
    private ArrayList<BinaryDataListener> binaryDataListeners;
    private ArrayList<FirmwareUpdateEventListener> firmwareUpdateListeners;
    private ArrayList<AuxiliaryScannerStatusChangeListener> auxiliaryStatusListeners;

    /**
     * The instance is built when the class loads, so registration with the legacy sdk happens at
     * that point.
     */
    static
    {
        instance = new LegacySdkEventHandler();
    }

    private LegacySdkEventHandler() {

        scannerWatcherListeners = new ArrayList<BarcodeScannerWatcherEventsListener>();
        barcodeDataListeners = new ArrayList<BarcodeDataListener>();
        imageListeners = new ArrayList<ImageListener>();
        videoListeners = new ArrayList<VideoListener>();
        binaryDataListeners = new ArrayList<BinaryDataListener>();
        firmwareUpdateListeners = new ArrayList<FirmwareUpdateEventListener>();
        auxiliaryStatusListeners = new ArrayList<AuxiliaryScannerStatusChangeListener>();

        // Register with the legacy sdk and subscribe to its events
        LegacySdkProxy.getSdkHandler().dcssdkSetDelegate(this);
        // The delegate is set before subscribing, so events raised by the subscription already
        // have a receiver. Only the bits OR-ed into this mask are requested.
        int notificationsMask = DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_ESTABLISHMENT.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_TERMINATION.value;

        notificationsMask |= DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BARCODE.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_IMAGE.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_VIDEO.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BINARY_DATA.value;
        LegacySdkProxy.getSdkHandler().dcssdkSubsribeForEvents(notificationsMask);
    }

    /**
     * Returns the shared handler. Every scanner and watcher registers its listeners here, so
     * listeners are not tied to one scanner.
     */
    public static LegacySdkEventHandler getEventHandler()
    {
        if (instance == null)
            instance = new LegacySdkEventHandler();
        return instance;
    }

    /**
     * Connection types other than the three listed leave the scanner type null.
     */
    ScannerInfo convertScannerInfo(DCSScannerInfo dcsScannerInfo)
    {
        ScannerInfo scannerInfo = new ScannerInfo();
        scannerInfo.setHardwareId(dcsScannerInfo.getScannerHWSerialNumber());
        scannerInfo.setName(dcsScannerInfo.getScannerName());
        scannerInfo.setId(dcsScannerInfo.getScannerID());
        switch (dcsScannerInfo.getConnectionType())
        {
            case DCSSDK_CONNTYPE_BT_LE:
                scannerInfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH_LE);
                break;
            case DCSSDK_CONNTYPE_BT_NORMAL:
                scannerInfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH);
                break;
            case DCSSDK_CONNTYPE_USB_SNAPI:
                scannerInfo.setBarcodeScannerType(BarcodeScannerType.USB);
                break;
        }
        return scannerInfo;
    }

    /**
     * Only the second argument's active flag decides between added and removed. Each listener gets
     * its own ContextAddress and event args.
     */
    @Override
    public void dcssdkEventAuxScannerAppeared(DCSScannerInfo dcsScannerInfo, DCSScannerInfo dcsScannerInfo1) {

        for (AuxiliaryScannerStatusChangeListener listener: auxiliaryStatusListeners) {
            if (listener != null)
            {
                ContextAddress contextAddress;
                if (dcsScannerInfo1.isActive()) {
                    contextAddress = ContextAddress.create();
                    listener.onAuxillaryDeviceAdded(
                        new AuxiliaryDeviceStatusEventArgs(
                            AuxiliaryDeviceStatusEventArgs.DeviceStatus.ADDED,
                            contextAddress));
                } else {
                    contextAddress = ContextAddress.create();
                    listener.onAuxillaryDeviceRemoved(
                        new AuxiliaryDeviceStatusEventArgs(
                            AuxiliaryDeviceStatusEventArgs.DeviceStatus.REMOVED,
                            contextAddress));
                }
            }
        }
    }

    /**
     * The scanner id is not forwarded, so listeners cannot tell which scanner sent the data. Every
     * listener receives the same byte array.
     */
    @Override
    public void dcssdkEventBarcode(byte[] barcodeData, int barcodeType, int fromScannerID) {
        // A callback that adds a listener of this kind while this loop runs makes it throw
        // ConcurrentModificationException.
        for(BarcodeDataListener listener: barcodeDataListeners) {
            if (listener != null)
            {
                listener.onBarcodeDataReceived(
                    new BarcodeDataEventArgs(barcodeData, barcodeType));
            }
        }
    }

    @Override
    public void dcssdkEventBinaryData(byte[] binaryData, int fromScannerID) {
        for(BinaryDataListener listener: binaryDataListeners) {
            if (listener != null)
            {
                listener.onBinaryDataReceived(
                    new BinaryDataEventArgs(binaryData));
            }
        }
    }

    /**
     * One ScannerInfo is built before the loop and shared by every listener's event args.
     */
    @Override
    public void dcssdkEventCommunicationSessionEstablished(DCSScannerInfo dcsScannerInfo) {
        ScannerInfo scannerInfo = convertScannerInfo(dcsScannerInfo);
        for(BarcodeScannerWatcherEventsListener listener: scannerWatcherListeners) {
            if (listener != null) {
                listener.onScannerConnected(new ScannerConnectedEventArgs(scannerInfo));
            }
        }
    }

    /**
     * Only the id is known here, so name, hardware id and type stay null. ScannerInfo equality
     * uses the id alone, so this still equals the info from the connect event.
     */
    @Override
    public void dcssdkEventCommunicationSessionTerminated(int idOfDisconnectedScanner) {
        ScannerInfo scannerInfo = new ScannerInfo();
        scannerInfo.setId(idOfDisconnectedScanner);
        for(BarcodeScannerWatcherEventsListener listener: scannerWatcherListeners) {
            if (listener != null) {
                listener.onScannerDisconnected(new ScannerDisconnectedEventArgs(scannerInfo));
            }
        }
    }

    /**
     * eventType and status are recomputed for each listener. The defaults ERROR and FAILURE cover
     * any constant the switches do not list.
     */
    @Override
    public void dcssdkEventFirmwareUpdate(FirmwareUpdateEvent firmwareUpdateEvent) {
        FirmwareUpdateData.FirmwareUpdateEventType eventType = FirmwareUpdateData.FirmwareUpdateEventType.ERROR;
        FirmwareUpdateData.Status status = FirmwareUpdateData.Status.FAILURE;
        for(FirmwareUpdateEventListener listener: firmwareUpdateListeners) {
            if (listener != null)
            {
                switch (firmwareUpdateEvent.getEventType()) {
                    case SCANNER_UF_SESS_START:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.SESSION_START;
                        break;
                    case SCANNER_UF_DL_START:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.Dl_START;
                        break;
                    case SCANNER_UF_DL_PROGRESS:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.DL_PROGRESS;
                        break;
                    case SCANNER_UF_DL_END:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.Dl_END;
                        break;
                    case SCANNER_UF_SESS_END:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.SESSION_END;
                        break;
                    case SCANNER_UF_STATUS:
                    // Unlisted legacy event types fall through to ERROR along with
                    // SCANNER_UF_ERROR.
                    default:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.ERROR;
                        break;
                }
                switch (firmwareUpdateEvent.getStatus()) {
                    case DCSSDK_RESULT_SUCCESS:
                        status = FirmwareUpdateData.Status.SUCCESS;
                        break;
                    case DCSSDK_RESULT_FAILURE:
                        status = FirmwareUpdateData.Status.FAILURE;
                        break;
                    case DCSSDK_RESULT_SCANNER_NOT_AVAILABLE:
                        status = FirmwareUpdateData.Status.SCANNER_NOT_AVAILABLE;
                        break;
                    case DCSSDK_RESULT_SCANNER_NOT_ACTIVE:
                        status = FirmwareUpdateData.Status.SCANNER_NOT_ACTIVE;
                        break;
                    case DCSSDK_RESULT_INVALID_PARAMS:
                        status = FirmwareUpdateData.Status.INVALID_PARAMETER;
                        break;
                    case DCSSDK_RESULT_RESPONSE_TIMEOUT:
                        status = FirmwareUpdateData.Status.RESPONSE_TIME_OUT;
                        break;
                    case DCSSDK_RESULT_OPCODE_NOT_SUPPORTED:
                        status = FirmwareUpdateData.Status.OPCODE_NOT_SUPPORTED;
                        break;
                    case DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE:
                        status = FirmwareUpdateData.Status.SCANNER_ALREADY_ACTIVE;
                        break;
                    case DCSSDK_RESULT_FIRMWARE_UPDATE_IN_PROGRESS:
                        status = FirmwareUpdateData.Status.FIRMWARE_UPDATE_IN_PROGRESS;
                        break;
                    case DCSSDK_RESULT_FIRMWARE_UPDATE_ABORTED:
                        status = FirmwareUpdateData.Status.FIRMWARE_UPDATE_ABORTED;
                        break;
                    case DCSSDK_RESULT_SCALE_NOT_PRESENT:
                        status = FirmwareUpdateData.Status.SCALE_NOT_PRESENTED;
                        break;
                    case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL:
                        status = FirmwareUpdateData.Status.FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL;
                        break;
                    case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_COMMANDS_ARE_OUT_OF_SYNC:
                        status = FirmwareUpdateData.Status.FIRMWARE_UPDATE_FAILED_COMMANDS_ARE_OUT_OF_SYNC;
                        break;
                    case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_HAS_OVERLAPPING_ADDRESS:
                        status = FirmwareUpdateData.Status.FIRMWARE_UPDATE_FAILED_HAS_OVERLAPPING_ADDRESS;
                        break;
                    case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOAD_COUNT_ERROR:
                        status = FirmwareUpdateData.Status.FIRMWARE_UPDATE_FAILED_LOAD_COUNT_ERROR;
                        break;
                    // Result codes without a counterpart here map to FAILURE.
                    default:
                        status = FirmwareUpdateData.Status.FAILURE;
                        break;
                }
                FirmwareUpdateData firmwareUpdateData = new FirmwareUpdateData(
                    eventType,
                    firmwareUpdateEvent.getMaxRecords(),
                    firmwareUpdateEvent.getSwComponent(),
                    firmwareUpdateEvent.getCurrentRecord(),
                    status
                );
                listener.onFirmwareUpdateEventReceived(
                    new FirmwareUpdateEventArgs(firmwareUpdateData));
            }
        }
    }

    @Override
    public void dcssdkEventImage(byte[] imageData, int fromScannerID) {
        for(ImageListener listener: imageListeners) {
            if (listener != null)
            {
                listener.onImageEventReceived(
                        new ImageEventArgs(imageData));
            }
        }
    }

    @Override
    public void dcssdkEventScannerAppeared(DCSScannerInfo dcsScannerInfo) {
        ScannerInfo scannerInfo = convertScannerInfo(dcsScannerInfo);
        for(BarcodeScannerWatcherEventsListener listener: scannerWatcherListeners) {
            if (listener != null) {
                listener.onScannerAppeared(new ScannerAppearedEventArgs(scannerInfo));
            }
        }
    }

    /**
     * As with termination, only the id is set on this info.
     */
    @Override
    public void dcssdkEventScannerDisappeared(int disconnectedScannerId) {
        ScannerInfo scannerInfo = new ScannerInfo();
        scannerInfo.setId(disconnectedScannerId);

        for(BarcodeScannerWatcherEventsListener listener: scannerWatcherListeners) {
            if (listener != null) {
                listener.onScannerDisappeared(new ScannerDisappearedEventArgs(scannerInfo));
            }
        }
    }

    @Override
    public void dcssdkEventVideo(byte[] videoFrames, int fromScannerID) {
        for(VideoListener listener: videoListeners) {
            if (listener != null)
            {
                listener.onVideoEventReceived(
                        new VideoEventArgs(videoFrames));
            }
        }
    }

    /**
     * Listeners are appended as given; null and duplicate entries are accepted.
     */
    public void setAuxiliaryScannerStatusChangeListener(AuxiliaryScannerStatusChangeListener listener) {
        auxiliaryStatusListeners.add(listener);
    }

    public void setBinaryDataEventListeners(BinaryDataListener listener) {
        binaryDataListeners.add(listener);
    }

    public void setDataEventListeners(BarcodeDataListener listener) {
        barcodeDataListeners.add(listener);
    }

    public void setFirmwareUpdateEventListeners(FirmwareUpdateEventListener listener) {
        firmwareUpdateListeners.add(listener);
    }

    public void setImageEventListeners(ImageListener listener) {
        imageListeners.add(listener);
    }

    public void setScannerWatcherEventListeners(BarcodeScannerWatcherEventsListener listener) {
        scannerWatcherListeners.add(listener);
    }

    public void setVideoEventListeners(VideoListener listener) {
        videoListeners.add(listener);
    }
}
