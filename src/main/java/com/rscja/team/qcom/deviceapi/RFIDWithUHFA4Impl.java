/*
 * Switches the A4 reader's digital outputs and reports its inputs over the serial link it inherits
 * from RFIDWithUHFUrxUartImpl. Each output1On/Off to outputWgData1On/Off call goes through
 * output(), which reads the PARAM_OUTPUTS bitmask, sets or clears one bit and writes the mask
 * back. The read and the write are two separate commands, so output() is synchronized to stop two
 * callers on this instance from overwriting each other's bits. inputStatus turns the reader's
 * input levels into numbered GPI states.
 */
package com.rscja.team.qcom.deviceapi;

import com.rscja.deviceapi.entity.GPIStateEntity;
import com.rscja.deviceapi.interfaces.IRFIDWithUHFA4;

import java.util.ArrayList;
import java.util.List;

/**
 * The A4 fixed reader: the UHF module on the handheld's UHF port, whose outputs the reader's
 * PARAM_OUTPUTS bits drive (bits 0-3 outputs 1-4, bits 4-5 Wiegand DATA0 and DATA1).
 */
public class RFIDWithUHFA4Impl extends RFIDWithUHFUrxUartImpl implements IRFIDWithUHFA4 {
    /**
     * Lazily created by getInstance. It is a separate singleton from RFIDWithUHFUrxUartImpl's
     * instance, so the two keep separate connections.
     */
    private static RFIDWithUHFA4Impl instance;

    private RFIDWithUHFA4Impl() {
    }

    public static synchronized RFIDWithUHFA4Impl getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHFA4Impl();
        }
        return instance;
    }

    /**
     * Read-modify-write of one bit. For example, with outputs 0b0101, output(1, true) sends 0b0111
     * and output(0, false) sends 0b0100. Returns the result of the write only.
     */
    private synchronized boolean output(int bit, boolean on) {
        int outputs = getParamInt(PrimaryProtocolParser.PARAM_OUTPUTS);
        // A failed read (-1) counts as all outputs off, so the write that follows clears every bit
        // except the one being set.
        if (outputs < 0) {
            outputs = 0;
        }
        // The shift binds tighter than | and &, so this is outputs | (1 << bit) or outputs & ~(1
        // << bit).
        outputs = on ? outputs | 1 << bit : outputs & ~(1 << bit);
        return setParam(PrimaryProtocolParser.PARAM_OUTPUTS, (byte) outputs);
    }

    @Override
    public List<GPIStateEntity> inputStatus() {
        // One byte per input in the reader's order. Null means the parameter read failed, and
        // getErrCode tells why.
        byte[] levels = getInputStatus();
        if (levels == null) {
            return null;
        }
        List<GPIStateEntity> states = new ArrayList<>();
        for (int i = 0; i < levels.length; i++) {
            // Inputs are numbered from 1, so byte 0 becomes input 1.
            states.add(new GPIStateEntity(i + 1, levels[i]));
        }
        return states;
    }

    @Override
    public boolean output1On() {
        return output(0, true);
    }

    @Override
    public boolean output1Off() {
        return output(0, false);
    }

    @Override
    public boolean output2On() {
        return output(1, true);
    }

    @Override
    public boolean output2Off() {
        return output(1, false);
    }

    @Override
    public boolean output3On() {
        return output(2, true);
    }

    @Override
    public boolean output3Off() {
        return output(2, false);
    }

    @Override
    public boolean output4On() {
        return output(3, true);
    }

    @Override
    public boolean output4Off() {
        return output(3, false);
    }

    @Override
    public boolean outputWgData0On() {
        return output(4, true);
    }

    @Override
    public boolean outputWgData0Off() {
        return output(4, false);
    }

    @Override
    public boolean outputWgData1On() {
        return output(5, true);
    }

    @Override
    public boolean outputWgData1Off() {
        return output(5, false);
    }
}
