package com.jalrotor.shaded.zebra.rfid.api3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

/**
 * USB serial transport built on the shared API3UsbService.getInstance() instance.
 */
class TransportUsbSerial extends TransportAbstract implements API3UsbService.SerialDataHandler {
    private BlockingQueue<String> queue;
    public final static RFIDLogger LOGGER = RFIDReader.LOGGER;
    /**
     * Field initializers run before the constructor body, so service is ready when service.setDataHandler(this) passes this
     * handler.
     */
    private API3UsbService service = API3UsbService.getInstance();

    public TransportUsbSerial() {

        service.setDataHandler(this);
    }

    private void sendNotification(String action, String readerName) {
        ReaderFacade.notificationsFromTransport(action, readerName);
    }

    @Override
    public void Disconnect() {
        service.Disconnect();
        // The reader name comes from the service's readerName field, not from ReaderTransport.PLACEHOLDER.
        sendNotification("disconnected", service.readerName);
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void WriteData(String message) throws IOException {
        LOGGER.log(Level.INFO, "TransportUsbSerial: WriteData >> " + message);
        // getBytes() encodes with the platform default charset.
        service.sendData(message.getBytes());
    }

    @Override
    public void LedBlink() {
        service.LedBlink();
    }


    @Override
    public void switchMode() {
        service.switchMode();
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
        try {
            // The field is read once, so the null check and the put use the same queue even if
            // SetQueue(BlockingQueue) runs meanwhile.
            BlockingQueue<String> queueDATA = queue;
            if (queueDATA != null) {
                queueDATA.put(data);
            } else {
                // With no queue set, the data is dropped after this warning, yet is still logged
                // below.
                LOGGER.log(Level.WARNING, "<<<<<<<<<<<<<<<<<<<<<<< queueData null >>>>>>>>>>>>>>>>> ");
            }
        } catch (InterruptedException e) {
            // On interrupt the data is not queued.
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        LOGGER.log(Level.INFO, "TransportUsbSerial :dataReceivedFromPort << " + data);
    }

    public void DeInit() {
        service.DeInit();
    }
}
