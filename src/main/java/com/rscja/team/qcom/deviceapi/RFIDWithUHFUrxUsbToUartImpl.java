package com.rscja.team.qcom.deviceapi;

import com.rscja.deviceapi.interfaces.IRFIDWithUHFUrxUsbToUart;

/**
 * The fixed UHF reader behind a USB-to-serial (CDC ACM) bridge: as the USB sled, with the bridge's
 * line set to 115200 baud, 8 data bits, 1 stop bit, no parity first.
 */
public class RFIDWithUHFUrxUsbToUartImpl extends RFIDWithUHFUSBImpl implements IRFIDWithUHFUrxUsbToUart {
    private static final int SET_LINE_CODING = 0x20;
    private static RFIDWithUHFUrxUsbToUartImpl instance;

    private RFIDWithUHFUrxUsbToUartImpl() {
    }

    public static synchronized RFIDWithUHFUrxUsbToUartImpl getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHFUrxUsbToUartImpl();
        }
        return instance;
    }

    @Override
    protected boolean open() {
        if (!super.open()) {
            return false;
        }
        int baud = 115200;
        byte[] lineCoding = {(byte) baud, (byte) (baud >> 8), (byte) (baud >> 16), (byte) (baud >> 24), 0, 0, 8};
        return connection.controlTransfer(0x21, SET_LINE_CODING, 0, 0, lineCoding, lineCoding.length, 1000) >= 0;
    }
}
