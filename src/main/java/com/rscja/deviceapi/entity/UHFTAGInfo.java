package com.rscja.deviceapi.entity;

/** One tag as a UHF reader reports it: PC, EPC, TID and User data in hex, RSSI in dBm. */
public class UHFTAGInfo {
    private String pc;
    private String epc;
    private String tid;
    private String user;
    private String rssi;

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getEPC() {
        return epc;
    }

    public void setEPC(String epc) {
        this.epc = epc;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }
}
