package com.zebra.ASCII_SDK;

/**
 * Column positions of a reply; -1 marks a column the reply lacks.
 */
public class METADATA_WPAListBSS extends MetaData {
    public int state = -1;
    public int ssid = -1;
    public int Password = -1;
    public int Config = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_BSSLIST;
    }
}
