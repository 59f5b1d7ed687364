package com.jalrotor.shaded.zebra.rfid.api3;

import android.os.Debug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

/**
 * Serial transport that picks Api3ReaderService on RFID devices and API3Service otherwise.
 */
class TransportSerial extends TransportAbstract implements API3Service.SerialDataHandler {
    private ReaderTransport service;
    private BlockingQueue<String> queue;

    public final static RFIDLogger LOGGER = RFIDReader.LOGGER;

    public TransportSerial() {
        try {
            // If the device check throws, the exception is printed and the non-RFID service is used.
            service = (API3Utils.isDeviceRFID() ? new Api3ReaderService() : new API3Service());
        } catch (InvalidUsageException e) {
            e.printStackTrace();
            service = new API3Service();
        }
        // Hands this object to the chosen ReaderTransport as its SerialDataHandler.
        service.setDataHandler(this);
    }

    private void sendNotification(String action, String readerName) {
        ReaderFacade.notificationsFromTransport(action, readerName);
    }

    @Override
    public void Disconnect() {
        service.Disconnect();
        sendNotification("disconnected", ReaderTransport.PLACEHOLDER);
    }

    @Override
    public boolean isConnected() {
        // Always false in this transport.
        return false;
    }

    @Override
    public void WriteData(String message) throws IOException {
        LOGGER.log(Level.INFO, "TransportSerial: WriteData >> " + message);
        // getBytes() encodes with the platform default charset.
        service.sendData(message.getBytes());
    }

    @Override
    public void LedBlink() {
        service.LedBlink();
    }

    @Override
    public void switchMode() {
    }

    @Override
    public boolean Connect(String address) {
        return service.Connect(address);
    }

    @Override
    public void SetLedBlinkEnable(boolean isLedBlinkEnabled) {
        service.SetLedBlinkEnable(isLedBlinkEnabled);
    }

    @Override
    public void SetQueue(BlockingQueue<String> queue) {
        this.queue = queue;
    }

    @Override
    public ArrayList<String> GetAvailableReaders() {
        return service.getDeviceList();
    }

    @Override
    public void dataReceivedFromPort(String data) {
        // This log runs only with a debugger attached. The one after the put runs once the data is queued.
        if (Debug.isDebuggerConnected()) {
            LOGGER.log(Level.INFO, "TransportSerial: Data from Reader : " + data);
        }

        try {
            // The queue must be set through SetQueue(BlockingQueue) before data arrives. put blocks while
            // a bounded queue is full, and on interrupt the data is dropped.
            queue.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return;
        }
        LOGGER.log(Level.INFO, "TransportSerial: Data from Reader : << " + data);
    }

    public void DeInit() {
        service.DeInit();
    }
}
