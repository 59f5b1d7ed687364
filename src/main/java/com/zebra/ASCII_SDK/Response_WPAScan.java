/*
 * Parses one comma-separated WPA scan result into SSID, MAC address, a list of security protocols
 * and a signal level, using column indices from a METADATA_WPAScan. The protocol column may name
 * several protocols at once, so it is matched by substring against each known name, adding one
 * ENUM_WIFI_PROTOCOL_TYPE for each match. The level column is the only one converted to a number.
 */
package com.zebra.ASCII_SDK;

import com.zebra.rfid.api3.ENUM_WIFI_PROTOCOL_TYPE;

import java.util.ArrayList;

public class Response_WPAScan extends ResponseMsg {
    public String ssid;
    public String macaddress;
    /**
     * Null when the protocol column is absent, and empty when the column holds none of the known
     * names; entries follow the order of the checks below, not their order in the text.
     */
    public ArrayList<ENUM_WIFI_PROTOCOL_TYPE> Protocol;
    /**
     * Stays 0 when its column is absent, so 0 also stands for a level that was not reported.
     */
    public int Level;
    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_SCAN;
    }

    public static Response_WPAScan FromString(String str, MetaData metaData) {

        String value = null;

        METADATA_WPAScan metaDataObject = (METADATA_WPAScan)metaData;
        Response_WPAScan wpaScan = new Response_WPAScan();
        String[] msgparsed = str.split
                ("," , -1);

        try
        {
            if (-1 != metaDataObject.ssid && (metaDataObject.ssid < msgparsed.length))
            {
                value = msgparsed[metaDataObject.ssid];
                if (null != value)
                {
                    wpaScan.ssid = value;
                }
            }

            if (-1 != metaDataObject.macaddress && (metaDataObject.macaddress < msgparsed.length))
            {
                value = msgparsed[metaDataObject.macaddress];
                if (null != value)
                {
                    wpaScan.macaddress = value;
                }
            }

            if (-1 != metaDataObject.Protocol && (metaDataObject.Protocol < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Protocol];
                if (null != value)
                {
                    // Each name is tested on its own, so a column containing both
                    // WPA_Personal_TKIP and WPA2_Personal_CCMP yields both entries.
                    wpaScan.Protocol = new ArrayList<>();
                    if(value.contains("No_Encryption")){
                        wpaScan.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.No_Encryption);
                    }
                    if(value.contains("WPA_Personal_TKIP")){
                        wpaScan.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA_Personal_TKIP);
                    }
                    if(value.contains("WPA2_Personal_CCMP")){
                        wpaScan.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA2_Personal_CCMP);
                    }
                    if(value.contains("WPA3_Personal_SAE")){
                        wpaScan.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA3_Personal_SAE);
                    }
                    if(value.contains("WPA2_Enterprise_CCMP")){
                        wpaScan.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA2_Enterprise_CCMP);
                    }
                    // "WPA3_Enterprise_CCMP" is a prefix of "WPA3_Enterprise_CCMP_256", so the
                    // longer name is removed first; for "WPA3_Enterprise_CCMP_256" alone, only the
                    // _256 entry below is added, not this one.
                    if(value.replace("WPA3_Enterprise_CCMP_256", "").contains("WPA3_Enterprise_CCMP")){
                        wpaScan.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA3_Enterprise_CCMP);
                    }
                    if(value.contains("WPA3_Enterprise_CCMP_256")){
                        wpaScan.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA3_Enterprise_CCMP_256);
                    }
                    if(value.contains("WPA3_Enterprise_GCMP_128")){
                        wpaScan.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA3_Enterprise_GCMP_128);
                    }
                    if(value.contains("WPA3_Enterprise_GCMP_256_SHA256")){
                        wpaScan.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA3_Enterprise_GCMP_256_SHA256);
                    }
                    if(value.contains("WPA3_Enterprise_GCMP_256_SUITEB_192")){
                        wpaScan.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA3_Enterprise_GCMP_256_SUITEB_192);
                    }
                    if(value.contains("UNSUPPORTED")){
                        wpaScan.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.UNSUPPORTED);
                    }
                }
            }
            if (-1 != metaDataObject.Level && (metaDataObject.Level < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Level];
                if (null != value)
                {
                    // Integer.parseInt throws NumberFormatException for an empty or non-numeric
                    // column, and the rethrow below passes it to the caller with no result
                    // returned.
                    wpaScan.Level = Integer.parseInt(value);
                }
            }


        }
        catch (Exception e)
        {
            throw e;
        }
        return wpaScan;
    }

}
