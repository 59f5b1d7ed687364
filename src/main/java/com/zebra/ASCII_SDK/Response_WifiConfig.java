/*
 * Reads one column, at the index METADATA_WifiConfig.NxpModuleStatus gives, from a comma-separated
 * reader line into NxpModuleStatus, leaving it null when that index is -1 or beyond the line's
 * end.
 */
package com.zebra.ASCII_SDK;

public class Response_WifiConfig extends ResponseMsg {
    public String NxpModuleStatus;
    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WIFICONFIG;
    }

    public static Response_WifiConfig FromString(String str, MetaData metaData) {
        String value = null;

        METADATA_WifiConfig metaDataObject = (METADATA_WifiConfig)metaData;
        Response_WifiConfig wifiConfig = new Response_WifiConfig();
        // A limit of -1 keeps trailing empty columns, so an empty last column reads as "" rather
        // than being skipped.
        String[] msgparsed = str.split
                ("," , -1);

        try
        {
            if (-1 != metaDataObject.NxpModuleStatus && (metaDataObject.NxpModuleStatus < msgparsed.length))
            {
                value = msgparsed[metaDataObject.NxpModuleStatus];
                if (null != value)
                {
                    wifiConfig.NxpModuleStatus = value;
                }
            }
        }
        catch (Exception e)
        {
            throw e;
        }
        return wifiConfig;
    }
}
