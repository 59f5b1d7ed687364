package com.rscja.deviceapi.entity;

/** An ISO15693 tag: its UID, AFI and DSFID, and the block data read, all in hex. */
public class ISO15693Entity {
    private final String uid;
    private final String afi;
    private final String dsfid;
    private final String data;

    public ISO15693Entity(String uid, String afi, String dsfid, String data) {
        this.uid = uid;
        this.afi = afi;
        this.dsfid = dsfid;
        this.data = data;
    }

    public String getUID() {
        return uid;
    }

    public String getAFI() {
        return afi;
    }

    public String getDSFID() {
        return dsfid;
    }

    public String getData() {
        return data;
    }
}
