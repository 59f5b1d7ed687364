package com.zebra.rfid.api3;

/**
 * One user application installed on a reader.
 */
public class UserAppInfo {
    String m_appName;
    String m_metaData;
    RUN_STATUS m_runStatus;
    boolean m_autoStart;
}
