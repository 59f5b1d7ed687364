/*
 * Lazily created singleton that carries command strings toward the USB serial link of an
 * RfidUsbMgr and routes incoming text lines back to apps. Outgoing commands are wrapped in
 * CommandData, which records the caller's pid and timing chosen from the command text, and are
 * placed on a bounded fair queue that DataWriteThread drains and sends while the port is open. The
 * constructor starts DataThread, which blocks on mReadDataQueue and filters each line by prefix
 * and content, forwarding most of them through sendDataforApp. DataThread also updates the
 * inventory session flag and the shared recovery result from notifications.
 */
package com.zebra.rfid.api3;

import android.os.Binder;
import android.os.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class RFIDCommMgr {

    /**
     * Notification lines containing this text are not forwarded to apps.
     */
    private static final String RFD2000_LOG_PREFIX = "Notification:Debug";
    /**
     * Notification lines containing this text are also kept from apps.
     */
    private static final String COMMAND_NOT_FOUND = "Status:Command Not Found";
    private static final String TAG = "RFIDSERVICE-" + RFIDCommMgr.class.getSimpleName();
    /**
     * Capacity of mCommandQueue; once 20 commands are pending, add throws IllegalStateException.
     */
    private static final int COMMAND_QUEUE_SIZE = 20;
    private static final String RADIO_RESPONSE_TIMEOUT = "Radio Response Timeout";
    private static final String ASCII_CONNECTION_NOT_PRESENT = "ASCII Connection not present";
    private static final String NO_RADIO_OPERATION_IN_PROGRESS = "No Radio Operation in Progress";
    private static final String OPERATION_IN_PROGRESS = "Operation In Progress-Command Not Allowed";
    /**
     * Static, but only created by the constructor, so postcommandData needs getRfidCommMgr to have
     * been called first.
     */
    private static BlockingQueue<String> mResponseQueue = null;
    private static RFIDCommMgr mRfidCommMgr = null;
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    /**
     * Monitor that DataThread locks while setting mRecoverySuccessful and then notifyAll on, so
     * threads waiting on it see the result of a RadioErrorEvent.
     */
    private static Object mRecoveryWaitObj = new Object();
    private static Boolean mRecoverySuccessful = false;
    /**
     * Package-private; DataThread is its only consumer here, taking one line at a time.
     */
    BlockingQueue<String> mReadDataQueue = null;
    private BlockingQueue<String> mWriteDataQueue = null;
    private int mOwnPid = -1;
    private BlockingQueue<RFIDCommMgr.CommandData> mCommandQueue = null;
    private RfidUsbMgr mRfidUsbMgr = null;
    private BlockingQueue<RFIDCommMgr.CommandData> mLastCommandStore = null;
    private StringBuilder sb = new StringBuilder("");

    private RFIDCommMgr() {
        mRfidUsbMgr = RfidUsbMgr.getInstance("longRange");
        // Fair mode gives blocked producers and consumers FIFO access to the queue.
        mCommandQueue = new ArrayBlockingQueue<>(COMMAND_QUEUE_SIZE, true);
        mOwnPid = android.os.Process.myPid();
        mReadDataQueue = new LinkedBlockingQueue<>();
        mWriteDataQueue = new LinkedBlockingQueue<>();
        mResponseQueue = new LinkedBlockingQueue<>();
        mLastCommandStore = new LinkedBlockingQueue<>();
        // Started here so incoming lines are handled as soon as the singleton exists.
        DataThread dataThread = new DataThread();
        dataThread.start();
        LOGGER.log(Level.INFO, "RFIDCommMgr: " + "Initializing RFIDCommMgr done");

    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    static RFIDCommMgr getRfidCommMgr() {
        if (mRfidCommMgr == null)
            mRfidCommMgr = new RFIDCommMgr();
        return mRfidCommMgr;
    }

    /**
     * The response queue is unbounded, so put does not block; if interrupted, the line is logged
     * and lost.
     */
    static void postcommandData(String strRdata) {
        try {
            mResponseQueue.put(strRdata);
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    /**
     * Wraps the command with the Binder caller's pid and no response copy, and queues it without
     * the test-mode, power or reset checks that StreamWrite applies.
     */
    void ZetiWriteCmnd(String command) {
        RFIDCommMgr.CommandData cmndData = new CommandData(Binder.getCallingPid(), command, false);
        mCommandQueue.add(cmndData);
    }

    /**
     * Drains every pending command and calls notifyAll on each command string, so threads waiting
     * on that string are released instead of waiting for a send that will not happen.
     */
    void ClearCommandQueue() {
        List<RFIDCommMgr.CommandData> dataList = new ArrayList<>();
        if (mCommandQueue.size() != 0) {
            mCommandQueue.drainTo(dataList);
            for (int i = 0; i < dataList.size(); i++) {
                RFIDCommMgr.CommandData cmdData = dataList.get(i);
                synchronized (cmdData.getCommand()) {
                    cmdData.getCommand().notifyAll();
                }
                if (Debug.isDebuggerConnected() || (mRfidUsbMgr.UIdebugEnablelogs))
                    LOGGER.log(Level.INFO, "RFIDCommMgr: " + "Command Queue Clear - [" + cmdData.getPid() + "] " + cmdData.getCommand());
            }
        }
    }

    /**
     * Sends the text straight to the port without queuing. It is dropped with a log line in test
     * mode, at power state 0 or during a reset, and does nothing when the port is closed.
     */
    public void StreamWrite(String command, boolean dummy) {
        String data = command;
        if (mRfidUsbMgr.testMode || mRfidUsbMgr.powerState == 0 || mRfidUsbMgr.resetInProgress) {
            LOGGER.log(Level.INFO, "Command dropped -> [" + Binder.getCallingPid() + "] " + data);
            return;
        } else if (mRfidUsbMgr.isUsbSerialPortOpen()) {
            synchronized (data) {
                mRfidUsbMgr.send(data);
            }
        }
    }

    /**
     * Queuing counterpart of the method above, with the same drop conditions; whether the port is
     * open is checked later, by the writer thread.
     */
    public void StreamWrite(RFIDCommMgr.CommandData cmndData) {

        RFIDCommMgr.CommandData data = cmndData;
        if (mRfidUsbMgr.testMode || mRfidUsbMgr.powerState == 0 || mRfidUsbMgr.resetInProgress) {
            LOGGER.log(Level.INFO, "Command dropped -> [" + Binder.getCallingPid() + "] " + data.getCommand());
            return;
        } else {
            synchronized (data.getCommand()) {
                mCommandQueue.add(data);
            }
        }
    }

    /**
     * Waits up to 50 ms for a queued command, removing it; returns null on timeout or interrupt.
     */
    public RFIDCommMgr.CommandData getNextCommand() {
        try {
            RFIDCommMgr.CommandData cmd = mCommandQueue.poll(50, TimeUnit.MILLISECONDS);
            return cmd;
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }

        return null;
    }

    /**
     * Removes and returns the oldest stored entry, waiting up to 50 ms; any failure is logged and
     * gives null.
     */
    public RFIDCommMgr.CommandData getLastCommandExecuted() {
        try {
            try {
                RFIDCommMgr.CommandData cmdData = mLastCommandStore.poll(50, TimeUnit.MILLISECONDS);
                if (cmdData != null)
                    return cmdData;
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, e.getMessage());
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
        return null;
    }

    /**
     * One queued command: caller pid, text, whether to copy the response, a slot for that
     * response, and spacing and timeouts in milliseconds.
     */
    public static class CommandData {
        private int mPid;
        private String mInData;
        private boolean mCopyResponse;
        private String mStrResponse = null;
        private int mCmdSpacing;
        private boolean mAttemptReconnect = false;
        private int mTxTimeout = 2000;
        private int mRxTimeout = 2000;

        /**
         * Picks timing by case-sensitive substring. For example, "reset" or
         * "restorefactorydefaults" gives 5000 ms spacing and a reconnect attempt; "keepalive"
         * gives 50 ms Tx and 25 ms Rx; anything else keeps 2000/2000 with no spacing. A reset
         * match is checked first, and a null cmd throws.
         */
        public CommandData(int pid, String cmd, boolean copyResponse) {
            this.mPid = pid;
            this.mInData = cmd;
            this.mCopyResponse = copyResponse;
            mCmdSpacing = 0;
            if (cmd.contains("reset") || cmd.contains("restorefactorydefaults")) {
                mCmdSpacing = 5000;
                mAttemptReconnect = true;
            } else if (cmd.contains("keepalive")) {
                mTxTimeout = 50;
                mRxTimeout = 25;
            }

        }

        protected int getPid() {
            return mPid;
        }

        protected String getCommand() {
            return mInData;
        }

        protected boolean getCopyResponse() {
            return mCopyResponse;
        }

        protected String getResponse() {
            return mStrResponse;
        }

        protected void setResponse(String respData) {
            mStrResponse = respData;
        }

        protected int getCmdSpacing() {
            return mCmdSpacing;
        }

        protected boolean getAttemptReconnect() {
            return mAttemptReconnect;
        }

        protected int getTxTimeout() {
            return mTxTimeout;
        }

        protected int getRxTimeout() {
            return mRxTimeout;
        }
    }

    /**
     * Runs forever, sorting each incoming line through ordered branches, so a line is handled by
     * the first branch it matches.
     */
    public class DataThread extends Thread {
        @Override
        public void run() {
            super.run();
            String appData = null;
            while (true) {
                try {
                    // Blocks until a line arrives; an interrupt is only logged and the loop goes
                    // on.
                    appData = mReadDataQueue.take();
                    LOGGER.log(Level.INFO, "<<<<<<APP-DATA-LEN = " + appData.length() + "<<<<<< APP-DATA-LEN processing " + appData);
                    // Lines starting with ",," and every line during firmware installation or in
                    // test mode are forwarded unchanged, before any notification parsing.
                    if(appData.startsWith(",,") || mRfidUsbMgr.isFirmwareInstallationInProgress() || mRfidUsbMgr.testMode) {
                        if(Debug.isDebuggerConnected() || mRfidUsbMgr.UIdebugEnablelogs || mRfidUsbMgr.testMode)
                            LOGGER.log(Level.INFO, "<<<<<< APP-DATA " + appData);
                        mRfidUsbMgr.sendDataforApp(appData);
                    } else if(appData.contains("Notification") && !appData.contains("User Request")) {
                        if(Debug.isDebuggerConnected() || mRfidUsbMgr.UIdebugEnablelogs || mRfidUsbMgr.testMode)
                            LOGGER.log(Level.INFO, "<<<<<< APP-DATA notification_ " + appData);
                        if(appData.contains("StartOperation")) {
                            mRfidUsbMgr.mInventorySessionState = true;
                        } else if(appData.contains("StopOperation")) {
                            mRfidUsbMgr.mInventorySessionState = false;
                        } else if(appData.contains("RadioErrorEvent")) {
                            synchronized (mRecoveryWaitObj) {
                                // Recovery counts as successful only when this exact text is
                                // present; any other RadioErrorEvent sets false.
                                if(appData.contains("Radio recovered from reset due to timeout"))
                                    mRecoverySuccessful = true;
                                else
                                    mRecoverySuccessful = false;
                                mRecoveryWaitObj.notifyAll();
                            }
                        }

                        // Forwarded only when neither the debug prefix nor the command-not-found
                        // status appears.
                        if(!appData.contains(RFD2000_LOG_PREFIX)) {
                            if(!appData.contains(COMMAND_NOT_FOUND)) {
                                mRfidUsbMgr.sendDataforApp(appData);
                            }
                        } else {
                            String notif = appData.substring(RFD2000_LOG_PREFIX.length() + 1);
                        }
                        appData.contains("TemperatureEvent");
                    } else if(appData.contains("Notification:")) {
                        LOGGER.log(Level.INFO, "<<<<<< APP-DATA notification_ " + appData);
                        if(appData.contains("Notification:PowerEvent")) {
                            mRfidUsbMgr.sendDataforApp(appData);
                        } else {
                            if(Debug.isDebuggerConnected() || mRfidUsbMgr.UIdebugEnablelogs || mRfidUsbMgr.testMode)
                                LOGGER.log(Level.INFO, "<<<<<< APP-DATA " + appData);
                            mRfidUsbMgr.sendDataforApp(appData);
                        }
                    } else if (appData.length() <= 2 || appData.startsWith("Command:")) {
                        LOGGER.log(Level.INFO, "<<<<<< APP-DATA " + appData);
                        mRfidUsbMgr.sendDataforApp(appData);
                    } else {
                        LOGGER.log(Level.INFO, "<<<<<< DATA-Dropped " + appData);
                    }
                } catch (InterruptedException e) {
                    LOGGER.log(Level.INFO, e.getMessage());
                }
            }
        }
    }

    /**
     * Takes queued commands in FIFO order and writes each one to the serial port.
     */
    private class DataWriteThread extends Thread {
        private static final long WAKEUP_TIMEOUT = 5000L;

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                try {
                    RFIDCommMgr.CommandData cmdData = mCommandQueue.take();
                    String command = cmdData.getCommand();
                    LOGGER.log(Level.INFO, "DataWriteThread: " + "Next command to be processed =" + command);
                    // When the port is closed, the taken command is discarded and no waiter is
                    // notified.
                    if (mRfidUsbMgr.isUsbSerialPortOpen()) {
                        // Set before send so the receive side uses this command's timeout, e.g. 25
                        // ms for a keepalive.
                        mRfidUsbMgr.rxTimeout = cmdData.getRxTimeout();
                        mRfidUsbMgr.send(command);
                        if (Debug.isDebuggerConnected() || mRfidUsbMgr.UIdebugEnablelogs || mRfidUsbMgr.testMode)
                            LOGGER.log(Level.INFO, ">> [" + cmdData.getPid() + "] " + command);
                        // During firmware installation or test mode, threads waiting on the
                        // command string are released right after sending.
                        if (mRfidUsbMgr.isFirmwareInstallationInProgress() || mRfidUsbMgr.testMode) {
                            synchronized (command) {
                                command.notifyAll();
                            }
                        }

                    }
                } catch (InterruptedException e) {
                    LOGGER.log(Level.INFO, e.getMessage());
                }
            }
        }
    }
}
