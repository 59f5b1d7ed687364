/*
 * Drives a USB-attached reader over one of two transports: a USB serial port, found by vendor and
 * product id and read on a SerialInputOutputManager thread whose callbacks land in onNewData, or a
 * HID interface used through control and interrupt transfers. onNewData rebuilds incoming chunks
 * into CRLF-terminated lines and puts them on RFIDCommMgr's incoming queue. write hands commands
 * to RFIDCommMgr, and send queues bytes on the serial I/O manager. NotifyConnection and
 * NotifyDisconnection switch readerStateText between OFF and READY and report the change to the
 * API3UsbService given to addDataListener, which must be set before either runs.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

public class RfidUsbMgr implements SerialInputOutputManager.Listener {

    public static final RFIDLogger LOGGER = RFIDReader.LOGGER;
    /**
     * Stays "NODEVICE" until UsbSerialConnect finds a matching device. It is returned by
     * GetAvailableReader and sent with every status callback.
     */
    static public String ReaderName = "NODEVICE";
    public static String ReaderSerialNumber;
    public static String supportedRegions, installedVersion;

    public boolean UIdebugEnablelogs = true;
    public boolean testMode = false;
    /**
     * A value of 0 means the reader is powered off, and both Connect and NotifyConnection refuse
     * to proceed while it holds.
     */
    public int powerState = 1;
    public boolean resetInProgress = false;
    public int rxTimeout = 2000;
    public boolean mInventorySessionState = false;
    private API3UsbService dataService = null;
    private static RfidUsbMgr instance;
    /**
     * Only ever holds the Constants literals "OFF" or "READY", so the == checks in the notify
     * methods match by string identity.
     */
    private static String readerStateText = "OFF";
    private RfidUsbCoreService coreService = RfidUsbCoreService.getRfidUsbCoreService(this);
    /**
     * Volatile because NotifyConnection sets it on the caller's thread and its background task
     * clears it. While it is true, Connect, write, probeReader and a second NotifyConnection all
     * back off.
     */
    private volatile boolean connecting = false;
    private boolean emmSessionActive = false;
    private boolean probing = false;

    public enum ENUM_SERVICE_BATTERY {
        BATTERY_OK,
        BATTERY_LOW,
        BATTERY_CRITICAL,
        BATTERY_SHUTDOWN;

        public int getValue() {
            return this.ordinal();
        }
    }

    private ENUM_SERVICE_BATTERY batteryState = ENUM_SERVICE_BATTERY.BATTERY_OK;

    private Thread ioThread = null;

    /**
     * The serial path matches this vendor and product pair. The same vendor with product 0x1200
     * takes the HID path in UsbSerialConnect instead.
     */
    private int vendorId = 0x05E0;
    private int productId = 0x1701;

    private UsbManager usbManager;
    private UsbSerialPort serialPort;
    private SerialInputOutputManager serialIoManager;
    /**
     * Index into the probed driver's port list. UsbSerialConnect fails if it is not below the port
     * count.
     */
    private int portNum = 0;


    private boolean ioThreadEnabled = true; // true runs the serial I/O manager on its own thread
    /**
     * Set only after the port opens, and cleared first in UsbSerialDisconnect. send and read
     * refuse to run while it is false.
     */
    private boolean serialPortOpen = false;

    private UsbDeviceConnection deviceConnection;
    private UsbInterface hidInterface = null;
    private UsbEndpoint interruptEndpoint = null;

    /**
     * Static buffer for a packet that arrived without a line ending. onNewData prepends it to the
     * next CRLF-terminated chunk or flushes it when a short chunk arrives.
     */
    static private String pendingData;

    public static final int REQUEST_SET_REPORT = 0x09;
    public static final int REQUEST_GET_REPORT = 0x01;

    /**
     * These report types go in the high byte of the control request's wValue, and the report id
     * fills the low byte. For example, REPORT_TYPE_OUTPUT with id 1 gives 0x0201.
     */
    public static final int REPORT_TYPE_INPUT = 0x01 << 8;
    public static final int REPORT_TYPE_OUTPUT = 0x02 << 8;
    public static final int REPORT_TYPE_FEATURE = 0x03 << 8;

    public static final int PORT_ZETI = 0;
    public static final int PORT_SSI = 1;

    /**
     * Moves from Unknown to Requested once the permission prompt has been sent. A later attempt
     * that still gets no connection then logs a failure instead of prompting again.
     */
    private UsbPermissionState permissionState = UsbPermissionState.Unknown;

    /**
     * Creates the shared object on the first call and rebinds coreService to it. Every later call
     * returns that same object.
     */
    public static RfidUsbMgr getInstance() {
        if (instance == null) {
            instance = new RfidUsbMgr();
            instance.coreService = RfidUsbCoreService.getRfidUsbCoreService(instance);
        }
        return instance;
    }

    /**
     * Same lazy creation as getInstance().
     */
    public static RfidUsbMgr getInstance(Context context) {
        if (instance == null) {
            instance = new RfidUsbMgr();
            instance.coreService = RfidUsbCoreService.getRfidUsbCoreService(instance);
        }
        return instance;
    }

    public class Constants {
        public static final String MESSAGE_DEVICE_DISCONNECTED = "OFF";
        public static final String MESSAGE_DEVICE_CONNECTED = "READY";
        public static final String MESSAGE_AMBIENT_TEMPERATURE_HIGH = "Ambient Temperature High";
        public static final String MESSAGE_AMBIENT_TEMPERATURE_CRITICAL = "Ambient Temperature critical";
        public static final String MESSAGE_PA_TEMPERATURE_HIGH = "PA Temperature High";
        public static final String MESSAGE_PA_TEMPERATURE_CRITICAL = "PA Temperature critical";
        public static final String MESSAGE_BATTERY_LOW = "Battery level low";
        public static final String MESSAGE_BATTERY_CRITICAL = "Battery level critical";

    }

    public void ledBlink() {
    }

    public void SetLedBlinkEnable(boolean enable) {
    }

    public boolean Connect(String callerName) throws RemoteException {
        LOGGER.log(Level.INFO, "Connect: Attempting to connect, Client Name: " + callerName + ", Client PID: " + android.os.Binder.getCallingPid());

        // Any one of these conditions refuses the connection. The log then names the first match,
        // in the order connecting, reset, firmware, battery, power, EMM.
        // isFirmwareInstallationInProgress always returns false here.
        if (batteryState == ENUM_SERVICE_BATTERY.BATTERY_SHUTDOWN || isFirmwareInstallationInProgress() || connecting || resetInProgress || powerState == 0 || emmSessionActive == true) {
            if (connecting)
                LOGGER.log(Level.WARNING, "Connection Failure - Connection in Progress");
            else if (resetInProgress)
                LOGGER.log(Level.WARNING, "Connection Failure - Reset in Progress");
            else if (isFirmwareInstallationInProgress())
                LOGGER.log(Level.WARNING, "Connection Failure - FW update in Progress");
            else if (batteryState == ENUM_SERVICE_BATTERY.BATTERY_SHUTDOWN)
                LOGGER.log(Level.WARNING, "Connection Failure - Battery shutdown");
            else if (powerState == 0)
                LOGGER.log(Level.WARNING, "Connection Failure - Reader powered off");
            else if (emmSessionActive == true)
                LOGGER.log(Level.WARNING, "Connection Failure - EMM session in Progress");

            return false;
        }
        // Sets the connection owner to 0 before reporting success.
        RFIDConnectionMgr.getRfidConnectionMgr().setOwnerPid(0);

        if (RFIDConnectionMgr.getRfidConnectionMgr().getOwnerPid() != -1) {
            LOGGER.log(Level.INFO, "CLIENT CONNECTED -Posting Device attached  " + readerStateText);
        }
        return true;
    }

    public boolean Disconnect() {
        UsbSerialDisconnect();
        return true;
    }

    /**
     * Commands are dropped, and logged with the calling PID, while a connection attempt is
     * running. This keeps them from interleaving with the connect sequence.
     */
    public void write(String data) {

        if (!isFirmwareInstallationInProgress() && !connecting)
            RFIDCommMgr.getInstance().StreamWrite(data, false);
        else
            LOGGER.log(Level.INFO, "Command dropped -> [" + android.os.Binder.getCallingPid() + "] " + data);
    }

    public void Unbind() {


    }

    public void UsbDisconnect() {
        UsbSerialDisconnect();
    }

    public String GetAvailableReader() {

        LOGGER.log(Level.INFO, "GetAvailableReader = " + ReaderName);
        return ReaderName;
    }

    /**
     * Finds the first HID-class interface and keeps the last IN interrupt endpoint on it, then
     * opens the device and claims that interface with force set. Because hidInterface persists in
     * the field, a second call skips the scan and reuses it.
     */
    public void HidDevice(Context context, UsbDevice usbDevice) throws IOException {

        for (int i = 0; hidInterface == null && i < usbDevice.getInterfaceCount(); ++i) {
            if (usbDevice.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                hidInterface = usbDevice.getInterface(i);
                for (int j = 0; j < hidInterface.getEndpointCount(); j++) {
                    UsbEndpoint tempInterruptEndpoint = hidInterface.getEndpoint(j);
                    if (tempInterruptEndpoint.getDirection() == UsbConstants.USB_DIR_IN &&
                            tempInterruptEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                        interruptEndpoint = tempInterruptEndpoint;
                    }
                }
            }
        }
        // Either failure raises IllegalArgumentException before the device is opened. A failed
        // claim raises IOException.
        if (hidInterface == null) {
            throw new IllegalArgumentException("Device has no HID interface");
        }
        if (interruptEndpoint == null) {
            throw new IllegalArgumentException("Device has no INTERRUPT IN endpoint " +
                    "(type USB_ENDPOINT_XFER_INT, direction USB_DIR_IN");
        }
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        deviceConnection = usbManager.openDevice(usbDevice);
        if (!deviceConnection.claimInterface(hidInterface, true)) {
            throw new IOException("Failed to claim HID interface");
        }
    }

    public void NotifyConnection(int delayMs) {

        LOGGER.log(Level.INFO, "NotifyConnection");
        // Returns at once if the reader is off, a connect is already running, the state is already
        // READY, or an EMM session is active.
        if (powerState == 0 || connecting || readerStateText == Constants.MESSAGE_DEVICE_CONNECTED || emmSessionActive == true)
            return;

        // Set before the task starts, so calls that arrive while the delay and ConnectOperation
        // run are rejected at the check above.
        connecting = true;
        AsyncTask<Void, Void, Boolean> connectAsync = new AsyncTask<Void, Void, Boolean>() {
            @SuppressLint("StaticFieldLeak")
            @Override
            protected Boolean doInBackground(Void... params) {

                try {
                    // The delay runs on the pool thread, not the caller. An interruption is only
                    // logged, and the connect still goes ahead.
                    Thread.sleep(delayMs);
                } catch (InterruptedException e) {
                    LOGGER.log(Level.WARNING, "RfidUsbMgr:NotifyConnection Thread sleep exception", Log.getStackTraceString(e));
                }
                if (!coreService.ConnectOperation()) {
                    LOGGER.log(Level.WARNING, "NotifyConnection, Failed to connect");
                } else {
                    // On success it loads reader information first, then marks the state READY and
                    // reports READER_ATTACHED by its ordinal.
                    coreService.getReaderInformation();
                    ENUM_SERVICE_STATUS val = ENUM_SERVICE_STATUS.READER_ATTACHED;
                    LOGGER.log(Level.INFO, "NotifyConnection = " + val.name());

                    readerStateText = Constants.MESSAGE_DEVICE_CONNECTED;
                    try {
                        dataService.onStatusChanged(val.ordinal(), ReaderName);
                    } catch (RemoteException r) {
                        r.printStackTrace();
                    }
                }
                // Cleared whether or not ConnectOperation succeeded, so a failed attempt can be
                // retried.
                connecting = false;
                return null;
            }

        };
        connectAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void NotifyDisconnection() {
        // Makes repeated detach notifications harmless: once the state is OFF, the listener is not
        // called again.
        if (readerStateText == Constants.MESSAGE_DEVICE_DISCONNECTED)
            return;

        ENUM_SERVICE_STATUS val = ENUM_SERVICE_STATUS.READER_DETACHED;
        LOGGER.log(Level.INFO, "NotifyDisconnection = " + val.name());

        readerStateText = Constants.MESSAGE_DEVICE_DISCONNECTED;
        // Also clears connecting, so a NotifyConnection can start right after a detach.
        connecting = false;
        try {
            dataService.onStatusChanged(val.ordinal(), ReaderName);
        } catch (RemoteException r) {
            r.printStackTrace();
        }
    }

    /**
     * Returns true immediately if the port is already open. It then scans attached devices and
     * opens the serial path or the HID path, depending on which ids it finds.
     */
    public boolean UsbSerialConnect(Context context) {
        if (serialPortOpen) {
            LOGGER.log(Level.INFO, "UsbSerialConnect connected ");
            return true;
        }
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice device = null;
        for (final UsbDevice v : usbManager.getDeviceList().values()) {
            LOGGER.log(Level.INFO, "device ID = " + v.getDeviceId() + " vId " + v.getVendorId() + "pId  " + v.getProductId());
            if (v.getVendorId() == vendorId && v.getProductId() == productId) {
                {
                    LOGGER.log(Level.INFO, "device Name = " + v.getDeviceName() + " product Name " + v.getProductName() + "serial no =  " + v.getSerialNumber());

                    // A serial-id match whose product name starts with neither RFD40 nor RFD90
                    // aborts the whole scan with false. When several devices qualify, the last one
                    // scanned is used.
                    if (v.getProductName().startsWith("RFD40") || v.getProductName().startsWith("RFD90")) {
                        device = v;
                        // These are static fields, so the name becomes product name plus serial
                        // number for every user of the class.
                        this.ReaderName = v.getProductName() + v.getSerialNumber();
                        this.ReaderSerialNumber = v.getSerialNumber();
                    } else
                        return false;
                }
            } else if ((v.getVendorId() == vendorId && v.getProductId() == 0x1200)) {
                LOGGER.log(Level.INFO, "device Name = " + v.getDeviceName() + " product Name " + v.getProductName() + "serial no =  " + v.getSerialNumber());
                this.ReaderName = "RFD40-HID";
                this.ReaderSerialNumber = v.getSerialNumber();

                // An IOException from claiming the interface is only printed, and the HID branch
                // still reports true. An IllegalArgumentException from HidDevice propagates to the
                // caller.
                try {
                    this.HidDevice(context, v);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        if (device == null) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: device not found");
            return false;
        }
        UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(device);
        if (driver == null) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: no driver for device");
            return false;
        }
        if (driver.getPorts().size() <= portNum) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: not enough ports at device");
            return false;
        }
        serialPort = driver.getPorts().get(portNum);
        UsbDeviceConnection usbConnection = usbManager.openDevice(driver.getDevice());
        // With no connection, no earlier request and no permission, it asks the user for access
        // and returns false. A later call made after the grant can then open the device.
        if (usbConnection == null && permissionState == UsbPermissionState.Unknown && !usbManager.hasPermission(driver.getDevice())) {
            permissionState = UsbPermissionState.Requested;
            int flags = 0;
            PendingIntent usbPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.jalrotor.shaded.zebra.rfid.api3.GRANT_USB"), flags);
            usbManager.requestPermission(driver.getDevice(), usbPermissionIntent);
            return false;
        }
        if (usbConnection == null) {
            if (!usbManager.hasPermission(driver.getDevice()))
                LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: permission denied");
            else
                LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: open failed");
            return false;
        }
        try {
            serialPort.open(usbConnection);
            // The I/O manager runs at maximum priority on its own thread and calls onNewData for
            // each chunk it reads.
            if (ioThreadEnabled) {
                serialIoManager = new SerialInputOutputManager(serialPort, this);
                ioThread = new Thread(serialIoManager);
                ioThread.setPriority(Thread.MAX_PRIORITY);
                ioThread.start();
            }
            serialPortOpen = true;

        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: " + e.getMessage());
            UsbSerialDisconnect();
        }
        // Reached even when the catch has torn the port down, so isUsbSerialPortOpen is what tells
        // whether the open actually succeeded.
        return true;
    }


    public void UsbSerialDisconnect() {
        // Clears the flag before stopping and closing, so send and read refuse during teardown. It
        // nulls the manager and port so the next UsbSerialConnect builds fresh ones. Errors from
        // closing are ignored.
        serialPortOpen = false;
        if (serialIoManager != null) {
            serialIoManager.stop();
        }
        serialIoManager = null;
        try {
            if (serialPort != null) {
                serialPort.close();
            }
        } catch (IOException ignored) {
        }
        serialPort = null;
    }

    public boolean isFirmwareInstallationInProgress() {

        return false;
    }

    public void addDataListener(API3UsbService usbservice) {
        dataService = usbservice;
    }

    public void fetchReaderInformation() {
        RFIDConnectionMgr.getRfidConnectionMgr().setReaderName(ReaderName);
    }

    public boolean isUsbSerialPortOpen() {
        return serialPortOpen;
    }

    public int sendFeatureReport(int reportId, byte[] reportData, int length) {

        // Only 0 to 255 pass this check. For example, 0x101 fails because masking gives 0x01.
        if ((0xFF & reportId) != reportId) {
            throw new IllegalArgumentException("reportId may only set the lowest 8 bits");
        }
        // A class-specific OUT request addressed to the HID interface. wValue is REPORT_TYPE_INPUT
        // with the id (id 1 gives 0x0101), and wIndex is the interface id.
        int requestType = UsbConstants.USB_DIR_OUT | UsbConstants.USB_TYPE_CLASS | 0x01; // recipient: interface
        int request = REQUEST_SET_REPORT;
        int value = REPORT_TYPE_INPUT | reportId;
        int index = hidInterface.getId();
        byte[] buffer = reportData;
        // A timeout of 0 waits without limit. The result is the byte count, or a negative value if
        // the transfer fails.
        int timeout = 0;
        int bytesSent = deviceConnection.controlTransfer(requestType, request, value, index, buffer, length, timeout);
        return bytesSent;
    }

    public void setPortNum(int portNum) {
        this.portNum = portNum;
    }

    public int getFeatureReport(int reportId, byte[] reportData, int length) {

        // Same 8-bit limit on the report id as sendFeatureReport.
        if ((0xFF & reportId) != reportId) {
            throw new IllegalArgumentException("reportId may only set the lowest 8 bits");
        }
        // An IN request, so the device's reply overwrites reportData. wValue is REPORT_TYPE_OUTPUT
        // with the id, and the call needs HidDevice to have set hidInterface and deviceConnection
        // first.
        int requestType = UsbConstants.USB_DIR_IN | UsbConstants.USB_TYPE_CLASS | 0x01; // recipient: interface
        int request = REQUEST_GET_REPORT;
        int value = REPORT_TYPE_OUTPUT | reportId;
        int index = hidInterface.getId();
        byte[] buffer = reportData;
        int timeout = 0;
        int bytesReceived = deviceConnection.controlTransfer(requestType, request, value, index, buffer, length, timeout);
        return bytesReceived;
    }

    public void switchMode() {

        // Fills the first three bytes of a 1024-byte buffer and requests report 1 into it. The
        // returned data and count are discarded.
        byte[] readData = new byte[1024];

        readData[0] = (byte) 0x08;
        readData[1] = (byte) 0x04;
        readData[2] = (byte) 0x00;

        getFeatureReport(1, readData, readData.length);
    }

    public int read(byte[] buffer, int length) {
        int timeout = 0;
        // Blocks with no timeout on the interrupt IN endpoint that HidDevice chose.
        int bytesReceived = deviceConnection.bulkTransfer(interruptEndpoint, buffer, length, timeout);
        return bytesReceived;
    }


    private enum UsbPermissionState {
        Unknown,
        Requested,
        Granted,
        Denied
    }

    @Override
    public void onNewData(byte[] data) {

        String s = new String(data, StandardCharsets.UTF_8);
        LOGGER.log(Level.INFO, "<<<<<< APP-DATA-RAW = " + s);

        if (s.length() > 2) {
            if (s.endsWith("\r\n")) {
                if (pendingData != null)
                    s = pendingData + s;
                pendingData = null;
            } else {
                LOGGER.log(Level.INFO, " Data pkt incomplete <<< APP-DATA = " + s.length() + " " + s);
                if (s.endsWith("\n")) {
                    LOGGER.log(Level.INFO, " Data pkt incomplete with just new line <<< APP-DATA = " + s.length() + " " + s);
                    // A chunk ending in a bare LF has every LF turned into CRLF, so "a\nb\n"
                    // queues "a\r\n" and "b\r\n". pendingData is neither prepended nor cleared on
                    // this path.
                    s = s.replaceAll("\n", "\r\n");
                } else {
                    // keep the partial packet until its line ending arrives
                    if (pendingData == null) {
                        pendingData = s;
                    } else {
                        pendingData = pendingData + s;
                    }
                    return;
                }
            }
            LOGGER.log(Level.INFO, "<<<<<< APP-DATA-SDK = " + s);
            // split drops trailing empty strings, and each piece gets its CRLF added back before
            // it is queued.
            String[] split_string = s.split("\r\n");
            for (int i = 0; i < split_string.length; i++) {
                try {
                    if (split_string[i] != "") {
                        LOGGER.log(Level.INFO, "<<<<<< APP-DATA-SDK0 = " + split_string[i] + "\r\n");
                        RFIDCommMgr.getInstance().incomingQueue.put(split_string[i] + "\r\n");
                    }
                } catch (InterruptedException ignored) {
                    ignored.printStackTrace();
                }
            }
        } else {
            // For chunks of two characters or fewer, any pending text is flushed first with CRLF
            // appended, then the chunk is queued as it is. Pending "abc" followed by "\r\n"
            // therefore queues "abc\r\n" and then "\r\n", and an empty chunk queues "".
            try {
                if (pendingData != null) {
                    LOGGER.log(Level.INFO, "<<<<<< APP-DATA->SDK1 = " + pendingData + "\r\n");
                    RFIDCommMgr.getInstance().incomingQueue.put(pendingData + "\r\n");
                    pendingData = null;
                }
                LOGGER.log(Level.INFO, "<<<<<< APP-DATA->SDK2 = " + s);
                RFIDCommMgr.getInstance().incomingQueue.put(s);
            } catch (InterruptedException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Failures from the I/O thread and from send end here and are discarded, with no logging and
     * no disconnect.
     */
    @Override
    public void onRunError(Exception e) {

    }

    public void probeReader() {
        // The probing flag lets only one keepalive probe run at a time, and none runs while a
        // connect is in progress.
        if (!probing && !connecting) {
            probing = true;
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        RFIDCommMgr.CommandData command = new RFIDCommMgr.CommandData(android.os.Binder.getCallingPid(), "keepalive\r\n", true);
                        RFIDCommMgr.getInstance().StreamWrite(command);
                        // If the reply says the ASCII connection is missing, it starts an
                        // immediate connect. Any Throwable is swallowed so that probing is always
                        // reset.
                        if (command.getResponse().contains("ASCII Connection not present")) {
                            NotifyConnection(0);
                        }
                    } catch (Throwable ignored) {
                    }
                    probing = false;
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void send(String data) {
        if (!serialPortOpen) {
            LOGGER.log(Level.INFO, "RfidUsbMgr: not connected");
            return;
        }
        try {
            // Encodes with the platform default charset and queues the bytes on the I/O thread, so
            // the call returns without waiting for the write.
            byte[] bytes = data.getBytes();
            LOGGER.log(Level.INFO, ">>>>>> APP-DATA " + data);
            serialIoManager.writeAsync(bytes);
        } catch (Exception e) {
            onRunError(e);
        }
    }

    public void read() {
        if (!serialPortOpen) {
            LOGGER.log(Level.INFO, "RfidUsbMgr: not connected");
            return;
        }
        try {
            byte[] buf = new byte[8192];
            // Reads with no timeout into a local buffer. An IOException tears the port down
            // through UsbSerialDisconnect.
            serialPort.read(buf, 0);

            LOGGER.log(Level.INFO, "<<< sendDataForApp-usb-read = " + buf.toString());
        } catch (IOException e) {
            LOGGER.log(Level.INFO, "RfidUsbMgr: connection lost while reading: ");
            UsbSerialDisconnect();
            return;
        }
    }

    public boolean sendDataforApp(String napiData) {
        if (dataService != null) {
            // A payload of exactly two characters, such as "\r\n", is forwarded unchanged and
            // followed by an empty dispatch.
            if (napiData.length() == 2) {
                LOGGER.log(Level.INFO, napiData);
                try {
                    dataService.dispatchData(napiData);
                    dataService.dispatchData("");
                } catch (RemoteException ignored) {
                    ignored.printStackTrace();
                }
                return true;
            }
            // Other payloads have every CR and LF removed, so "abc\r\n" becomes "abc" while
            // "\r\n\r\n" is skipped. The method returns true even when no listener is set.
            napiData = napiData.replaceAll("\n", "");
            napiData = napiData.replaceAll("\r", "");
            if (napiData.length() > 0) {

                try {
                    dataService.dispatchData(napiData);
                } catch (RemoteException ignored) {
                    ignored.printStackTrace();
                }

            }
        }
        return true;
    }
}
