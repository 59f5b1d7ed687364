/*
 * Drives the UHF sled over USB. open() takes the device given to init or else the first attached
 * one, checks permission, finds the bulk IN and OUT endpoints on interface 0, claims it and binds
 * a UsbRequest to IN. write() sends a whole frame with one bulkTransfer, and read() requeues that
 * request until the asked-for bytes have arrived; UhfProtocolReader calls these from init, free
 * and transceive. The rest adds sled features as commands or parameters: barcode, battery, beep,
 * LED, sleep time, tags stored in flash, key events and tag location through UhfLocationManager.
 */
package com.rscja.team.qcom.deviceapi;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import com.rscja.deviceapi.RFIDWithUHFUSB;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.IRFIDWithUHFUSB;
import com.rscja.deviceapi.interfaces.IUHFLocationCallback;
import com.rscja.deviceapi.interfaces.KeyEventCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import static com.rscja.team.qcom.deviceapi.PrimaryProtocolParser.*;

/**
 * The UHF sled on USB: the protocol over the bulk endpoints of the device's first interface,
 * commands out by bulk transfer and replies in by USB requests. Without the user's permission for
 * the device, init asks for it (RFIDWithUHFUSB.ACTION_USB_PERMISSION) and fails.
 */
public class RFIDWithUHFUSBImpl extends UhfProtocolReader implements IRFIDWithUHFUSB {
    /**
     * Limit for each bulk transfer, each request wait and the line-coding control transfer in the
     * subclass.
     */
    private static final int TIMEOUT_MS = 1000;
    private static RFIDWithUHFUSBImpl instance;
    /**
     * Set by init(UsbDevice, Context) or picked by open(). It is kept after free, so the next init
     * reopens the same device.
     */
    private UsbDevice device;
    protected UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    /**
     * Only the OUT endpoint is kept. The IN endpoint lives inside the request.
     */
    private UsbEndpoint out;
    private UsbRequest request;
    private UhfLocationManager locationManager;

    protected RFIDWithUHFUSBImpl() {
    }

