package com.zebra.rfid.api3;

/**
 * Progress of a firmware or software update.
 */
class UPDATE_STATUS {
    public String updateInfo;
    public int percentage;
}
