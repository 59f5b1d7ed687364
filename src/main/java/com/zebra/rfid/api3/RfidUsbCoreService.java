/*
 * Runs the reader's text command exchange through RFIDCommMgr.StreamWrite and reads each reply
 * back from the command object it sent. A single instance is kept. ConnectOperation checks a
 * connect reply for success, while getReaderInformation stores the version and region replies in
 * static RfidUsbMgr fields and builds the reader name from the capabilities reply.
 */
package com.zebra.rfid.api3;

import android.util.Log;

import java.util.logging.Level;

public class RfidUsbCoreService {
    private static RfidUsbCoreService instance = null;
    private RfidUsbMgr usbMgr;
    public static final IRFIDLogger LOGGER = RFIDReader.LOGGER;
    private RfidUsbCoreService(RfidUsbMgr rfidUsbMgr)
    {
        usbMgr = rfidUsbMgr;
    }
    /**
     * Creates the instance on the first call only; later calls return that instance and ignore
     * their argument.
     */
    public static RfidUsbCoreService getRfidUsbCoreService(RfidUsbMgr rfidUsbMgr)
    {
        if(instance == null)
            instance =  new RfidUsbCoreService(rfidUsbMgr);
        return instance;
    }

    /**
     * Sends connect at most twice and returns true as soon as a reply contains Connection
     * Successful. Each failed attempt is followed by a one-second wait, so two failures take about
     * two seconds before false is returned.
     */
    public boolean ConnectOperation()
    {
        boolean state = true;
        RFIDCommMgr.CommandData cmd = new RFIDCommMgr.CommandData(android.os.Binder.getCallingPid(), "connect\n", true);
        for(int i = 0; i < 2; i++) {
            RFIDCommMgr.getRfidCommMgr().StreamWrite(cmd);
            if(cmd.getResponse() != null && cmd.getResponse().contains("Connection Successful"))
                return state;

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the retries and keeps the thread's interrupt status.
                LOGGER.log(Level.WARNING, "Interrupt Exception: " + Log.getStackTraceString(e));
                Thread.currentThread().interrupt();
                break;
            }
        }
        state = false;
        return state;
    }
    /**
     * Replies to connect and abort are not read; the version and region replies are stored as
     * returned.
     */
    public void getReaderInformation()
    {
        if(android.os.Debug.isDebuggerConnected() || usbMgr.UIdebugEnablelogs)
            LOGGER.log(Level.INFO, "GetReaderInformation");

        RFIDCommMgr.CommandData connectCmd = new RFIDCommMgr.CommandData(android.os.Binder.getCallingPid(), "connect\r\n", true);
        RFIDCommMgr.getRfidCommMgr().StreamWrite(connectCmd);

        RFIDCommMgr.CommandData abortCmd = new RFIDCommMgr.CommandData(android.os.Binder.getCallingPid(), "abort\r\n", true);
        RFIDCommMgr.getRfidCommMgr().StreamWrite(abortCmd);

        RFIDCommMgr.CommandData cmdVersion = new RFIDCommMgr.CommandData(android.os.Binder.getCallingPid(), "getversion\r\n", true);
        RFIDCommMgr.getRfidCommMgr().StreamWrite(cmdVersion);
        RfidUsbMgr.installedVersion =  cmdVersion.getResponse();

        RFIDCommMgr.CommandData cmdRegion = new RFIDCommMgr.CommandData(android.os.Binder.getCallingPid(), "getallsupportedregions\r\n", true);
        RFIDCommMgr.getRfidCommMgr().StreamWrite(cmdRegion);
        RfidUsbMgr.supportedRegions =  cmdRegion.getResponse();

        RFIDCommMgr.CommandData commandData = new RFIDCommMgr.CommandData(android.os.Binder.getCallingPid(),"getcapabilities\r\n", true);
        RFIDCommMgr.getRfidCommMgr().StreamWrite(commandData);
        String response = commandData.getResponse();
        // A null reply gives no parts and leaves the name unchanged; the pipe is escaped because
        // split takes a regex.
        String[] parts = response == null ? new String[0] : response.split("\\|");
        for (String part : parts) {
            if (part.contains("SERIAL_NUMBER")) {
                // The serial is the text after the last comma, so SERIAL_NUMBER,1234 gives the
                // fixed prefix plus 1234. With no comma the whole part is used, and if several
                // parts match, the last one wins.
                int index = part.lastIndexOf(',');
                String serialNumber = part.substring(index + 1);
                RfidUsbMgr.ReaderName = "MC3300R" + serialNumber;
                RFIDConnectionMgr.getRfidConnectionMgr().setReaderName(RfidUsbMgr.ReaderName);
            }
        }
    }
}
