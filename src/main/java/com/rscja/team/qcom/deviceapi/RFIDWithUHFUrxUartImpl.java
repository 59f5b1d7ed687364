/*
 * Talks to a UHF reader over serial through HardwareInterface_qcom. It uses the port set by
 * setUart, opened as a file descriptor, or, when none is set, the handheld's UHF module. Incoming
 * chunks collect in `received`, and read() hands out exactly the requested bytes and keeps the
 * rest for the next call. That is what lets transceive read a 4-byte header and then the remainder
 * of a frame.
 */
package com.rscja.team.qcom.deviceapi;

import android.os.SystemClock;

import com.rscja.deviceapi.interfaces.IRFIDWithUHFUrxUart;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * The UHF reader on a serial port: the one set by setUart, or else the handheld's UHF module
 * port, both through HardwareInterface_qcom.
 */
public class RFIDWithUHFUrxUartImpl extends UhfProtocolReader implements IRFIDWithUHFUrxUart {
    /**
     * Used for both the module and a named port.
     */
    private static final int BAUDRATE = 115200;
    /**
     * Counted from the start of each read() call.
     */
    private static final long TIMEOUT_MS = 1000;
    private static RFIDWithUHFUrxUartImpl instance;
    private final HardwareInterface_qcom hardware = HardwareInterface_qcom.getInstance();
    /**
     * Holds bytes received beyond what read() returned. It is cleared on open so bytes from an
     * earlier session are not taken as a reply.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private String uart;
    /**
     * -1 whenever no named port is open.
     */
    private int fd = -1;

    protected RFIDWithUHFUrxUartImpl() {
    }

    public static synchronized RFIDWithUHFUrxUartImpl getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHFUrxUartImpl();
        }
        return instance;
    }

    /**
     * open, close, write and read each decide between port and module from uart at call time, so
     * changing it while connected changes what close acts on.
     */
    @Override
    public void setUart(String devPath) {
        this.uart = devPath;
    }

    @Override
    protected boolean open() {
        received.reset();
        if (uart == null) {
            return hardware.initModule(HardwareInterface_qcom.FunctionEnum.UHF, BAUDRATE);
        }
        fd = hardware.openSerial(uart, BAUDRATE);
        return fd >= 0;
    }

    @Override
    protected void close() {
        if (uart == null) {
            hardware.freeModule(HardwareInterface_qcom.FunctionEnum.UHF);
        } else {
            hardware.closeSerial(fd);
            fd = -1;
        }
    }

    @Override
    protected boolean write(byte[] data) {
        return uart == null ? hardware.sendToModule(HardwareInterface_qcom.FunctionEnum.UHF, data) : hardware.sendToFd(fd, data);
    }

    @Override
    protected byte[] read(int length) {
        // The deadline is only checked when a poll brings nothing. A chunk that arrives just in
        // time still counts, but steady traffic does not extend the deadline.
        long end = SystemClock.uptimeMillis() + TIMEOUT_MS;
        while (received.size() < length) {
            byte[] chunk = uart == null ? hardware.receiveFromModule(HardwareInterface_qcom.FunctionEnum.UHF) : hardware.receiveFromFd(fd);
            if (chunk != null) {
                received.write(chunk, 0, chunk.length);
            } else if (SystemClock.uptimeMillis() > end) {
                return null;
            } else {
                // Short pause between empty polls so the loop does not spin.
                SystemClock.sleep(2);
            }
        }
        byte[] all = received.toByteArray();
        received.reset();
        // Splits the collected bytes: with 10 collected and length 4, the first 4 are returned and
        // 6 stay in `received`.
        received.write(all, length, all.length - length);
        return Arrays.copyOf(all, length);
    }

    @Override
    protected Object address() {
        return uart;
    }
}
