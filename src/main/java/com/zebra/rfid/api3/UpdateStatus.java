package com.zebra.rfid.api3;

/**
 * Percentage starts at 0, and the info starts empty rather than null.
 */
public class UpdateStatus {
    int m_nPercentage;
    String m_sUpdateInfo;

    UpdateStatus() {
        m_sUpdateInfo = "";
    }

    public int getPercentage() {
        return m_nPercentage;
    }

    public String getUpdateInfo() {
        return m_sUpdateInfo;
    }

}
