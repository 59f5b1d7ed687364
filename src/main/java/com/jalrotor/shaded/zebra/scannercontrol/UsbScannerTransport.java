/*
 * Drives a scanner attached through Android USB host mode. It claims the device's HID interface
 * for 32-byte reports and, when the device has one, a vendor-specific interface whose bulk
 * endpoints carry images, video frames and bulk writes. enumerateEndPoints opens one connection
 * per interface and starts the HID reader thread (run), and initialize then starts a second thread
 * that reads the image and video endpoints. Commands enter through processInterfaceCommand, which
 * splits payloads into reports, writes them and blocks on statusLock and mgmtDataLock until the
 * HID thread, through processData, posts the status byte into lastStatus and gathers any reply in
 * mgmtBuffer. Barcodes, management events, images, video and ISO 15434 envelopes are rebuilt from
 * multi-packet input and passed to the ScannerBase event methods.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

import static java.util.Arrays.copyOfRange;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.jalrotor.shaded.zebra.scannercontrol.DebugConfig.DEBUG_TYPE;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * run() is the HID reader, and the anonymous Runnable in startBulkReader is the bulk reader. The
 * HID thread fills barcodeBuffer and mgmtBuffer, while the image and video buffers, counters and
 * flags are used only from the bulk thread.
 */
class UsbScannerTransport extends ScannerBase implements Runnable
{
    /**
     * Assigned by the two Context constructors. Because it is static, every instance shares it.
     */
    private static String logTag;

    private UsbManager usbManager;
    private UsbDevice device;
    /**
     * Carries controlWrite and the HID interrupt-IN requests of run(). It stays null until
     * enumerateEndPoints claims the HID interface, so controlWrite returns -1 before then.
     */
    private UsbDeviceConnection controlConnection;
    /**
     * A second connection, opened on the vendor interface only after the HID connection exists.
     * bulkWrite and the bulk reader thread use it.
     */
    private UsbDeviceConnection bulkConnection;

    /**
     * Each field holds the request its reader has queued most recently, so disconnect can cancel
     * it and wake the thread blocked in requestWait. Each new queue call replaces the field.
     */
    private UsbRequest hidRequest;
    private UsbRequest imageRequest;
    private UsbRequest videoRequest;

    private UsbInterface hidInterface;
    private UsbInterface vendorInterface;
    /**
     * The last IN endpoint found on the HID interface. run() queues its 32-byte reads here.
     */
    private UsbEndpoint hidInEndpoint;
    private UsbEndpoint bulkOutEndpoint;
    /**
     * The vendor IN endpoint at index 0 feeds images, and any later vendor IN endpoint feeds
     * video.
     */
    private UsbEndpoint imageEndpoint;
    private UsbEndpoint videoEndpoint;

    private String guid;
    private String internalName;

    /**
     * Loop flag of both reader threads. disconnect clears it, and enumerateEndPoints and
     * initialize set it again.
     */
    private boolean running = true;

    /**
     * True when a vendor-specific interface was found. It lets suitable FLASH_RECORD commands go
     * out on the bulk pipe instead of in 28-byte control fragments.
     */
    private boolean bulkFirmwareUpdateAvailable;

    /**
     * Both monitors are static, so every instance shares them and the lastStatus value they
     * coordinate.
     */
    private static final Object statusLock = new Object();
    private static final Object mgmtDataLock = new Object();

    /**
     * -1 means no status has arrived since the last command was written, -2 means the write
     * failed, and any other value is byte 2 of a status report. Callers treat 1 as success.
     */
    private static int lastStatus;
    /**
     * Set by processMgmtData when a reply is complete and cleared by mgmtOutputReport before each
     * write. This way a reply that lands before the sender reaches its wait is still seen.
     */
    private boolean mgmtDataReady;

    /**
     * Collects barcode fragments across packets and is reset after each completed barcode.
     */
    private ByteArrayOutputStream barcodeBuffer = new ByteArrayOutputStream();
    /**
     * Holds management reply bytes until processInterfaceCommand copies and resets it, or until a
     * message whose opcode reads 48 is handed to rsmEvent.
     */
    private ByteArrayOutputStream mgmtBuffer = new ByteArrayOutputStream();
    private ByteArrayOutputStream imageBuffer = new ByteArrayOutputStream();
    private ByteArrayOutputStream videoBuffer = new ByteArrayOutputStream();

    /**
     * Announced and received byte counts of the image or video object in flight. Each received
     * count goes back to 0 when its object completes.
     */
    private int imageTotalLength;
    private int imageReceived;
    private int videoTotalLength;
    private int videoReceived;

    /**
     * Each bulk stream alternates between a 32-byte header read and data reads, and these flags
     * say which kind the next completed request holds.
     */
    private boolean expectImageHeader = true;
    private boolean expectVideoHeader = true;
    /**
     * Taken from header byte 8. It decides how processBulkImageData delivers a finished image.
     */
    private int imageType = 0;

    /**
     * Every HID input report carries its report ID in byte 0. payloadOf drops that byte, so the
     * parsers below index from the report's second byte.
     */
    private static class ReportPayload {
        static byte reportId(byte[] report) { return report[0]; }

        static byte[] payloadOf(byte[] report) {
            return copyOfRange(report, 1, report.length);
        }

    }

    private static class MgmtPacket {

        /**
         * Byte 1 of the payload is the fragment length and the fragment starts at byte 2. For
         * example, payload {16, 3, a, b, c, ...} yields {a, b, c}.
         */
        static byte[] mgmtPayload(byte[] reportPayload) {
            int len = reportPayload[1];
            return copyOfRange(reportPayload, 2, len + 2);
        }

        /**
         * processMgmtData treats a true result, payload byte 0 equal to 16, as keep buffering. Any
         * other value is where it delivers the gathered message.
         */
        static boolean isFinalPacket(byte[] reportPayload) {
            return reportPayload[0] == 16;
        }
    }


    /**
     * Layout read here: bytes 0-1 hold the packet count and bytes 2-3 the zero-based packet index,
     * both 16-bit little-endian. Byte 4 is the data length, bytes 5-6 the barcode type
     * (little-endian), and data starts at byte 7.
     */
    private static class LargeDecodeReport {

        static int packetCount(byte[] reportPayload) {
            // The mask and char cast keep each byte unsigned before shifting. For example, bytes
            // 0x2C, 0x01 give 0x012C = 300 packets.
            return ((char) (reportPayload[1] & 0xFF) << 8) | (char) (reportPayload[0] & 0xFF);
        }

        static int packetIndex(byte[] reportPayload) {
            return ((char) (reportPayload[3] & 0xFF) << 8) | (char) (reportPayload[2] & 0xFF);
        }

        static int barcodeType(byte[] reportPayload) {
            return ((char) (reportPayload[6] & 0xFF) << 8) | (char) (reportPayload[5] & 0xFF);
        }

        static byte dataLength(byte[] reportPayload) {
            return reportPayload[4];
        }

        /**
         * Copies dataLength bytes starting just past the two type bytes. For example, length 20
         * copies bytes 7 to 26.
         */
        static byte[] barcodeData(byte[] reportPayload) {
            int dataStart = 5 + 2;
            return copyOfRange(reportPayload, dataStart, dataLength(reportPayload) + dataStart);
        }
    }

    /**
     * Short layout: byte 0 is the packet count, byte 1 the zero-based index, byte 2 the data
     * length and byte 3 the barcode type, with data from byte 5.
     */
    private static class DecodeReport {

        static byte packetCount(byte[] reportPayload) {
            return reportPayload[0];
        }

        static byte packetIndex(byte[] reportPayload) {
            return reportPayload[1];
        }

        static byte[] barcodeData(byte[] reportPayload) {
            int dataStart = 3 + 2;
            return copyOfRange(reportPayload, dataStart, dataLength(reportPayload) + dataStart);
        }

        static byte dataLength(byte[] reportPayload) {
            return reportPayload[2];
        }

        static short barcodeType(byte[] reportPayload) {
            // The mask keeps the type in 0..255, so a type byte of 0xE0 gives 224 rather than a
            // negative value.
            return (short) (reportPayload[3] & 0xFF);
        }
    }

    /**
     * The first four bytes of an image or video header hold the object's total length,
     * little-endian. The header handlers read the type from byte 8.
     */
    private static class ImageHeader {

        static int totalLength(byte[] reportPayload) {
            // Example: bytes 00 10 00 00 give 0x00001000 = 4096. A top byte of 0x80 or more gives
            // a negative int, which processVideoHeader rejects.
            return ((char) (reportPayload[3] & 0xFF) << 24) | ((char) (reportPayload[2] & 0xFF) << 16) | ((char) (reportPayload[1] & 0xFF) << 8) | (char) (reportPayload[0] & 0xFF);
        }

    }

