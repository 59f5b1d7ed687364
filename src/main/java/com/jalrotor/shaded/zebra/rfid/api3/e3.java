package com.jalrotor.shaded.zebra.rfid.api3;

import android.os.Debug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

/**
 * Serial transport that picks Api3ReaderService on RFID devices and API3Service otherwise.
 */
class e3 extends TransportAbstract implements API3Service.SerialDataHandler {
    private ReaderTransport a;
    private BlockingQueue<String> b;

    public final static RFIDLogger c = RFIDReader.LOGGER;

    public e3() {
        try {
            // If the device check throws, the exception is printed and the non-RFID service is used.
            a = (API3Utils.isDeviceRFID() ? new Api3ReaderService() : new API3Service());
        } catch (InvalidUsageException e) {
            e.printStackTrace();
            a = new API3Service();
        }
        // Hands this object to the chosen ReaderTransport as its SerialDataHandler.
        a.setDataHandler(this);
    }

    private void a(String tag, String msg) {
        ReaderFacade.logEvent(tag, msg);
    }

    @Override
    public void Disconnect() {
        a.Disconnect();
        a("disconnected", ReaderTransport.PLACEHOLDER);
    }

    @Override
    public boolean isConnected() {
        // Always false in this transport.
        return false;
    }

    @Override
    public void WriteData(String message) throws IOException {
        c.log(Level.INFO, "TransportSerial: WriteData >> " + message);
        // getBytes() encodes with the platform default charset.
        a.sendData(message.getBytes());
    }

    @Override
    public void LedBlink() {
        a.reset();
    }

    @Override
    public void switchMode() {
    }

    @Override
    public boolean Connect(String address) {
        return a.Connect(address);
    }

    @Override
    public void SetLedBlinkEnable(boolean isLedBlinkEnabled) {
        a.SetLedBlinkEnable(isLedBlinkEnabled);
    }

    @Override
    public void SetQueue(BlockingQueue<String> queue) {
        this.b = queue;
    }

    @Override
    public ArrayList<String> GetAvailableReaders() {
        return a.getDeviceList();
    }

    @Override
    public void dataReceivedFromPort(String data) {
        // This log runs only with a debugger attached. The one after the put runs once the data is queued.
        if (Debug.isDebuggerConnected()) {
            c.log(Level.INFO, "TransportSerial: Data from Reader : " + data);
        }

        try {
            // The queue must be set through SetQueue(BlockingQueue) before data arrives. put blocks while
            // a bounded queue is full, and on interrupt the data is dropped.
            b.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return;
        }
        c.log(Level.INFO, "TransportSerial: Data from Reader : << " + data);
    }

    public void f() {
        a.clear();
    }
}
