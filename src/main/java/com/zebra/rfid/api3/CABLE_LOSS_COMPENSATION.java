package com.zebra.rfid.api3;

/**
 * The cable loss of one antenna, as the JNI library takes it.
 */
class CABLE_LOSS_COMPENSATION {
    public short antennaID;
    public float cableLengthInFt;
    public float cableLossPer100Ft;
}
