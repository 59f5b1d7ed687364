package com.zebra.rfid.api3;

/**
 * One installed user application.
 */
class USER_APP_LIST {
    public String appName;
    public String Metadata;
    public RUN_STATUS runStatus;
    public boolean autoStart;
}
