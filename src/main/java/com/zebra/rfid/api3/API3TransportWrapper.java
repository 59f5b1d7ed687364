package com.zebra.rfid.api3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;

/**
 * Static front for the transport of the reader in use, picked by its transport name.
 */
class API3TransportWrapper {

    /**
     * One transport a name, made on first use.
     */
    static final HashMap<String, TransportAbstract> transports = new HashMap<>();
    private static TransportAbstract transport;
    /**
     * The transport last named, which the listing asks. While a reader is connected (held), its
     * calls keep going to the transport it connected through; else that is the one last named.
     */
    private static TransportAbstract named;
    static boolean held;

    static synchronized void selectTransport(String name) {
        TransportAbstract selected = transports.get(name);
        if (selected == null) {
            if (ENUM_TRANSPORT.BLUETOOTH.name().equals(name))
                selected = new TransportBT();
            else if (ENUM_TRANSPORT.SERVICE_SERIAL.name().equals(name))
                selected = new TransportSerial(new API3Service(), name);
            else if (ENUM_TRANSPORT.SERVICE_USB.name().equals(name))
                selected = new TransportSerial(API3UsbService.getInstance(), name);
            else if (ENUM_TRANSPORT.RE_SERIAL.name().equals(name))
                selected = new TransportNge();
            if (selected != null)
                transports.put(name, selected);
        }
        named = selected;
        if (!held)
            transport = selected;
    }

    /**
     * Whether the reader in use is the RE40 sled, which speaks binary packets.
     */
    static boolean carriesSled() {
        return transport instanceof TransportNge;
    }

    /**
     * Whether the port being opened is the sled's: the transport last named opens it in a listing
     * or connect, the connected reader's own when its link is opened again.
     */
    static boolean opensSled() {
        return named instanceof TransportNge || carriesSled();
    }

    static void SetQueue(BlockingQueue<String> queue) {
        if (transport != null)
            transport.SetQueue(queue);
    }

    static boolean Connect(String readerName) {
        return transport != null && transport.Connect(readerName);
    }

    static void Connect(String address, int port, String readerName) {
        if (transport != null)
            transport.Connect(address, port, readerName);
    }

    static boolean ReConnect() {
        return transport != null && transport.ReConnect();
    }

    static void Disconnect() {
        if (transport != null)
            transport.Disconnect();
    }

    static void DeInit() {
        if (transport != null)
            transport.DeInit();
    }

    static boolean isConnected() {
        return transport != null && transport.isConnected();
    }

    static void WriteData(String message) throws IOException {
        if (transport == null)
            throw new IOException("no transport");
        transport.WriteData(message);
    }

    static boolean writeData(byte[] buffer) {
        return transport != null && transport.writeData(buffer);
    }

    static int ReadData(byte[] buffer, int length) {
        return transport == null ? 0 : transport.ReadData(buffer, length);
    }

    static ArrayList<String> GetAvailableReader() {
        return named == null ? null : named.GetAvailableReaders();
    }

    static String getSerialNo(String regulatoryModule) {
        return named == null ? null : named.getSerialNo(regulatoryModule);
    }

    static void LedBlink(int milliSeconds, int blinkLedMask, int onTime, int offTime) {
        if (transport != null)
            transport.LedBlink(milliSeconds, blinkLedMask, onTime, offTime);
    }

    static void beep(int duration, int pattern, int volume) {
        if (transport != null)
            transport.beep(duration, pattern, volume);
    }

    static boolean wakeUp() {
        return transport != null && transport.wakeUp();
    }

    static HashMap<Integer, String> queueEvents() {
        return transport == null ? null : transport.queueEvents();
    }

    static boolean ProgramBaudRate(int baudRate) {
        return transport != null && transport.ProgramBaudRate(baudRate);
    }
}