    public static synchronized RFIDWithUHFUSBImpl getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHFUSBImpl();
        }
        return instance;
    }

    /**
     * The device is stored first, but the base init returns at once when already connected, so a
     * new device only takes effect after free and another init.
     */
    @Override
    public boolean init(UsbDevice device, Context context) {
        this.device = device;
        return init(context);
    }

    @Override
    public List<UsbDevice> getUsbDeviceList(Context context) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        return new ArrayList<>(manager.getDeviceList().values());
    }

    @Override
    protected boolean open() {
        if (device == null) {
            List<UsbDevice> devices = getUsbDeviceList(context);
            // No device at all means open fails, and the base init reports DISCONNECTED.
            if (devices.isEmpty()) {
                return false;
            }
            device = devices.get(0);
        }
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Without permission it only asks for it, through a broadcast of ACTION_USB_PERMISSION
        // limited to this app's package, and fails. The caller must call init again once
        // permission is granted.
        if (!manager.hasPermission(device)) {
            manager.requestPermission(device, PendingIntent.getBroadcast(context, 0,
                    new Intent(RFIDWithUHFUSB.ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
            return false;
        }
        usbInterface = device.getInterface(0);
        UsbEndpoint in = null;
        // Only bulk endpoints count. If there are several in one direction, the last one found is
        // used.
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = endpoint;
                } else {
                    out = endpoint;
                }
            }
        }
        connection = manager.openDevice(device);
        // Passing true to claimInterface forces the kernel driver off the interface. Any failure
        // here closes the opened connection so it is not left behind.
        if (in == null || out == null || connection == null || !connection.claimInterface(usbInterface, true)) {
            if (connection != null) {
                connection.close();
            }
            return false;
        }
        request = new UsbRequest();
        // open's result depends on binding the request to the IN endpoint, which read() then
        // reuses for every transfer.
        return request.initialize(connection, in);
    }

    @Override
    protected void close() {
        // Undoes open in reverse: the request first, then the claimed interface, then the
        // connection.
        request.close();
        connection.releaseInterface(usbInterface);
        connection.close();
    }

    @Override
    protected boolean write(byte[] data) {
        // Succeeds only when the whole frame went out within the timeout; a partial transfer
        // counts as failure.
        return connection.bulkTransfer(out, data, data.length, TIMEOUT_MS) == data.length;
    }

    @Override
    protected byte[] read(int length) {
        // The buffer's position advances as each queued request completes, so the loop asks for
        // more until exactly length bytes are in.
        ByteBuffer buffer = ByteBuffer.allocate(length);
        try {
            while (buffer.hasRemaining()) {
                // A wait that returns some other request, a failed queue or a timeout all end the
                // read with null, which transceive reports as ERROR_RECV_FAIL.
                if (!request.queue(buffer) || connection.requestWait(TIMEOUT_MS) != request) {
                    return null;
                }
            }
        } catch (java.util.concurrent.TimeoutException e) {
            return null;
        }
        return buffer.array();
    }

    @Override
    protected Object address() {
        // The system device name reported to the connection callback. It is null until a device
        // has been given or picked.
        return device == null ? null : device.getDeviceName();
    }

    @Override
    public List<UHFTAGInfo> readTagFromBufferList() {
        List<UHFTAGInfo> tags = new ArrayList<>();
        // Drains the reader's tag buffer one CMD_INVENTORY_READ at a time. The loop stops at the
        // first null, which covers both an empty buffer and a failed exchange, so check getErrCode
        // when the list is empty.
        for (UHFTAGInfo tag = readTagFromBuffer(); tag != null; tag = readTagFromBuffer()) {
            tags.add(tag);
        }
        return tags;
    }

    @Override
    public byte[] scanBarcodeToBytes() {
        return transceive(CMD_BARCODE);
    }

    @Override
    public String scanBarcode() {
        byte[] data = scanBarcodeToBytes();
        // Decoded with the platform default charset.
        return data == null ? null : new String(data);
    }

    @Override
    public int getBattery() {
        byte[] data = transceive(CMD_BATTERY);
        // First reply byte as unsigned, 0 to 255. -1 when the command fails or the reply is empty.
        return data == null || data.length == 0 ? -1 : data[0] & 0xFF;
    }

    @Override
    public boolean setBeep(boolean enable) {
        return enable ? enableBeep() : disableBeep();
    }

    @Override
    public boolean triggerBeep(int durationMs) {
        // Duration goes as a 16-bit big-endian value, so 300 ms is sent as 01 2C and values above
        // 65535 lose their high bits.
        return command(CMD_BEEP_DURATION, shorts(durationMs));
    }

    @Override
    public boolean openLed() {
        return setParam(PARAM_LED, (byte) 1);
    }

    @Override
    public boolean closeLed() {
        return setParam(PARAM_LED, (byte) 0);
    }

    @Override
    public boolean blinkOfLed(int onTime, int offTime, int count) {
        // Five bytes: on time and off time as 16-bit big-endian, then the count as one byte. For
        // example, (500, 500, 3) becomes 01 F4 01 F4 03.
        return setParam(PARAM_LED_BLINK, concat(shorts(onTime, offTime), new byte[]{(byte) count}));
    }

    /** Minutes without use before the sled sleeps. */
    @Override
    public boolean setReaderAwaitSleepTime(int minutes) {
        // Only the low 8 bits of minutes are sent.
        return setParam(PARAM_SLEEP_TIME, (byte) minutes);
    }

    @Override
    public int getReaderAwaitSleepTime() {
        return getParamInt(PARAM_SLEEP_TIME);
    }

    private int flashCount(int which) {
        byte[] data = transceive(CMD_FLASH_COUNT, (byte) which);
        // Two-byte big-endian count; 0x01 0x02 gives 258. -1 on failure or a reply shorter than
        // two bytes.
        return data == null || data.length < 2 ? -1 : (data[0] & 0xFF) << 8 | (data[1] & 0xFF);
    }

    @Override
    public int getAllTagTotalFromFlash() {
        // Selector 0 counts every tag in flash.
        return flashCount(0);
    }

    @Override
    public int getNewTagTotalFromFlash() {
        // Selector 1 counts tags not yet fetched.
        return flashCount(1);
    }

    /** The tags the sled stored while reading on its own that have not been fetched yet. */
    @Override
    public List<UHFTAGInfo> getTagDataFromFlash() {
        List<UHFTAGInfo> tags = new ArrayList<>();
        // Keeps sending CMD_FLASH_READ until a reply brings no data, parsing each reply into one
        // tag. A failed exchange also ends the loop, so the list may be partial.
        for (byte[] data = transceive(CMD_FLASH_READ); data != null; data = transceive(CMD_FLASH_READ)) {
            tags.add(parser.parseTag(data));
        }
        return tags;
    }

    @Override
    public boolean deleteAllTagToFlash() {
        return command(CMD_FLASH_CLEAR);
    }

    /** Key presses reach the callback when they arrive while a command waits for its reply. */
    @Override
    public void setKeyEventCallback(KeyEventCallback callback) {
        this.keyEventCallback = callback;
    }

    @Override
    public boolean startLocation(Context context, String label, int bank, int startAddr, IUHFLocationCallback callback) {
        // Each call makes a new manager and drops the reference to the previous one, which
        // stopLocation can then no longer reach.
        locationManager = new UhfLocationManager(context, this);
        return locationManager.startLocation(label, bank, startAddr, callback);
    }

    @Override
    public boolean stopLocation() {
        // True when location was never started.
        return locationManager == null || locationManager.stopLocation();
    }
}
