/*
 * Bridges the scanner control SDK's delegate callbacks to this library's listener types. One
 * instance is created when the class is initialized. It registers itself as the SDK delegate and
 * subscribes to scanner events, and callers then add listeners to one of seven lists. Each SDK
 * callback turns the raw payload into the library's event-args objects. It then walks the matching
 * list in insertion order and calls each non-null listener. The lists are shared by all callbacks
 * and are only appended to, so a listener added twice is called twice for each event.
 */
package com.zebra.barcode.sdk;

import com.zebra.scannercontrol.DCSSDKDefs;
import com.zebra.scannercontrol.DCSScannerInfo;
import com.zebra.scannercontrol.FirmwareUpdateEvent;
import com.zebra.scannercontrol.IDcsSdkApiDelegate;

import java.util.ArrayList;

/**
 * Final with a private constructor, so getEventHandler is the only way to reach the instance.
 */
public final class LegacySdkEventHandler implements IDcsSdkApiDelegate
{
    /**
     * Built eagerly during class initialization, so LegacySdkProxy.init must already have run.
     * Otherwise the constructor's call to getSdk throws an AssertionError, which surfaces as an
     * ExceptionInInitializerError, and the class fails to initialize.
     */
    private static LegacySdkEventHandler legacySdkEventHandler = new LegacySdkEventHandler();

    /**
     * Each event family has its own list. Null entries and duplicates are accepted here, and nulls
     * are skipped when events are dispatched.
     */
    private ArrayList<BarcodeScannerWatcherEventsListener> barcodeScannerWatcherEventsListeners = new ArrayList<>();
    private ArrayList<BarcodeDataListener> barcodeDataListeners = new ArrayList<>();
    private ArrayList<ImageListener> imageListeners = new ArrayList<>();
    private ArrayList<VideoListener> videoListeners = new ArrayList<>();
    private ArrayList<BinaryDataListener> binaryDataListeners = new ArrayList<>();
    private ArrayList<FirmwareUpdateEventListener> firmwareUpdateEventListeners = new ArrayList<>();
    private ArrayList<AuxiliaryScannerStatusChangeListener> auxiliaryScannerStatusChangeListeners = new ArrayList<>();

    /**
     * Registers this object as the SDK delegate before subscribing, so the callbacks below are the
     * ones the SDK invokes for the subscribed events.
     */
    private LegacySdkEventHandler()
    {
        LegacySdkProxy.getSdk().dcssdkSetDelegate(this);

        // OR-ing the DCSSDK_EVENT values builds one mask for the single subscribe call. It covers
        // appearance, disappearance, session start and end, barcode, image, video and binary data.
        final int events =
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_ESTABLISHMENT.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_TERMINATION.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BARCODE.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_IMAGE.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_VIDEO.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BINARY_DATA.value;

        LegacySdkProxy.getSdk().dcssdkSubsribeForEvents(events);
    }

    /**
     * Returns the shared instance. The static initializer has already set the field, so the null
     * branch runs only if the field is cleared later. The method is not synchronized.
     */
    public static LegacySdkEventHandler getEventHandler()
    {
        if (legacySdkEventHandler == null) {
            legacySdkEventHandler = new LegacySdkEventHandler();
        }
        return legacySdkEventHandler;
    }

    /**
     * Despite the set prefix, this method and the six after it append to their list rather than
     * replace it. Adding the same listener twice means it is notified twice for each event.
     */
    public void setScannerWatcherEventListeners(BarcodeScannerWatcherEventsListener scannerWatcherEventsListener)
    {
        barcodeScannerWatcherEventsListeners.add(scannerWatcherEventsListener);
    }

    public void setDataEventListeners(BarcodeDataListener barcodeDataListener)
    {
        barcodeDataListeners.add(barcodeDataListener);
    }

    public void setImageEventListeners(ImageListener imageEventListener)
    {
        imageListeners.add(imageEventListener);
    }

    public void setVideoEventListeners(VideoListener videoDataListener)
    {
        videoListeners.add(videoDataListener);
    }

