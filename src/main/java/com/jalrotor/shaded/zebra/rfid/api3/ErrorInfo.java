package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The last error a reader call recorded: when, its code, where it came from and what it was.
 */
class ErrorInfo {
    public SYSTEMTIME time = new SYSTEMTIME();
    public RFIDResults code;
    public int source;
    public String description;
    public String details;
}
