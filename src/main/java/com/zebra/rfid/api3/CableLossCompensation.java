package com.zebra.rfid.api3;

/**
 * The loss of an antenna's cable, given by its length and loss a hundred feet.
 */
public class CableLossCompensation {
    private int antennaID;
    private float cableLengthFt;
    private float cableLossPer100Ft;

    public int getAntennaID() {
        return antennaID;
    }

    public void setAntennaID(int antennaID) {
        this.antennaID = antennaID;
    }

    public float getCableLengthInFeet() {
        return cableLengthFt;
    }

    public void setCableLengthInFeet(float cableLengthFt) {
        this.cableLengthFt = cableLengthFt;
    }

    public float getCableLossPer100Feet() {
        return cableLossPer100Ft;
    }

    public void setCableLossPer100Feet(float cableLossPer100Ft) {
        this.cableLossPer100Ft = cableLossPer100Ft;
    }
}
