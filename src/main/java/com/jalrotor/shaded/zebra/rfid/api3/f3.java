package com.jalrotor.shaded.zebra.rfid.api3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

/**
 * USB serial transport built on the shared API3UsbService.getInstance() instance.
 */
class f3 extends TransportAbstract implements API3UsbService.SerialDataHandler {
    private BlockingQueue<String> b;
    public final static RFIDLogger c = RFIDReader.LOGGER;
    /**
     * Field initializers run before the constructor body, so a is ready when a.setDataHandler(this) passes this
     * handler.
     */
    private API3UsbService a = API3UsbService.getInstance();

    public f3() {

        a.setDataHandler(this);
    }

    private void a(String tag, String msg) {
        ReaderFacade.logEvent(tag, msg);
    }

    @Override
    public void Disconnect() {
        a.Disconnect();
        // The message comes from the service's readerName field, not from ReaderTransport.PLACEHOLDER.
        a("disconnected", a.readerName);
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void WriteData(String message) throws IOException {
        c.log(Level.INFO, "TransportUsbSerial: WriteData >> " + message);
        // getBytes() encodes with the platform default charset.
        a.sendData(message.getBytes());
    }

    @Override
    public void LedBlink() {
        a.reset();
    }


    @Override
    public void switchMode() {
        a.switchMode();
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
        try {
            // The field is read once, so the null check and the put use the same queue even if
            // SetQueue(BlockingQueue) runs meanwhile.
            BlockingQueue<String> queueDATA = b;
            if (queueDATA != null) {
                queueDATA.put(data);
            } else {
                // With no queue set, the data is dropped after this warning, yet is still logged
                // below.
                c.log(Level.WARNING, "<<<<<<<<<<<<<<<<<<<<<<< queueData null >>>>>>>>>>>>>>>>> ");
            }
        } catch (InterruptedException e) {
            // On interrupt the data is not queued.
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        c.log(Level.INFO, "TransportUsbSerial :dataReceivedFromPort << " + data);
    }

    public void f() {
        a.clear();
    }
}