    /**
     * Returns the byte count from controlTransfer, a negative value on USB failure, or -1 when no
     * connection is open. Callers count only a result above 0 as sent.
     */
    private int controlWrite(byte[] packet) {
        if (controlConnection != null) {
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "writeData " + DebugConfig.getDebugDataString(packet));
            // HID class request to the interface: SET_REPORT, output report ID 1
            return controlConnection.controlTransfer(33, 9, 513, 0, packet, packet.length, 0);
        }
        return -1;
    }


    /**
     * Writes one chunk on the vendor bulk OUT endpoint with no timeout. It returns the bytes
     * written, a negative value on failure, or -1 when the vendor interface was never claimed.
     */
    private int bulkWrite(byte[] packet) {
        if (bulkConnection != null) {
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "writeDataBulk " + DebugConfig.getDebugDataString(packet));
            int status = bulkConnection.bulkTransfer(bulkOutEndpoint, packet, packet.length, 0);
            return status;
        }
        return -1;
    }

    /**
     * The device and the manager must both be set before initialize. If either is null,
     * enumerateEndPoints fails on it, catches the exception and reports false.
     */
    protected void setUsbDevice(UsbDevice device) {
        this.device = device;
    }

    protected void setUsbManager(UsbManager usbManager) {
        this.usbManager = usbManager;
    }

    /**
     * Sets the shared static logTag, which the constructor taking a ScannerBase leaves as it is.
     */
    public UsbScannerTransport(Context context)
    {
        super(context);
        logTag = UsbScannerTransport.class.getSimpleName();
        barcodeBuffer = new ByteArrayOutputStream();
        mgmtBuffer = new ByteArrayOutputStream();
        imageBuffer = new ByteArrayOutputStream();
        videoBuffer = new ByteArrayOutputStream();
    }

    /**
     * Copies only through ScannerBase: logTag and the buffers keep their current or declared
     * values, and no connection or device is set.
     */
    public UsbScannerTransport(ScannerBase original)
    {
        super(original);
    }

    /**
     * Reuses the other transport's control connection, so controlWrite and the report methods can
     * send on it. The device, bulk connection, endpoints and reader threads are not set up here.
     */
    public UsbScannerTransport(Context context, UsbScannerTransport original) {
        super(context);
        logTag = UsbScannerTransport.class.getSimpleName();
        barcodeBuffer = new ByteArrayOutputStream();
        mgmtBuffer = new ByteArrayOutputStream();
        controlConnection = original.controlConnection;
    }

    /**
     * Cleanup is exactly disconnect.
     */
    @Override
    public void cleanUp() {
        disconnect();
    }

    /**
     * running is cleared first so each reader loop ends once its blocked requestWait returns, and
     * cancelling the queued requests is what makes requestWait return. Each interface is released
     * before its connection is closed.
     */
    public void disconnect() {
        running = false;
        if (imageRequest != null) imageRequest.cancel();
        if (videoRequest != null) videoRequest.cancel();
        if (hidRequest != null) hidRequest.cancel();
        if (bulkConnection != null) {
            if (vendorInterface != null)
                bulkConnection.releaseInterface(vendorInterface);
            bulkConnection.close();
        }
        if (controlConnection != null) {
            if (hidInterface != null)
                controlConnection.releaseInterface(hidInterface);
            controlConnection.close();
        }
    }

    public String getGUID() { return guid; }

    public String getInternalName() {
        return internalName;
    }

    /**
     * Returns true once an interface claim succeeds, which starts with the HID interface; the
     * vendor interface is tried only after that. Exceptions are caught and printed, and the status
     * reached so far is returned.
     */
    protected boolean enumerateEndPoints() {
        boolean returnStatus = false;
        try {
            int interfacesCount;
            UsbInterface hidInterfaceFound = null;

            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() Started for "+ device.getDeviceName());

            interfacesCount = device.getInterfaceCount();
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() " + device.getDeviceName() + " has " + interfacesCount + " interfaces");

                    /*
                     * Search HID interface
                     */
            hidInterface = null;

            // Walks every interface. A later HID or vendor interface overwrites an earlier one, so
            // the last of each class is used.
            for (int i = 0; i < interfacesCount; i++) {
                UsbInterface intf = device.getInterface(i);
                if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() USB_CLASS_HID interface found");
                    this.hidInterface = intf;
                    hidInterfaceFound = intf;
                }
                // Any vendor interface sets bulk availability to true, and it is set false only
                // when interface 0, checked first, is not vendor-specific. For example, interfaces
                // HID then vendor end with true.
                if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_VENDOR_SPEC ) {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() USB_CLASS_VENDOR_SPEC interface found");
                    this.vendorInterface = intf;
                    setBulkFirmwareUpdateAvailable(true);
                }
                else if (i == 0) {
                    setBulkFirmwareUpdateAvailable(false);
                }
            }

            if (hidInterfaceFound != null) {
                hidInEndpoint = null;

                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() USB_CLASS_HID interface has " + hidInterfaceFound.getEndpointCount() + " endpoints");

                // Only IN endpoints are kept, and the last one wins. OUT endpoints on the HID
                // interface are only logged, because output reports go through controlTransfer.
                for (int i = 0; i < hidInterfaceFound.getEndpointCount(); i++) {

                    if (hidInterfaceFound.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() Endpoint " + i + " direction is USB_DIR_IN");
                        hidInEndpoint = hidInterfaceFound.getEndpoint(i);
                    }
                    else {
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() Endpoint " + i + " direction is " + hidInterfaceFound.getEndpoint(i).getDirection());
                    }
                }

                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() open IN UsbDeviceConnection for " + device.getDeviceName());
                // A dedicated connection for the HID interface. The vendor interface gets its own
                // connection from a second openDevice call below.
                UsbDeviceConnection devConnectionIn = usbManager.openDevice(device);

                if (devConnectionIn != null) {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() UsbDeviceConnection for " + device.getDeviceName() + " opened. Claim HID interface");
                    // Claim the HID interface exclusively
                    if (devConnectionIn.claimInterface(hidInterfaceFound, true)) {
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() HID interface of " + device.getDeviceName() + " claimed");
                        controlConnection = devConnectionIn;
                        returnStatus = true;
                        // The hardware serial number comes from this connection, and a successful
                        // vendor claim below overwrites it with its own connection's serial.
                        setScannerHWSerialNumber(controlConnection.getSerial());
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() GUID of this device is " + getGUID());
                        // The HID reader starts as soon as the claim succeeds, before the vendor
                        // interface is handled, so status reports can already be received.
                        running = true;
                        new Thread(this).start();
                    }
                    else {
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() Unable to open claim HID interface for " + device.getDeviceName());
                        // The connection that could not claim its interface is closed and not
                        // stored.
                        devConnectionIn.close();

                    }
                }
                else {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() Unable to open UsbDeviceConnection for " + device.getDeviceName());
                }
            }

            // The vendor interface is opened only when a HID connection exists.
            if (vendorInterface != null && controlConnection != null) {
                imageEndpoint = null;
                videoEndpoint = null;

                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() USB_CLASS_VENDOR_SPEC interface has " + vendorInterface.getEndpointCount() + " endpoints");

                // Endpoint roles depend on position. An IN endpoint at index 0 becomes
                // imageEndpoint, any later IN endpoint becomes videoEndpoint, and every OUT
                // endpoint becomes bulkOutEndpoint, with the last one found winning.
                for (int i = 0; i < vendorInterface.getEndpointCount(); i++) {

                    if (vendorInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
                        if ( i == 0 ) {
                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() Endpoint " + i + " image");
                            imageEndpoint = vendorInterface.getEndpoint(i);
                        }
                        else
                        {
                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() Endpoint " + i + " video");
                            videoEndpoint = vendorInterface.getEndpoint(i);
                        }
                    }
                    else {
                        bulkOutEndpoint = vendorInterface.getEndpoint(i);
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() Endpoint " + i + " direction is " + vendorInterface.getEndpoint(i).getDirection());
                    }
                }

                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() open IN UsbDeviceConnection for " + device.getDeviceName());
                UsbDeviceConnection devConnectionIn = usbManager.openDevice(device);

                if (devConnectionIn != null) {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() UsbDeviceConnection for " + device.getDeviceName() + " opened. Claim HID interface");
                    // Claim the vendor interface exclusively
                    if (devConnectionIn.claimInterface(vendorInterface, true)) {
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() HID interface of " + device.getDeviceName() + " claimed");
                        bulkConnection = devConnectionIn;
                        returnStatus = true;
                        // Overwrites the serial number read from the HID connection.
                        setScannerHWSerialNumber(bulkConnection.getSerial());
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() GUID of this device is " + getGUID());
                    }
                    else {
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() Unable to open claim Bulk interface for " + device.getDeviceName());
                        devConnectionIn.close();

                    }
                }
                else {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "enumerateEndPointsAndStartReading() Unable to open UsbDeviceConnection for " + device.getDeviceName());
                }
            }


        }
        catch (Exception e) {
            // Failures such as a null device or manager end up here, and returnStatus keeps
            // whatever value it had reached.
            e.printStackTrace();
        }

        return returnStatus;
    }

    /**
     * Each pass of the HID reader queues one 32-byte interrupt read on the HID IN endpoint, then
     * blocks in requestWait until a request on controlConnection completes.
     */
    @Override
    public void run() {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "Reader Thread Started");
        ByteBuffer packet = null;

        while (running) {
            // A fresh buffer is used on each pass, because processData works on the array of the
            // completed request.
            packet = ByteBuffer.allocate(32);
            hidRequest = new UsbRequest();

            // A failure to initialize or queue ends this thread for good. Nothing here restarts
            // it.
            if (!hidRequest.initialize(controlConnection, hidInEndpoint)) {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "Reader Thread returning. Cannot initialize UsbRequest");
                break;
            }
            else if (!hidRequest.queue(packet, 32)) {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "Reader Thread returning. Cannot queue UsbRequest");
                break;
            }
            else {
                // Returns when any request queued on this connection completes or is cancelled.
                // The cancel in disconnect wakes it so the running check can end the loop.
                UsbRequest request = controlConnection.requestWait();
                // Only the request queued in this pass is processed. For any other completion, the
                // loop queues a fresh request without reading the buffer.
                if (request == hidRequest) {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "Reader Thread Receive " + DebugConfig.getDebugDataString(packet.array()));
                    processData( packet.array() );
                    hidRequest.close();
                }
            }
        }
    }

    @Override
    boolean isFirmwareUpdateSupported()
    {
        return false;
    }

    /**
     * Switches on the report ID. 33 carries a command status and gets no acknowledgement; 34, 36,
     * 38 and 39 are acknowledged with status 1 before their payload is handled. Other IDs, and
     * every report while processing is disabled, are dropped, and a dropped status leaves the
     * waiting command to time out after 5 s with -1.
     */
    private void processData(byte[] report)
    {
        if (isDataProcessingEnabled()) {
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processData started report ID = " + report[0]);
            switch (ReportPayload.reportId(report)) {
                case 33:
                    processStatus(report);
                    break;
                case 34:
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processData send STATUS_SUCCESS for  REPORT_IN_DECODE_DATA");
                    sendStatusReport((byte) 34, (byte) 1);
                    // payloadOf strips the ID byte, so the decode parsers index from the report's
                    // second byte.
                    processDecodeData(ReportPayload.payloadOf(report));
                    return;
                case 36:
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processData send STATUS_SUCCESS for  REPORT_IN_NOTIFICATION");
                    sendStatusReport((byte) 36, (byte) 1);
                    processNotification(report);
                    return;
                case 38:
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processData send STATUS_SUCCESS for  REPORT_IN_LARGE_DECODE_DATA");
                    sendStatusReport((byte) 38, (byte) 1);
                    processLargeDecodeData(ReportPayload.payloadOf(report));
                    return;
                case 39:
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processData send STATUS_SUCCESS for  REPORT_IN_MGMT");
                    sendStatusReport((byte) 39, (byte) 1);
                    processMgmtData(ReportPayload.payloadOf(report));
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the acknowledgement as output report 1 carrying the acknowledged report ID, a status
     * byte and a trailing zero. For example, acknowledging a decode report sends {1, 34, 1, 0}.
     */
    private int sendStatusReport(byte reportId, byte status)
    {
        return controlWrite(new byte[]{1, reportId, status, 0});
    }

    /**
     * Writes the two-byte report {2, type} and blocks up to 5 s for processStatus. It returns the
     * status byte, -1 if none arrived in time, or -2 if the write failed. The next three methods
     * follow the same pattern with report IDs 3, 10 and 6.
     */
    private int aimControlOutputReport(byte type)
    {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "aimControlOutputReport started.");
        // Reset before writing, so a status left over from an earlier command cannot be taken as
        // this one's answer.
        UsbScannerTransport.lastStatus = -1;

        byte[] packet = {2, type};

        // statusLock is held from the write until wait releases it. processStatus needs the same
        // lock to notify, so a reply that arrives right after the write still finds this thread
        // waiting.
        synchronized (statusLock) {
            if (controlWrite(packet) > 0 ) {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "aimControlOutputReport command write successful. Wait for Status.");

                try {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "aimControlOutputReport wait until IN_STATUS notify");
                    // wait(5000) returns on notify, on timeout or spuriously. Only lastStatus
                    // shows which happened, with -1 meaning no status arrived.
                    statusLock.wait(5000);
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "aimControlOutputReport Waiting completed");
                } catch (InterruptedException e) {
                    // On interrupt the stack trace is printed and the current lastStatus is
                    // returned.
                    e.printStackTrace();
                }
            }
            else {
                UsbScannerTransport.lastStatus = -2;
            }
        }
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "aimControlOutputReport returning " + UsbScannerTransport.lastStatus);
        return UsbScannerTransport.lastStatus;
    }

    /**
     * processInterfaceCommand maps opcodes 3000, 3500 and 4000 to types 1, 0 and 2 here.
     */
    private int captureModeOutputReport(byte type)
    {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "captureModeOutputReport started.");
        UsbScannerTransport.lastStatus = -1;

        byte[] packet = {3, type};

        synchronized (statusLock) {
            if (controlWrite(packet) > 0 ) {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "captureModeOutputReport command write successful. Wait for Status.");
                try {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "captureModeOutputReport wait until IN_STATUS notify");
                    statusLock.wait(5000);
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "captureModeOutputReport Waiting completed");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                UsbScannerTransport.lastStatus = -2;
            }
        }
        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "captureModeOutputReport returning " + UsbScannerTransport.lastStatus);
        return UsbScannerTransport.lastStatus;
    }

    /**
     * Opcode 2011 sends type 1 and opcode 2012 sends type 0.
     */
    private int triggerControlOutputReport(byte type)
    {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "triggerControlOutputReport started.");
        UsbScannerTransport.lastStatus = -1;

        byte[] packet = {10, type};

        synchronized (statusLock) {
            if (controlWrite(packet) > 0 ) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "triggerControlOutputReport command write successful. Wait for Status.");
                try {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "triggerControlOutputReport wait until IN_STATUS notify");
                    statusLock.wait(5000);
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "triggerControlOutputReport Waiting completed");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                UsbScannerTransport.lastStatus = -2;
            }
        }
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "triggerControlOutputReport returning " + UsbScannerTransport.lastStatus);
        return UsbScannerTransport.lastStatus;
    }

    /**
     * Opcode 2013 sends type 0 and opcode 2014 sends type 1.
     */
    private int scanControlOutputReport(byte type)
    {
        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "scanControlOutputReport started.");
        UsbScannerTransport.lastStatus = -1;

        byte[] packet = {6, type};

        synchronized (statusLock) {
            if (controlWrite(packet) > 0 ) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "scanControlOutputReport command write successful. Wait for Status.");
                try {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "scanControlOutputReport wait until IN_STATUS notify");
                    statusLock.wait(5000);
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "scanControlOutputReport Waiting completed");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                UsbScannerTransport.lastStatus = -2;
            }
        }
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "scanControlOutputReport returning " + UsbScannerTransport.lastStatus);
        return UsbScannerTransport.lastStatus;
    }

    // Management request carrying attribute 6000 (0x1770) with a one-byte value
    private int setAttribute6000(byte value)
    {
        // Sent as a single fragment flagged both initial and final, so the header byte is 0x40 and
        // the call waits for the status and then for reply data. For example, value 3 sends the
        // bytes {0, 9, 5, 0, 23, 112, 88, 3, 0}.
        return mgmtOutputReport(new byte[]{0, 9, 5, 0, 23, 112, 88, value, 0}, true, false, true);
    }

    /**
     * Byte 2 is stored in lastStatus before the lock is taken, and notify then wakes one thread
     * waiting on statusLock.
     */
    private void processStatus(byte[] report)
    {
        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processStatus started");
        int reportID = report[1];
        UsbScannerTransport.lastStatus = report[2];
        synchronized (statusLock) {
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processStatus notify IN_STATUS");
            statusLock.notify();
        }
    }

    private void processNotification(byte[] report) {

    }

    /**
     * Appends this packet's data, then delivers the barcode once index plus one equals the count;
     * for example, count 2 delivers on the packet with index 1. The type comes from that last
     * packet, and the buffer is reset even when the scanner is inactive and nothing is delivered.
     */
    private void processDecodeData(byte[] decodePayload)
    {
        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processDecodeData started");
        try {
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processDecodeData decode data enqueue into buffer");
            barcodeBuffer.write(DecodeReport.barcodeData(decodePayload));
        } catch (IOException e) {
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processDecodeData Exception occurred. " + e.getMessage());
            e.printStackTrace();
        }

        byte packetCount = DecodeReport.packetCount(decodePayload);
        // The +1 turns the zero-based index into a one-based packet number to compare with the
        // count.
        byte packetIndex = (byte)(DecodeReport.packetIndex(decodePayload) + 1);
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processDecodeData packets " + packetIndex + " received out of " + packetCount);
        if (packetIndex == packetCount) {
            byte[] barcode = barcodeBuffer.toByteArray();
            short type = DecodeReport.barcodeType(decodePayload);
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processDecodeData Barcode Data = " + DebugConfig.getDebugDataString(barcode) + " Type = " + type);
            if (isActive())
                barcodeEvent(barcode, type);
            barcodeBuffer.reset();
        }
    }

    /**
     * Same reassembly as processDecodeData but with 16-bit fields. For example, count bytes 03 00
     * and index bytes 02 00 give 3 == 2 + 1, so this packet completes the barcode.
     */
    private void processLargeDecodeData(byte[] decodePayload)
    {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processLargeDecodeData started");
        try {
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processLargeDecodeData decode data enqueue into buffer");
            barcodeBuffer.write(LargeDecodeReport.barcodeData(decodePayload));
        } catch (IOException e) {
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processLargeDecodeData Exception occurred. " + e.getMessage());
            e.printStackTrace();
        }

        int packetCount = LargeDecodeReport.packetCount(decodePayload);
        int packetIndex = LargeDecodeReport.packetIndex(decodePayload) + 1;
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processLargeDecodeData packets " + packetIndex + " received out of " + packetCount);
        if (packetIndex == packetCount) {
            byte[] barcode = barcodeBuffer.toByteArray();
            int type = LargeDecodeReport.barcodeType(decodePayload);
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processLargeDecodeData Barcode Data = " + DebugConfig.getDebugDataString(barcode) + " Type = " + type);
            if (isActive())
                barcodeEvent(barcode, type);
            barcodeBuffer.reset();
        }
    }

    /**
     * Appends the fragment to mgmtBuffer. When payload byte 0 is 16 it only buffers and waits for
     * more. Otherwise a message whose opcode reads 48 goes to rsmEvent and is cleared, and any
     * other message stays in mgmtBuffer while the waiting mgmtOutputReport is signalled.
     */
    private void processMgmtData(byte[] mgmtPayload)
    {

        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processMgmtData started for " + DebugConfig.getDebugDataString(mgmtPayload));
        try {
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processMgmtData writing " + DebugConfig.getDebugDataString(MgmtPacket.mgmtPayload(mgmtPayload)));
            mgmtBuffer.write(MgmtPacket.mgmtPayload(mgmtPayload));
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processMgmtData mgmt data enqueue into buffer. Buffer = " + DebugConfig.getDebugDataString(mgmtBuffer.toByteArray()));
        } catch (IOException e) {
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processMgmtData Exception occurred. " + e.getMessage());
            e.printStackTrace();
        }

        if ( !MgmtPacket.isFinalPacket(mgmtPayload)) {
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processMgmtData continuation over buffer = " + DebugConfig.getDebugDataString(mgmtBuffer.toByteArray()));
            // getOpcode reads the whole gathered message, not just this fragment.
            if ( 48 == ScannerBase.MgmtEventReader.getOpcode(mgmtBuffer.toByteArray())) {
                rsmEvent(mgmtBuffer.toByteArray());
                mgmtBuffer.reset();
            }
            else {
                    synchronized (mgmtDataLock) {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processMgmtData notify IN_MGMT_DATA");
                        // The flag is set under the lock, so a sender that has not yet reached its
                        // wait sees it and skips waiting.
                        mgmtDataReady = true;
                        mgmtDataLock.notify();
                    }
            }
        }
    }

    /**
     * Reads a big-endian length from bytes offset+2 to offset+5 and emits the bytes that follow
     * it. For example, offset 50 with bytes 00 00 03 E8 there gives 1000 and emits
     * input[56..1055]. A negative length, or one that runs past the array, emits nothing.
     */
    private void processImageData(byte[] input, int offset)
    {
        int payloadLen = ((char) (input[offset + 5] & 0xFF))|((char) (input[offset + 4] & 0xFF) << 8)|((char) (input[offset + 3] & 0xFF) << 16)|((char) (input[offset + 2] & 0xFF) << 24);

        byte[] payload;

        if (payloadLen >= 0 && payloadLen <= input.length - offset - 6) {
            payload = new byte[payloadLen];

            byte[] data = copyOfRange(input, offset + 6, offset + 6 + payloadLen);
            imageEvent(data);
        }


    }

    /**
     * Wraps one fragment in a 32-byte report {13, flags, 0, length, data...}, so a fragment may
     * hold at most 28 bytes and a longer one makes arraycopy throw. The flags are 0xC0 for the
     * first of several, 0x40 for a single fragment, 0x80 for a middle one and 0 for the last. It
     * waits up to 5 s for the status and, when finalPacket is set and the status is 1, up to 5 s
     * more for reply data.
     */
    private int mgmtOutputReport(byte[] mgmtPacket, boolean initialPacket, boolean continuationPacket, boolean finalPacket)
    {
        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReport started.");
        UsbScannerTransport.lastStatus = -1;

        byte[] packet = new byte[32];

        packet[0] = 13;

        if ( initialPacket && continuationPacket ) {
            packet[1] = (byte) 0xC0;
        }
        else if ( initialPacket ) {
            packet[1] = 0x40;
        }
        else if ( continuationPacket ) {
            packet[1] = (byte) 0x80;
        }
        else {
            packet[1] = 0;
        }

        packet[2] = 0;

        packet[3] = (byte) mgmtPacket.length;

        System.arraycopy(mgmtPacket, 0, packet, 4, mgmtPacket.length);

        synchronized (mgmtDataLock) {
            // Cleared before the write so a flag left by an earlier reply cannot end this
            // command's data wait early.
            mgmtDataReady = false;
        }

        synchronized (statusLock) {
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReport write command in hid channel");
            if (controlWrite(packet) > 0 ) {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReport command write successful. Wait for Status.");

                try {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReport wait until IN_STATUS notify");
                    statusLock.wait(5000);
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReport Waiting completed");
                    // Only a successful final fragment waits for reply data. Other fragments
                    // return as soon as their status arrives.
                    if (UsbScannerTransport.lastStatus == 1 && finalPacket) {
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReport STATUS is  SNAPI_STATUS_SUCCESS. Wait for output data");
                        synchronized (mgmtDataLock) {
                            try {
                                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReport wait until IN_MGMT_DATA notify");
                                // The flag check covers a reply that completed between the status
                                // wakeup and this point. statusLock stays held during this wait,
                                // but processMgmtData needs only mgmtDataLock, so it can still
                                // notify.
                                if (!mgmtDataReady)
                                    mgmtDataLock.wait(5000);
                                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReport Waiting completed. Data received");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                UsbScannerTransport.lastStatus = -2;
            }
        }
        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReport returning " + UsbScannerTransport.lastStatus);
        // The return value does not show whether reply data arrived. After a data timeout it is
        // still 1, and mgmtBuffer holds whatever was gathered.
        return UsbScannerTransport.lastStatus;
    }

    /**
     * Bulk writes get no status report. lastStatus becomes 1 as soon as bulkTransfer reports bytes
     * written, and -2 otherwise.
     */
    private int mgmtOutputReportBulk(byte[] mgmtPacket, boolean initialPacket)
    {
        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReportBulk started.");
        UsbScannerTransport.lastStatus = -1;

        synchronized (statusLock) {
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReportBulk write command in bulk channel");
            if (bulkWrite(mgmtPacket) > 0 ) {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReportBulk command write successful in Bulk channel.");
                UsbScannerTransport.lastStatus = 1;
            }
            else
            {
                UsbScannerTransport.lastStatus = -2;
            }
        }
        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtOutputReportBulk returning " + UsbScannerTransport.lastStatus);
        return UsbScannerTransport.lastStatus;
    }

    /**
     * Keeps one request queued on each of the image and video endpoints. As each request
     * completes, the next buffer is sized from that stream's state: 32 bytes for a header, then
     * chunks of at most 1024 bytes until the announced length is reached. Any failure to queue
     * again ends the thread.
     */
    private void startBulkReader()
    {
        new Thread(new Runnable() {
            ByteBuffer packet = null;

            @Override
            public void run() {
                packet = ByteBuffer.allocate(32);
                ByteBuffer videoPacket = ByteBuffer.allocate(32);
                // Both received counters restart at 0 each time the thread starts.
                imageReceived = 0;
                videoReceived = 0;

                // Both endpoints must queue their first 32-byte request, or the thread ends at
                // once. A missing video endpoint therefore stops image reading too.
                if (initializeImageRequest(packet)) {
                    if (initializeVideoRequest(videoPacket)) {

                        while (running) {

                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: Waiting for bulk data");
                            // Blocks until either endpoint's request completes. A null result ends
                            // the loop.
                            UsbRequest request = bulkConnection.requestWait();
                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: Waiting completed");
                            if ( request == null) {
                                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: Waiting completed returned null. Exiting");
                                break;
                            }
                            if (request.getEndpoint() == imageEndpoint) {
                                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: data received from image end point");

                                // position() is taken as the number of bytes the request filled.
                                // An empty completion queues the same buffer again.
                                if (packet.position() > 0) {
                                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: image data available in buffer");
                                    if (expectImageHeader == true) {
                                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: image header packet received");
                                        // processBulkHeader gets the full 32-byte array and
                                        // switches the stream to data, so the next reads carry
                                        // image bytes.
                                        processBulkHeader(packet.array());
                                        // The first data read is 1024 bytes regardless of the
                                        // total length.
                                        packet = ByteBuffer.allocate(1024);
                                        if (!initializeImageRequest(packet)) {
                                            break;
                                        }
                                    }
                                    else {
                                        // Only the bytes actually received are passed on, because
                                        // the last chunk of an image may be short.
                                        int status = processBulkImageData(copyOfRange(packet.array(), 0, packet.position()));
                                        //one image completed
                                        if ( status == 0 ) {
                                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: complete image received. Prepare for header.");
                                            packet = ByteBuffer.allocate(32);
                                        }
                                        //more data is expected for this image, queue a new request
                                        else {

                                            // status is the byte count gathered so far. For
                                            // example, a total of 2500 gives reads of 1024, 1024
                                            // and then 452, after which processBulkImageData
                                            // returns 0 and a 32-byte header read is queued.
                                            int remainingDataSize =  imageTotalLength - status;
                                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: " + remainingDataSize + " bytes are remaining in current image");
                                            if (remainingDataSize < 1024) {
                                                packet = ByteBuffer.allocate(remainingDataSize);
                                            }
                                            else {
                                                packet = ByteBuffer.allocate(1024);
                                            }
                                        }
                                        if (!initializeImageRequest(packet)) {
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: No data available in image buffer");
                                    if (!initializeImageRequest(packet)) {
                                        break;
                                    }
                                }
                            }
                            else if (request.getEndpoint() == videoEndpoint)
                            {
                                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: data received from video end point");

                                // Video follows the same cycle as images, except that a header
                                // with a wrong type or a negative length is answered with another
                                // 32-byte header read.
                                if (videoPacket.position() > 0) {
                                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: video data available in buffer");
                                    if (expectVideoHeader == true) {
                                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: video header packet received");
                                        int value = processVideoHeader(videoPacket.array());
                                        if ( value > 0 ) {
                                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: video header is correct. totalLength is " + value);
                                            //a small frame is read with a single request of its own size
                                            if ( value <= 1024) {
                                                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: total size is below INTERMEDIATE_IMAGE_PACKET_SIZE");
                                                videoPacket = ByteBuffer.allocate(value);
                                            }
                                            else {
                                                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: total size is greater than INTERMEDIATE_IMAGE_PACKET_SIZE");
                                                videoPacket = ByteBuffer.allocate(1024);
                                            }
                                        }
                                        else {
                                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: video header is not correct. Read BULK_IMAGE_HEADER_SIZE again");
                                            videoPacket = ByteBuffer.allocate(32);
                                        }
                                        if (!initializeVideoRequest(videoPacket)) {
                                            break;
                                        }
                                    }
                                    else {
                                        int status = processVideoData(videoPacket.array());
                                        //one video frame completed
                                        if ( status == 0 ) {
                                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: complete video frame received. Prepare for header.");
                                            videoPacket = ByteBuffer.allocate(32);
                                        }
                                        //more data is expected for this frame, queue a new request
                                        else {

                                            // Example: a 3000-byte frame is read as 1024, 1024 and
                                            // then 952 bytes; a header announcing 600 bytes leads
                                            // to a single 600-byte read.
                                            int remainingDataSize =  videoTotalLength - status;
                                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: " + remainingDataSize + " bytes are remaining in current video frame");
                                            if (remainingDataSize < 1024) {
                                                videoPacket = ByteBuffer.allocate(remainingDataSize);
                                            }
                                            else {
                                                videoPacket = ByteBuffer.allocate(1024);
                                            }
                                        }
                                        if (!initializeVideoRequest(videoPacket)) {
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: No data available in video buffer");
                                    if (!initializeVideoRequest(videoPacket)) {
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Builds a new UsbRequest on the image endpoint and queues the buffer's full capacity. It
     * returns false when the bulk connection or endpoint is missing, or when the request cannot be
     * initialized or queued.
     */
    private boolean initializeImageRequest(ByteBuffer imageBulkRecvBuffer)
    {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "initializeImageRequest: started. bufferImage capacity = " + imageBulkRecvBuffer.capacity());
        imageRequest = new UsbRequest();
        if (bulkConnection != null && imageEndpoint != null) {
            if (!imageRequest.initialize(bulkConnection, imageEndpoint)) {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "initializeImageRequest: returning. Cannot initialize UsbRequest");
                return false;
            } else if (!imageRequest.queue(imageBulkRecvBuffer, imageBulkRecvBuffer.capacity())) {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "initializeImageRequest: returning. Cannot queue UsbRequest");
                return false;
            }
            else {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "initializeImageRequest: returning.");
                return true;
            }
        }
        else {
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "initializeImageRequest: returning. Connection or endpoint not available.");
            return false;
        }
    }

    /**
     * Video counterpart of initializeImageRequest, returning false under the same conditions.
     */
    private boolean initializeVideoRequest(ByteBuffer videoBulkRecvBuffer)
    {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "initializeVideoRequest: started. bufferImage capacity = " + videoBulkRecvBuffer.capacity());
        videoRequest = new UsbRequest();
        if (bulkConnection != null && videoEndpoint != null) {
            if (!videoRequest.initialize(bulkConnection, videoEndpoint)) {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: returning. Cannot initialize UsbRequest");
                return false;
            } else if (!videoRequest.queue(videoBulkRecvBuffer, videoBulkRecvBuffer.capacity())) {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "bulkReader: returning. Cannot queue UsbRequest");
                return false;
            }
            else {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "initializeImageRequest: returning.");
                return true;
            }
        }
        else {
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "initializeImageRequest: returning. Connection or endpoint not available.");
            return false;
        }
    }

    /**
     * Accepts only a 32-byte buffer, taking the little-endian total length from bytes 0-3 and the
     * type from byte 8 before switching the stream to data. Any other size returns 0 and keeps
     * expecting a header.
     */
    private int processBulkHeader(byte[] headerPayload)
    {

        imageTotalLength = 0;
        if ( headerPayload.length == 32) {
            imageTotalLength = ImageHeader.totalLength(headerPayload);
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processBulkHeader: Image data total length = " + imageTotalLength);
            imageType = (int)headerPayload[8] & 0xFF;
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processBulkHeader: Image type value = " + imageType);
            expectImageHeader = false;
        }
        return imageTotalLength;
    }

    /**
     * Appends a chunk and returns the running total. Once the total reaches the announced length,
     * the image is delivered according to imageType, the counters reset, and 0 is returned. A
     * header length of 0 or less completes on the first chunk.
     */
    private int processBulkImageData(byte[] imageDataPayload)
    {
        try {
            imageBuffer.write(imageDataPayload);
            imageReceived += imageDataPayload.length;
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processBulkData: image data current length = " + imageReceived);
            if ( imageReceived >= imageTotalLength ) {
                byte[] image = imageBuffer.toByteArray();

                // Types 0x31, 0x33 and 0x34 become image events. 0xB5 goes to binaryDataEvent or
                // to the ISO 15434 parser, depending on the IDC configuration flag, and any other
                // type is logged and dropped.
                switch ( imageType ) {

                    case 0x33:
                    case 0x34:
                        imageEvent(image);
                        break;

                    case 0x31:
                        imageEvent(image);
                        break;

                    case 0xB5:
                        if ( ScannerBase.sdkHandler.dcssdkGetIDCConfig().getSendIDCDataAsBinaryEventEnabledFlag() )
                            binaryDataEvent(image);
                        else
                            processIso15434Envelope(image);
                        break;

                    default:
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, " processBulkData:  Invalid image type received = " + imageType);
                        break;
                }
                // The reset happens for every type, dropped ones included, so the next header
                // starts from an empty buffer.
                imageBuffer.reset();
                expectImageHeader = true;
                imageReceived = 0;
                return imageReceived;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the write throws, the count is not advanced and is returned unchanged.
        return imageReceived;
    }

    /**
     * Like processBulkHeader, except the header is accepted only when its length is not negative
     * and its type byte is 0x31; otherwise 0 is returned and a header is still expected. It also
     * writes the imageType field shared with the image stream.
     */
    private int processVideoHeader(byte[] headerPayload)
    {

        videoTotalLength = 0;
        if ( headerPayload.length == 32) {
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processVideoHeader: Received " + DebugConfig.getDebugDataString(headerPayload ));
            videoTotalLength = ImageHeader.totalLength(headerPayload);
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processVideoHeader: Video data total length = " + videoTotalLength);
            imageType = (int)headerPayload[8] & 0xFF;
            // check video and Image type
            if (( videoTotalLength >= 0) && ( imageType == 0x31 ))
                expectVideoHeader = false;
            else {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processVideoHeader: This is not a valid header packet");
                videoTotalLength = 0;
            }
        }
        return videoTotalLength;
    }

    /**
     * Appends a frame chunk and returns the running total. Reaching videoTotalLength delivers the
     * frame through videoEvent and returns 0.
     */
    private int processVideoData (byte[] videoData)
    {

        try {
            videoBuffer.write(videoData);
            videoReceived += videoData.length;
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processBulkData: multiPacket data current length = " + videoReceived);
            if ( videoReceived >= videoTotalLength ) {
                byte[] video = videoBuffer.toByteArray();
                videoEvent(video);
                videoBuffer.reset();
                expectVideoHeader = true;
                videoReceived = 0;
                return videoReceived;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return videoReceived;
    }

    /**
     * First checks the outer frame. Bytes 0-3 give, big-endian, the size of what follows, so size
     * + 4 must equal the array length; byte 4 must be 0, bytes 5-8 must be '[', ')', '>' and 30,
     * and the last byte must be 4. Each 09 envelope found by EnvelopeParser is then delivered
     * either as a barcode or as image data through processImageData.
     */
    private void processIso15434Envelope(byte[] input)
    {
        try{
            // Example: a 100-byte input must start with 00 00 00 60, since 0x60 = 96 and 96 + 4 =
            // 100.
            int messageSize = (((char) (input[0] & 0xFF)) << 24)|((char) (input[1] & 0xFF) << 16)|((char) (input[2] & 0xFF) << 8)|((char) (input[3] & 0xFF));
            messageSize += 4;
            if ( messageSize != input.length ) {
                throw new Exception("bytes received doesn't match packet length (" + messageSize + " vs " + input.length + ")");
            }
            if ( input[4] != 0 ) {
                throw new Exception("invalid MSG type. Got " + input[4] + " expected 0");
            }
            if ( (input[5] != '[' ) || (input[6] != ')') || (input[7] != '>') || (input[8] != 30) ) {
                throw new Exception("invalid MSG header");
            }
            if ( input[input.length - 1] != 4 ) {
                throw new Exception("invalid MSG trailer. Got " + input[input.length - 1] + " expected 4");
            }
        }
        catch(Exception err) {
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "Bad ISO15434 envelope: " + err.getMessage());
            return;
        }
        try{

            // Parsing starts at byte 9, right after the header bytes checked above.
            EnvelopeParser parser = new EnvelopeParser(input, 9);
            while(parser.parseNext()) {

                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "Envelop file type : " + parser.getEnvelopeType() );
                // For content type BarCode, the first data byte is passed as the barcode type and
                // the remaining dataLength - 1 bytes as the barcode. For example, dataLength 13
                // gives a 12-byte barcode.
                if ( parser.getEnvelopeType().toString().equals("BarCode") ) {
                    byte[] barcodeData = new byte[parser.getDataLength() - 1];
                    System.arraycopy(input, parser.getDataOffset() + 1, barcodeData, 0, parser.getDataLength() - 1);
                    barcodeEvent(barcodeData, input[parser.getDataOffset()]);

                }
                else {

                    // Other content may start with a 3-byte prefix, ']Z3' or 'P0X', which is
                    // skipped before the image header.
                    int prefixSize = 0;
                    if ( ((input[parser.getDataOffset()] == ']') && (input[parser.getDataOffset() + 1] == 'Z') && (input[parser.getDataOffset() + 2] == '3')) ||
                    ((input[parser.getDataOffset()] == 'P') && (input[parser.getDataOffset() + 1] == '0') && (input[parser.getDataOffset() + 2] == 'X')) ){
                        prefixSize = 3;
                    }
                    int bitmapHeaderOffset = parser.getDataOffset() + prefixSize;
                    // In the image header, byte 1 must be 0 and bytes 2-5 give the image size
                    // big-endian. Size + 6 must equal the data length minus any prefix, so
                    // dataLength 1009 with a prefix requires a size of 1000.
                    int bitmapSize = (((char) (input[bitmapHeaderOffset + 2] & 0xFF)) << 24)|((char) (input[bitmapHeaderOffset + 3] & 0xFF) << 16)|((char) (input[bitmapHeaderOffset + 4] & 0xFF) << 8)|((char) (input[bitmapHeaderOffset + 5] & 0xFF));
                    if ( input[bitmapHeaderOffset + 1] != 0 ) {
                        throw new Exception("expected sigcap type of 0. Got " + input[bitmapHeaderOffset + 1]);
                    }
                    if ( (bitmapSize + 6) != (parser.getDataLength() - prefixSize) ) {
                        throw new Exception("length mismatch between bitmap and ISO msg:" + (bitmapSize + 6) + " vs " + parser.getDataLength());
                    }
                    // processImageData reads the same size again and emits the bytes after the
                    // 6-byte header.
                    processImageData( input, bitmapHeaderOffset );
                }
            }
        }
        catch (Exception e){
            // A bad envelope stops the loop, but barcodes and images already delivered from
            // earlier envelopes remain delivered.
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Bad ISO15434 message: " +  e.getMessage());
        }

    }

    /**
     * Walks the envelopes after the message header one at a time. Envelopes numbered 01 and 03 to
     * 08 are skipped and the parser stops on 09, recording its content type, data offset and data
     * length. position is then left just past the 30 byte that closes the data.
     */
    private class EnvelopeParser {

        private byte[] buffer;
        private int position;
        private String envelopeType;
        private int dataLength;
        private int dataOffset;

        /**
         * @param buffer the ISO 15434 message
         * @param position the byte index where the parse will start
         */
        public EnvelopeParser (byte[] buffer, int position) {
            this.buffer = buffer;
            this.position = position;
        }

        public int getDataOffset() { return this.dataOffset; };
        public int getDataLength() { return this.dataLength; };
        public String getEnvelopeType() { return this.envelopeType; };

        /**
         * Returns false at the end byte 4 or on any format error, which it logs. A true result
         * means the getters describe one 09 envelope.
         */
        public Boolean parseNext(){

            Boolean envelopeFound = false;
            String strIdChar;
            int headerIndx;

            do {

                if (buffer[position] == 4){
                    // end of msg
                    return false;
                }

                try{
                    // get 2 digit number at the start of the envelope
                    strIdChar = new String(Arrays.copyOfRange(this.buffer, this.position, this.position + 2), "UTF-8");

                    // Non-digit characters make parseInt throw, which is caught and ends parsing
                    // with false. 02, 00 and numbers above 09 are rejected by the default branch.
                    int envelopeNum = Integer.parseInt(strIdChar);

                    switch(envelopeNum) {
                        case 1:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            // skip envelopes that we're not parsing
                            headerIndx = -1;
                            // Skipping moves position to just after the first 30 byte found at or
                            // after the envelope's digits.
                            for (int i = this.position; i < this.buffer.length; i++) {
                                if (this.buffer[i] == 30) {
                                    headerIndx = i;
                                    break;
                                }
                            }
                            if (headerIndx < 0) {

                                throw new Exception("no Rs found while skipping unsupported envelope " + envelopeNum);
                            }
                            this.position = headerIndx + 1;

                            break;
                        case 9:
                            envelopeFound = true;
                            break;

                        default:
                            throw new Exception("unexpected envelope: " + envelopeNum);

                    }
                }
                catch (Exception e) {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "error parsing envelope: " + e.getMessage());
                    return false;
                }
            } while (!envelopeFound);

            // position still points at the digits '09' here.
            headerIndx = position;

            int nextPos;
            int nextEnd; // needed for subarray end, which is non-inclusive of end-point
            try{
                // check that G header is here
                if (buffer[headerIndx + 2] != 29)
                {
                    throw new Exception("expecting Gs after indicator, got " + buffer[headerIndx + 2]);
                }
                // The fields after '09' are separated by 29 bytes: the content type, a second
                // field that is skipped, then the decimal data length, with the data following the
                // third separator.
                nextPos = headerIndx + 3;
                // Every search stops before the array's last byte, the end byte 4 checked by the
                // caller.
                nextEnd = buffer.length - 1;

                // find the next G indicator
                nextPos = indexOfByte(Arrays.copyOfRange(this.buffer, nextPos, nextEnd), (byte)29, nextPos);
                this.envelopeType = new String(Arrays.copyOfRange(this.buffer, headerIndx + 3, nextPos), "UTF-8");

                nextPos = nextPos + 1;
                nextEnd = buffer.length - 1;
                nextPos = indexOfByte(Arrays.copyOfRange(this.buffer, nextPos, nextEnd), (byte)29, nextPos);
                nextPos += 1;
                int dataLenPos = nextPos;

                nextEnd = buffer.length - 1;
                nextPos = indexOfByte(Arrays.copyOfRange(this.buffer, nextPos, nextEnd), (byte)29, nextPos);
                String strLen = new String(Arrays.copyOfRange(this.buffer, dataLenPos, nextPos), "UTF-8");

                // Example: a length field of '12' makes dataLength 12, and byte dataOffset + 12
                // must then be 30.
                this.dataLength = Integer.parseInt(strLen);
                this.dataOffset = nextPos + 1;

                // look for Rs, make sure we land on one
                if (buffer[this.dataOffset + this.dataLength] != 30)
                {
                    throw new Exception("missing Rs after data, got " + buffer[this.dataOffset + this.dataLength]);
                }

                // position the stream for the next parse
                this.position = this.dataOffset + this.dataLength + 1;
            }
            catch (Exception e) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "error parsing 09 envelope: " + e.getMessage());
                return false;
            }

            return true;
        }
    }

    /**
     * Linear search that returns the first match plus offset, so a caller searching a sub-array
     * that begins at offset gets an index into the full array. For example, a match at sub-array
     * index 3 with offset 40 returns 43. A miss returns -1 without adding offset.
     */
    public static int indexOfByte(byte[] arr, byte key, int offset) {
        for (int i = 0;i < arr.length; i++) {
            if (arr[i] == key){
                return offset+i;
            }
        }
        return -1;
    }

    /**
     * Turns an SDK opcode into reports to the scanner and blocks until they are answered.
     * Management payloads go over the control pipe in 28-byte fragments, and FLASH_RECORD payloads
     * that pass the bulk test go over the bulk pipe in 64-byte chunks. On success the reply
     * gathered in mgmtBuffer is appended to response and the buffer is reset; opcodes not listed
     * return FAILURE.
     */
    @Override
    DCSSDKDefs.DCSSDK_RESULT processInterfaceCommand(ScannerMessage cmd, ByteArrayBuilder response, boolean commandExpectsMgmtEvent) {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand started for " + getScannerName());
        DCSSDKDefs.DCSSDK_RESULT result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
        // Each fragment overwrites status, so success depends only on the status of the last
        // fragment sent.
        int status = 2;
        switch (cmd.getOpcode()) {
            case 2: {
                byte[] attrNum = cmd.toByteArray();

                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_GET payload " + DebugConfig.getDebugDataString(attrNum));

                // Payloads longer than 28 bytes, the most one report carries, are split. For
                // example, 70 bytes give 70 / 28 = 2 with remainder 14, so 3 fragments: bytes 0-27
                // flagged first, 28-55 intermediate and 56-69 final.
                if (attrNum.length > 28) {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_GET payload length is " + attrNum.length);
                    int packetNum = attrNum.length / 28;
                    if ((attrNum.length % 28) != 0)
                        packetNum++;
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_GET num of packets required is " + packetNum);

                    int startPosition = 0;
                    int endPosition = 0;
                    for (int i = 0; i < packetNum; i++) {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_GET packet # " + (i + 1) + " started");
                        // Math.min clips the last fragment to the payload end, so with 70 bytes
                        // the third fragment covers 56 to 70.
                        endPosition = Math.min(startPosition + 28, attrNum.length);
                        byte[] payload = copyOfRange(attrNum, startPosition, endPosition);
                        if (i == 0) {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_GET Sending First Packet");
                            // The first fragment sets both the initial and continuation flags, so
                            // its flag byte is 0xC0 and it does not wait for reply data.
                            status = mgmtOutputReport(payload, true, true, false);
                        }
                        else if (i == (packetNum - 1)) {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_GET Sending Last Packet");
                            // Only this final fragment waits for reply data.
                            status = mgmtOutputReport(payload, false, false, true);
                        }
                        else {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_GET Sending Intermediate Packet");
                            status = mgmtOutputReport(payload, false, true, false);
                        }
                        if ( endPosition >= attrNum.length ) {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_GET startPosition is " + endPosition + " breaking loop");
                            break;
                        }
                        startPosition = endPosition;
                    }
                    if ( 1 == status) {
                        result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                        response.append(mgmtBuffer.toByteArray());
                        mgmtBuffer.reset();
                        // The get branch sets the response opcode to 2, while the set and flash
                        // branches copy the command's own opcode.
                        response.setOpcode((short) 2);
                    }

                } else {
                    // A payload of 28 bytes or fewer goes as one fragment with flag 0x40 and a
                    // wait for reply data.
                    status = mgmtOutputReport(attrNum, true, false, true);
                    if ( 1 == status ) {
                        result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                        response.append(mgmtBuffer.toByteArray());
                        mgmtBuffer.reset();
                        response.setOpcode((short) 2);
                    }
                }
                break;
            }
            case 5:
            case 6: {
                byte[] attributeNumber = cmd.toByteArray();

                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_SET payload " + DebugConfig.getDebugDataString(attributeNumber));

                // Same split as the get branch, but every fragment except the last ends at a fixed
                // 28 bytes and the last ends at the payload length. For example, 60 bytes give
                // fragments of 28, 28 and 4.
                if (attributeNumber.length > 28) {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_GET payload length is " + attributeNumber.length);
                    int packetNum = attributeNumber.length / 28;
                    if ((attributeNumber.length % 28) != 0)
                        packetNum++;
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_SET num of packets required is " + packetNum);

                    int startPosition = 0;
                    int endPosition = 0;
                    for (int i = 0; i < packetNum; i++) {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_SET packet # " + (i + 1) + " started");
                        if (i == 0) {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_SET Sending First Packet");
                            endPosition = startPosition + 28;
                            status = mgmtOutputReport(copyOfRange(attributeNumber, startPosition, endPosition), true, true, false);
                        }
                        else if (i == (packetNum - 1)) {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_SET Sending Last Packet");
                            endPosition = attributeNumber.length;
                            status = mgmtOutputReport(copyOfRange(attributeNumber, startPosition, endPosition), false, false, true);
                        }
                        else {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_SET Sending Intermediate Packet");
                            endPosition = startPosition + 28;
                            status = mgmtOutputReport(copyOfRange(attributeNumber, startPosition, endPosition), false, true, false);
                        }
                        if ( endPosition >= attributeNumber.length ) {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_SET startPosition is " + endPosition + " breaking loop");
                            break;
                        }
                        startPosition = endPosition;
                    }
                    if ( 1 == status) {
                        result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                        response.append(mgmtBuffer.toByteArray());
                        mgmtBuffer.reset();
                        response.setOpcode(cmd.getOpcode());
                    }
                } else {
                    status = mgmtOutputReport(cmd.toByteArray(), true, false, true);
                    if ( 1 == status ) {
                        result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                        response.append(mgmtBuffer.toByteArray());
                        mgmtBuffer.reset();
                        response.setOpcode(cmd.getOpcode());
                    }
                }
                break;
            }
            case 100: {
                byte[] payload = cmd.toByteArray();
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD payload " + DebugConfig.getDebugDataString(payload));

                // can update by bulk transfer
                if (payload.length > 5 && ((payload[2] & 0xFF) == 0x64) && ((payload[4] & 0xFF) == 0x05) && (isBulkFirmwareUpdateAvailable()))
                {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD command can use bulk channel");

                    // Example: 150 bytes give 150 / 64 = 2 with remainder 22, so chunks of 64, 64
                    // and 22 bytes, each written without waiting for a status report.
                    if (payload.length > 64) {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD bulk payload length is " + payload.length);
                        int packetNum = payload.length / 64;
                        if ((payload.length % 64) != 0)
                            packetNum++;

                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD bulk num of packets required is " + packetNum);
                        int startPosition = 0;
                        int endPosition = 0;
                        for (int i = 0; i < packetNum; i++) {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD bulk packet # " + (i + 1) + " started");

                            if (i == (packetNum - 1)) {
                                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD bulk Sending Last Packet");
                                endPosition = payload.length;
                                status = mgmtOutputReportBulk(copyOfRange(payload, startPosition, endPosition), cmd.getEnabled());
                            }
                            else {
                                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD bulk Sending First/Intermediate Packet");
                                endPosition = startPosition + 64;
                                status = mgmtOutputReportBulk(copyOfRange(payload, startPosition, endPosition), cmd.getEnabled());
                            }
                            if ( endPosition >= payload.length) {
                                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD bulk startPosition is " + endPosition + " breaking loop");
                                break;
                            }
                            startPosition = endPosition;
                        }
                        if (1 == status) {
                            result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            // Bulk writes gather no reply, so this appends whatever mgmtBuffer
                            // already holds.
                            response.append(mgmtBuffer.toByteArray());
                            mgmtBuffer.reset();
                            response.setOpcode(cmd.getOpcode());
                        }
                    }
                    else {
                        status = mgmtOutputReportBulk(cmd.toByteArray(), cmd.getEnabled());
                        if ( 1 == status ) {
                            result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            response.append(mgmtBuffer.toByteArray());
                            mgmtBuffer.reset();
                            response.setOpcode(cmd.getOpcode());
                        }
                    }
                }
                else {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD command can't use bulk channel");
                    if (payload.length > 28) {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD payload length is " + payload.length);
                        int packetNum = payload.length / 28;
                        if ((payload.length % 28) != 0)
                            packetNum++;
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD num of packets required is " + packetNum);
                        int startPosition = 0;
                        int endPosition = 0;
                        for (int i = 0; i < packetNum; i++) {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD packet # " + (i + 1) + " started");

                            if (i == 0) {
                                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD Sending First Packet");
                                endPosition = startPosition + 28;
                                status = mgmtOutputReport(copyOfRange(payload, startPosition, endPosition), true, true, false);
                            }
                            else if (i == (packetNum - 1)) {
                                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD Sending Last Packet");
                                endPosition = payload.length;
                                // The final fragment waits for reply data only when
                                // cmd.getEnabled() is true.
                                status = mgmtOutputReport(copyOfRange(payload, startPosition, endPosition), false, false, cmd.getEnabled());
                            }
                            else {
                                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD Sending Intermediate Packet");
                                endPosition = startPosition + 28;
                                status = mgmtOutputReport(copyOfRange(payload, startPosition, endPosition), false, true, false);
                            }
                            if ( endPosition >= payload.length) {
                                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD startPosition is " + endPosition + " breaking loop");
                                break;
                            }
                            startPosition = endPosition;
                        }
                        if (1 == status) {
                            result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            response.append(mgmtBuffer.toByteArray());
                            mgmtBuffer.reset();
                            response.setOpcode(cmd.getOpcode());
                        }
                    } else {
                        status = mgmtOutputReport(cmd.toByteArray(), true, false, cmd.getEnabled());
                        if ( 1 == status ) {
                            result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            response.append(mgmtBuffer.toByteArray());
                            mgmtBuffer.reset();
                            response.setOpcode(cmd.getOpcode());
                        }
                    }
                }

                break;
            }

            case 3000:
            {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                // The capture mode, aim, trigger and scan cases below return only a result and
                // leave response untouched.
                if ( 1 == captureModeOutputReport((byte)1))
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
            break;

            case 3500:
            {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                if ( 1 == captureModeOutputReport((byte)0))
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
            break;

            case 4000:
            {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                if ( 1 == captureModeOutputReport((byte)2))
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
            break;

            case 6000:
            {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                // The first attribute's value string is parsed as an int and cast to byte, so
                // '300' sends 44.
                if ( 1 == setAttribute6000((byte) Integer.parseInt((String) ((ScannerAttribute) cmd.getList().get(0)).getValue())))
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
            break;

            case 16:
            case 17:
            case 18:
            case 19:
            {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                // These opcodes, and those of the next case, go out as one unsplit fragment, so
                // their payload must fit in 28 bytes.
                if ( 1 == mgmtOutputReport(cmd.toByteArray(), true, false, true)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    response.append(mgmtBuffer.toByteArray());
                    mgmtBuffer.reset();
                    response.setOpcode(cmd.getOpcode());
                }
                break;
            }

            case 1:
            case 4:
            case 32:
            case 101:
            {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                if ( 1 == mgmtOutputReport(cmd.toByteArray(), true, false, true)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    response.append(mgmtBuffer.toByteArray());
                    mgmtBuffer.reset();
                    response.setOpcode(cmd.getOpcode());
                }
                break;
            }
            case 2002:
            {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                // Opcode 2002 sends type 0 and opcode 2003 sends type 1; only the returned status
                // decides the result.
                if ( 1 == aimControlOutputReport((byte)0))
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
            break;
            case 2003:
            {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                if ( 1 == aimControlOutputReport((byte)1))
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
            break;
            case 2011:
            {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                if ( 1 == triggerControlOutputReport((byte)1))
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
            break;
            case 2012:
            {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                if ( 1 == triggerControlOutputReport((byte)0))
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
            break;
            case 2013:
            {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                if ( 1 == scanControlOutputReport((byte)0))
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
            break;

            case 2014:
            {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                if ( 1 == scanControlOutputReport((byte)1))
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
            break;

            case 2020:
            {
                // Reported as unsupported without sending anything to the device.
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_OPCODE_NOT_SUPPORTED;
            }
            break;
        }


        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand retuning " + result);


        return result;
    }

    public void setVendorID(int id) {
    }

    public void setProductID(int id) {
    }

    public void setInternalName(String name) {
        this.internalName = name;
    }

    /**
     * Returns FAILURE in every case after logging an error, and no firmware data is sent.
     */
    @Override
    DCSSDKDefs.DCSSDK_RESULT fasterFirmwareUpdate(byte[] firmwareFileData, boolean enableErrorPacket) {

        DCSSDKDefs.DCSSDK_RESULT result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
        Log.e(logTag, "Try to perform faster firmware update with USB connection. This is not supported yet");
        return result;
    }

    /**
     * Claims the interfaces and starts the HID reader, starts the bulk reader, then runs the
     * ScannerBase setup steps and ends with setReady(true). setInitializing is cleared on both
     * outcomes. If enumeration fails, the bulk reader is not started and the setup steps are
     * skipped.
     */
    public boolean initialize(SDKHandler sdkHandler)
    {
        boolean returnStatus2 = false;

        setInitializing(true);

        returnStatus2 = enumerateEndPoints();

        if (true == returnStatus2) {
            running = true;

            // The bulk reader starts even without a vendor interface; in that case it cannot queue
            // its first request and ends at once.
            startBulkReader();

            // The reader threads are already running here, so any status or reply the later steps
            // wait for can be received.
            onConnected();

            updateAssetInfo();
            updateScannerName();
            setScannerId("1");

            ScannerBase.setSdkHandler(sdkHandler);

            enumerateAuxScanners(this);

            completeInitialization();

            setReady(true);
        }
        setInitializing(false);
        return returnStatus2;
    }

    /**
     * The name is the first 6 characters of the model, a colon and the hardware serial; for
     * example, model 'ABCDEFGH' and serial '1234' give 'ABCDEF:1234'. A model of 6 or fewer
     * characters, or a null model or serial, leaves the name unchanged.
     */
    public void updateScannerName()
    {
        String prefix = super.getScannerModel();
        String postfix = getScannerHWSerialNumber();

        if (prefix != null && postfix != null) {
            if (prefix.length() > 6) {
                prefix = prefix.substring(0, 6) + ":";
                String name = prefix + postfix;
                setScannerName(name);
            }
        }
    }

    public boolean isBulkFirmwareUpdateAvailable() {
        return bulkFirmwareUpdateAvailable;
    }

    public void setBulkFirmwareUpdateAvailable(boolean available) {
        this.bulkFirmwareUpdateAvailable = available;
    }
}