    public void setBinaryDataEventListeners(BinaryDataListener binaryDataListener)
    {
        binaryDataListeners.add(binaryDataListener);
    }

    public void setFirmwareUpdateEventListeners(FirmwareUpdateEventListener
                                                    firmwareUpdateEventListener)
    {
        firmwareUpdateEventListeners.add(firmwareUpdateEventListener);
    }

    public void setAuxiliaryScannerStatusChangeListener(AuxiliaryScannerStatusChangeListener auxiliaryScannerStatusChangeListener)
    {
        auxiliaryScannerStatusChangeListeners.add(auxiliaryScannerStatusChangeListener);
    }

    /**
     * Converts the SDK info once, so every listener receives the same ScannerInfo object, each
     * wrapped in its own ScannerAppearedEventArgs. Changes one listener makes to that object are
     * seen by the listeners called after it.
     */
    @Override
    public void dcssdkEventScannerAppeared(DCSScannerInfo dcsScannerInfo)
    {
        final ScannerInfo scannerInfo = getScannerInfo(dcsScannerInfo);
        for (BarcodeScannerWatcherEventsListener barcodeScannerWatcherEventsListener : barcodeScannerWatcherEventsListeners)
        {
            if (barcodeScannerWatcherEventsListener != null)
            {
                final ScannerAppearedEventArgs scannerAppearedEventArgs = new ScannerAppearedEventArgs(scannerInfo);
                barcodeScannerWatcherEventsListener.onScannerAppeared(scannerAppearedEventArgs);
            }
        }
    }

