package com.zebra.ASCII_SDK;

/**
 * Column positions of a reply; -1 marks a column the reply lacks.
 */
public class METADATA_WPAScan extends MetaData {
    public int ssid = -1;
    public int macaddress = -1;
    public int Protocol = -1;
    public int Level = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_SCAN;
    }
}
