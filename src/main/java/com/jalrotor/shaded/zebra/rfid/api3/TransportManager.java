/*
 * Static switchboard over three transports: Bluetooth, USB serial and plain serial.
 * selectTransport creates each kind at most once, keeps it for reuse and makes it the active
 * transport. Every other method delegates to that active transport. Only SetLedBlinkEnable and
 * LedBlink check for a missing active transport, so all the other calls need selectTransport to
 * have run first.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;

class TransportManager {

    private static TransportUsbSerial usbTransport = null;
    private static TransportBT bluetoothTransport = null;
    private static TransportSerial serialTransport = null;
    private static TransportAbstract activeTransport;

    /**
     * Shuts down every transport created so far but keeps both the instances and the active
     * choice, so a later selectTransport reuses the same objects.
     */
    public static void closeAll() {
        if (bluetoothTransport != null) {
            bluetoothTransport.DeInit();
        }
        if (serialTransport != null) serialTransport.DeInit();
        if (usbTransport != null) usbTransport.DeInit();
    }

    protected static void selectTransport(String transport) {
        // Selection happens only when the java.vendor property equals "The Android Project";
        // otherwise the active transport is left unchanged. Any name other than SERVICE_USB or
        // SERVICE_SERIAL, BLUETOOTH included, selects Bluetooth.
        if (System.getProperty("java.vendor").compareTo("The Android Project") == 0) {
            if (transport.equals("BLUETOOTH")) {
                if (bluetoothTransport == null) {
                    bluetoothTransport = new TransportBT();
                    activeTransport = bluetoothTransport;
                } else {
                    activeTransport = bluetoothTransport;
                }
            } else if (transport.equals("SERVICE_USB")) {
                if (usbTransport == null) {
                    usbTransport = new TransportUsbSerial();
                    activeTransport = usbTransport;
                } else {
                    activeTransport = usbTransport;
                }
            }
            else if (transport.equals("SERVICE_SERIAL")) {
                if (serialTransport == null) {
                    serialTransport = new TransportSerial();
                    activeTransport = serialTransport;
                } else {
                    activeTransport = serialTransport;
                }
            } else {
                if (bluetoothTransport == null) {
                    bluetoothTransport = new TransportBT();
                    activeTransport = bluetoothTransport;
                } else {
                    activeTransport = bluetoothTransport;
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    public static void attachQueue(BlockingQueue<String> queue) {
        // The queue goes to the current active transport only. selectTransport never passes it on,
        // so a transport selected later does not receive it.
        activeTransport.SetQueue(queue);
    }

    protected static void SetLedBlinkEnable(boolean isLedBlinkEnabled) {
        if (activeTransport != null) {
            activeTransport.SetLedBlinkEnable(isLedBlinkEnabled);
        }
    }

    protected static void Disconnect() {
        activeTransport.Disconnect();
    }

    protected static boolean connect(String readerName) {
        return activeTransport.Connect(readerName);
    }

    public static ArrayList<String> listReaders() {
        return activeTransport.GetAvailableReaders();
    }

    /**
     * Returns false in every case, since parsing null gives false. A failed write shows up only as
     * an IOException from WriteData.
     */
    protected static boolean writeCommand(String command) throws IOException {
        activeTransport.WriteData(command);
        return Boolean.parseBoolean(null);
    }

    public static void LedBlink() {
        if (activeTransport != null) {
            activeTransport.LedBlink();
        }
    }

    public static boolean isConnected() {
        return activeTransport.isConnected();
    }

    public static void switchMode() {
        activeTransport.switchMode();
    }
}
