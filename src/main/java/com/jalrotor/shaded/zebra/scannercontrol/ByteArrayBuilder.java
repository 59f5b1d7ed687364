/*
 * Collects appended byte chunks in a list of boxed bytes and, on request, copies them in append
 * order into a new array.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

import java.util.ArrayList;

class ByteArrayBuilder {

    private ArrayList<Byte> instance;

    public ByteArrayBuilder(short opcode) {
        instance = new ArrayList<Byte>();
    }

    public void setOpcode(short opcode){

    }

    /**
     * Each call adds the bytes after those from earlier calls.
     */
    public void append(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            instance.add(data[i]);
        }
    }

    public byte[] toByteArray() {
        byte[] ret = new byte[instance.size()];

        for (int i = 0; i < instance.size() ; i++)
        {
            byte b = instance.get(i);
            ret[i] = b;
        }

        return ret;
    }

}
