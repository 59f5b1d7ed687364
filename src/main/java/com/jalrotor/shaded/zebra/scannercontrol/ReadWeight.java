/*
 * Decodes a scale reading from the first attribute's byte list into a weight, a unit mode and a
 * status byte.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

import java.util.ArrayList;

public class ReadWeight {

    private double weight;
    private int status;
    private String weightMode;

    public ReadWeight(ArrayList<ScannerAttribute> value) {
        // The first attribute's value must be an `ArrayList<Byte>` with at least six entries.
        ArrayList<Byte> vl = (ArrayList<Byte>) value.get(0).getValue();
        int rawWeight = 0;
        // Bytes 2 to 5 form a big-endian 32-bit value, with only the top byte left sign-extended.
        // E.g. 00 00 30 39 gives 12345, and dividing by 1000 gives a weight of 12.345.
        rawWeight |= ((int) vl.get(2)) << 24;
        rawWeight |= (((int) vl.get(3)) & 0x000000FF) << 16;
        rawWeight |= (((int) vl.get(4)) & 0x000000FF) << 8;
        rawWeight |= (((int) vl.get(5)) & 0x000000FF);
        weight = rawWeight / 1000.0;
        // A mode byte of 1 means "English"; any other value means "Metric".
        weightMode = (((int) vl.get(1)) & 0xFF) == 1 ? "English" : "Metric";
        status = ((int) vl.get(0)) & 0xFF;
    }


    public int getStatus() {
        return status;
    }

    public double getWeight() {
        return weight;
    }

    public String getWeightMode() {
        return weightMode;
    }

}
