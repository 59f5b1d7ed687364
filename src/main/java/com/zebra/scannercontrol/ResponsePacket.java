package com.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;

/**
 * Collects the scanner's reply to one command in order. getResponseBuffer copies the bytes into a
 * new array on each call, so later additions do not change earlier results.
 */
class ResponsePacket {

    private final ByteArrayOutputStream instance = new ByteArrayOutputStream();
    private short opcode;

    public void setOpcode(short opcode) {
        this.opcode = opcode;
    }

    public void addResponse(byte[] data) {
        instance.write(data, 0, data.length);
    }

    public byte[] getResponseBuffer() {
        return instance.toByteArray();
    }

}
