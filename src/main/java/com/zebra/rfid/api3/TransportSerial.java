/*
 * Bridges the protocol layer to a reader service: outgoing lines and bytes go to the service's
 * write, and the service calls dataReceivedFromPort with each incoming line, which is logged and
 * put on the queue handed over through SetQueue. The constructor registers this object as the
 * service's data handler, choosing the handler interface by the service's class. Connect records
 * the reader name that ReConnect and the disconnect notice reuse, and most other calls pass
 * straight through to the service.
 */
package com.zebra.rfid.api3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * The reader behind a service: the RFID reader service (SERVICE_SERIAL) or the USB manager
 * (SERVICE_USB). Lines go out through the service, and the lines it passes back go on the queue.
 */
class TransportSerial extends TransportAbstract implements API3Service.SerialDataHandler, API3UsbService.SerialDataHandler {
    private static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    private final IService service;
    private final String type;
    /**
     * Stays null until SetQueue, and lines that arrive before then are logged but dropped.
     */
    private BlockingQueue<String> queue;
    private String readerName;

    TransportSerial(IService service, String type) {
        this.service = service;
        this.type = type;
        // Any service that is not an API3Service is registered as an API3UsbService handler.
        if (service instanceof API3Service)
            service.setgeneric((API3Service.SerialDataHandler) this);
        else
            service.setgeneric((API3UsbService.SerialDataHandler) this);
    }

    @Override
    public void dataReceivedFromPort(String data) {
        LOGGER.log(Level.INFO, "TransportSerial: << " + data);
        if (queue != null)
            queue.add(data);
    }

    @Override
    public boolean Connect(String readername) {
        // Stored before connecting so ReConnect and Disconnect use this name even when the connect
        // fails; ReConnect before any Connect passes null.
        readerName = readername;
        return service.Connect(readername);
    }

    @Override
    public void Connect(String ipConnect, int port, String readerName) {
        Connect(readerName);
    }

    @Override
    public void Disconnect() {
        service.Disconnect();
        // Runs after the service disconnects, telling the wrapper this reader is gone under the
        // name from the last Connect.
        API3ProtocolWrapper.NotificationsFromTransport("disconnected", readerName);
    }

    @Override
    public boolean ReConnect() {
        // Reconnects with the name stored by the last Connect rather than taking a new one.
        return service.Connect(readerName);
    }

    @Override
    public void WriteData(String message) throws IOException {
        LOGGER.log(Level.INFO, "TransportSerial: >> " + message);
        // getBytes with no charset uses the platform default encoding.
        service.write(message.getBytes());
    }

    @Override
    public boolean writeData(byte[] buffer) {
        service.write(buffer);
        return true;
    }

    @Override
    public void SetQueue(BlockingQueue<String> m_dataQueue) {
        queue = m_dataQueue;
    }

    @Override
    public ArrayList<String> GetAvailableReaders() {
        return service.GetAvailableReaders();
    }

    @Override
    public void DeInit() {
        service.DeInit();
    }

    @Override
    public void SetLedBlinkEnable(boolean blinkEnable) {
        service.SetLedBlinkEnable(blinkEnable);
    }

    @Override
    public void LedBlink() {
        service.ledblink();
    }

    @Override
    public boolean doFirmwareUpdate(String filename, boolean skipVersionCheck) {
        return service.doFirmwareUpdate(filename, skipVersionCheck);
    }

    @Override
    public int getRfidPowerEnable() {
        return service.getRfidPowerEnable();
    }

    @Override
    public void setRfidPowerEnable(int enable) {
        service.setRfidPowerEnable(enable);
    }

    @Override
    public boolean setServiceConfig(String accountName, String accountValue) {
        return service.setServiceConfig(accountName, accountValue);
    }

    @Override
    public String getServiceConfig(String accountName) {
        return service.getServiceConfig(accountName);
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public String getTransportType() {
        // The type string passed to the constructor.
        return type;
    }

    @Override
    public String ReadData() {
        return null;
    }

    @Override
    public int ReadData(byte[] readBuffer, int length) {
        return 0;
    }

    @Override
    public void WriteData(JSONObject handheldConfig) {
    }

    @Override
    public String getFrequencyBand() {
        return null;
    }

    @Override
    public void LedBlink(int milliSeconds, int blinkLedMask, int onTime, int offTime) {
    }

    @Override
    public boolean wakeUp() {
        return false;
    }

    @Override
    public void beep(int duration, int pattern, int volume) {
    }

    @Override
    public String getBatteryStatus() {
        return null;
    }

    @Override
    public String fetchRegulatoryRecord(int moduleCode) {
        return null;
    }

    @Override
    public String getSerialNo(String regulatoryModule) {
        return null;
    }

    @Override
    public boolean performReaderAction(int action) {
        return false;
    }

    @Override
    public HashMap<Integer, String> queueEvents() {
        return null;
    }

    @Override
    public void SecureConnection(boolean isSecureConnection) {
    }

    @Override
    public boolean ProgramBaudRate(int baudRate) {
        return false;
    }

    @Override
    public boolean openPort() {
        return false;
    }

    @Override
    public void switchMode() {
    }
}