    /**
     * Copies the hardware serial number, name and id, then maps the connection type: BT_LE becomes
     * BLUETOOTH_LE, USB_SNAPI becomes USB and BT_NORMAL becomes BLUETOOTH. Any other connection
     * type leaves the scanner type at whatever ScannerInfo's constructor sets.
     */
    ScannerInfo getScannerInfo(DCSScannerInfo dcsScannerInfo)
    {
        final ScannerInfo scannerInfo = new ScannerInfo();
        scannerInfo.setHardwareId(dcsScannerInfo.getScannerHWSerialNumber());
        scannerInfo.setName(dcsScannerInfo.getScannerName());
        scannerInfo.setId(dcsScannerInfo.getScannerID());

        switch (dcsScannerInfo.getConnectionType())
        {
            case DCSSDK_CONNTYPE_BT_LE:
                scannerInfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH_LE);
                break;
            case DCSSDK_CONNTYPE_USB_SNAPI:
                scannerInfo.setBarcodeScannerType(BarcodeScannerType.USB);
                break;
            case DCSSDK_CONNTYPE_BT_NORMAL:
                scannerInfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH);
                break;
        }

        return scannerInfo;
    }

    /**
     * The SDK supplies only an id here, so the ScannerInfo passed on has just its id set. Name,
     * hardware id and type stay at their defaults, so a listener that needs them must match this
     * id against info from an earlier appeared or connected event.
     */
    @Override
    public void dcssdkEventScannerDisappeared(int scannerId)
    {
        ScannerInfo scannerInfo = new ScannerInfo();
        scannerInfo.setId(scannerId);

        for (BarcodeScannerWatcherEventsListener barcodeScannerWatcherEventsListener: barcodeScannerWatcherEventsListeners) {
            if (barcodeScannerWatcherEventsListener != null) {
                final ScannerDisappearedEventArgs scannerDisappearedEventArgs =
                    new ScannerDisappearedEventArgs(scannerInfo);
                barcodeScannerWatcherEventsListener.onScannerDisappeared(scannerDisappearedEventArgs);
            }
        }
    }

    /**
     * Sends full details through getScannerInfo. Session termination below carries only the id.
     */
    @Override
    public void dcssdkEventCommunicationSessionEstablished(DCSScannerInfo dcsScannerInfo)
    {
        final ScannerInfo scannerInfo= getScannerInfo(dcsScannerInfo);

        for (BarcodeScannerWatcherEventsListener barcodeScannerWatcherEventsListener : barcodeScannerWatcherEventsListeners)
        {
            if (barcodeScannerWatcherEventsListener != null)
            {
                final ScannerConnectedEventArgs scannerConnectedEventArgs = new ScannerConnectedEventArgs(scannerInfo);
                barcodeScannerWatcherEventsListener.onScannerConnected(scannerConnectedEventArgs);
            }
        }
    }

    /**
     * Mirrors the disappeared callback: only the id is known, and listeners receive
     * onScannerDisconnected instead.
     */
    @Override
    public void dcssdkEventCommunicationSessionTerminated(int scannerId)
    {
        final ScannerInfo scannerInfo = new ScannerInfo();
        scannerInfo.setId(scannerId);

        for (BarcodeScannerWatcherEventsListener barcodeScannerWatcherEventsListener : barcodeScannerWatcherEventsListeners)
        {
            if (barcodeScannerWatcherEventsListener != null)
            {
                final ScannerDisconnectedEventArgs scannerDisconnectedEventArgs = new ScannerDisconnectedEventArgs(scannerInfo);
                barcodeScannerWatcherEventsListener.onScannerDisconnected(scannerDisconnectedEventArgs);
            }
        }
    }

    /**
     * Forwards the raw bytes and the barcode type code as given. The scannerId parameter is not
     * put into the event args.
     */
    @Override
    public void dcssdkEventBarcode(byte[] barcodeData, int barcodeType, int scannerId)
    {
        for (BarcodeDataListener BarcodeDataListener : barcodeDataListeners)
        {
            if (BarcodeDataListener != null)
            {
                final BarcodeDataEventArgs scannerBarcodeEventArgs = new BarcodeDataEventArgs(barcodeData, barcodeType);
                BarcodeDataListener.onBarcodeDataReceived(scannerBarcodeEventArgs);
            }
        }
    }

    /**
     * Each non-null listener gets a fresh ImageEventArgs around the same byte array; the scanner
     * id is not passed on.
     */
    @Override
    public void dcssdkEventImage(byte[] imageData, int scannerId)
    {
        for (ImageListener imageEventListener : imageListeners)
        {
            if (imageEventListener != null)
            {
                final ImageEventArgs scannerImageEventArgs = new ImageEventArgs(imageData);
                imageEventListener.onImageEventReceived(scannerImageEventArgs);
            }
        }
    }

    /**
     * Same dispatch pattern as images, using VideoEventArgs and onVideoEventReceived.
     */
    @Override
    public void dcssdkEventVideo(byte[] videoData, int scannerId)
    {

        for (VideoListener videoDataListener : videoListeners)
        {
            if (videoDataListener != null)
            {
                final VideoEventArgs videoEventArgs = new VideoEventArgs(videoData);
                videoDataListener.onVideoEventReceived(videoEventArgs);
            }
        }
    }

    /**
     * Same dispatch pattern again for binary payloads, using BinaryDataEventArgs.
     */
    @Override
    public void dcssdkEventBinaryData(byte[] binaryData, int scannerId)
    {

        for (BinaryDataListener binaryDataListener: binaryDataListeners)
        {
            if (binaryDataListener != null)
            {
                final BinaryDataEventArgs binaryDataEventArgs = new BinaryDataEventArgs(binaryData);
                binaryDataListener.onBinaryDataReceived(binaryDataEventArgs);
            }
        }
    }

    /**
     * Rebuilds the FirmwareUpdateData inside the loop, once for each non-null listener. It is made
     * from two mappings, one for the event type and one for the result status, plus the record
     * counters the SDK event carries.
     */
    @Override
    public void dcssdkEventFirmwareUpdate(FirmwareUpdateEvent firmwareUpdateEvent)
    {
        for (FirmwareUpdateEventListener firmwareUpdateEventListener: firmwareUpdateEventListeners)
        {
            if (firmwareUpdateEventListener != null)
            {
                // ERROR is the fallback, and SCANNER_UF_STATUS and any unlisted type also end up
                // as ERROR. Listeners therefore cannot tell a status event apart from an unknown
                // one.
                FirmwareUpdateData.FirmwareUpdateEventType firmwareUpdateEventType = FirmwareUpdateData.FirmwareUpdateEventType.ERROR;
                switch (firmwareUpdateEvent.getEventType())
                {
                    case SCANNER_UF_SESS_START:
                        firmwareUpdateEventType = FirmwareUpdateData.FirmwareUpdateEventType.SESSION_START;
                        break;
                    case SCANNER_UF_DL_START:
                        firmwareUpdateEventType = FirmwareUpdateData.FirmwareUpdateEventType.Dl_START;
                        break;
                    case SCANNER_UF_DL_PROGRESS:
                        firmwareUpdateEventType = FirmwareUpdateData.FirmwareUpdateEventType.DL_PROGRESS;
                        break;
                    case SCANNER_UF_DL_END:
                        firmwareUpdateEventType = FirmwareUpdateData.FirmwareUpdateEventType.Dl_END;
                        break;
                    case SCANNER_UF_SESS_END:
                        firmwareUpdateEventType = FirmwareUpdateData.FirmwareUpdateEventType.SESSION_END;
                        break;
                    case SCANNER_UF_STATUS:
                        firmwareUpdateEventType = FirmwareUpdateData.FirmwareUpdateEventType.ERROR;
                        break;
                    default:
                        firmwareUpdateEventType = FirmwareUpdateData.FirmwareUpdateEventType.ERROR;
                        break;
                }

                // FAILURE is kept for any result code not matched below, including codes added to
                // the SDK later. Each listed code maps to the Status of similar name, for example
                // DCSSDK_RESULT_SCALE_NOT_PRESENT becomes SCALE_NOT_PRESENTED.
                FirmwareUpdateData.Status status = FirmwareUpdateData.Status.FAILURE;
                switch (firmwareUpdateEvent.getStatus())
                {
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
                }

                // The constructor takes the mapped type, then max records, software component and
                // current record exactly as the SDK event reports them, then the mapped status.
                final FirmwareUpdateData firmwareUpdateData = new FirmwareUpdateData(firmwareUpdateEventType, firmwareUpdateEvent.getMaxRecords(),
                    firmwareUpdateEvent.getSwComponent(), firmwareUpdateEvent.getCurrentRecord(), status);

                final FirmwareUpdateEventArgs scannerFirmwareUpdateEventArgs = new FirmwareUpdateEventArgs(firmwareUpdateData);

                firmwareUpdateEventListener.onFirmwareUpdateEventReceived(scannerFirmwareUpdateEventArgs);
            }
        }
    }

    /**
     * Only auxScanner's active flag decides what is reported: an active scanner raises
     * onAuxillaryDeviceAdded with ADDED, and an inactive one raises onAuxillaryDeviceRemoved with
     * REMOVED. Each listener's args get their own ContextAddress.create() result.
     */
    @Override
    public void dcssdkEventAuxScannerAppeared(DCSScannerInfo hostScanner,
        DCSScannerInfo auxScanner)
    {
        for (AuxiliaryScannerStatusChangeListener auxiliaryScannerStatusChangeListener: auxiliaryScannerStatusChangeListeners)
        {
            if (auxiliaryScannerStatusChangeListener != null)
            {
                if (auxScanner.isActive())
                {
                    final AuxiliaryDeviceStatusEventArgs auxiliaryDeviceStatusEventArgs = new AuxiliaryDeviceStatusEventArgs(
                        AuxiliaryDeviceStatusEventArgs.DeviceStatus.ADDED, ContextAddress.create());
                    auxiliaryScannerStatusChangeListener.onAuxillaryDeviceAdded(auxiliaryDeviceStatusEventArgs);
                }
                else
                {
                    final AuxiliaryDeviceStatusEventArgs auxiliaryDeviceStatusEventArgs = new AuxiliaryDeviceStatusEventArgs(
                        AuxiliaryDeviceStatusEventArgs.DeviceStatus.REMOVED, ContextAddress.create());
                    auxiliaryScannerStatusChangeListener.onAuxillaryDeviceRemoved(auxiliaryDeviceStatusEventArgs);
                }
            }
        }
    }
}
