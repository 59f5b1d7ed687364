package com.zebra.rfid.api3;

/**
 * Percentage starts at 0, and the info starts empty rather than null.
 */
public class UpdateStatus {
    int percentage;
    String updateInfo;

    UpdateStatus() {
        updateInfo = "";
    }

    public int getPercentage() {
        return percentage;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

}
