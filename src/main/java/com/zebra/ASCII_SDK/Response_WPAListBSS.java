/*
 * Parses one comma-separated line of a WPA BSS listing into its state, SSID, password and config
 * columns, using the indices in a METADATA_WPAListBSS; every value is kept as raw text. Fields
 * whose index is -1 or beyond the last column stay null.
 */
package com.zebra.ASCII_SDK;

public class Response_WPAListBSS extends ResponseMsg {

    public String state;
    public String ssid;

    /**
     * Holds the password column exactly as the line carried it, with no decoding.
     */
    public String password;
    public String config;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_BSSLIST;
    }

    public static Response_WPAListBSS FromString(String str, MetaData metaData) {

        String value = null;

        METADATA_WPAListBSS metaDataObject = (METADATA_WPAListBSS)metaData;
        Response_WPAListBSS listBSS = new Response_WPAListBSS();
        // A limit of -1 keeps trailing empty columns, so an empty last column such as config in
        // "state,ssid,pw," reads as "" instead of leaving the field null.
        String[] msgparsed = str.split
                ("," , -1);

        try
        {
            if (-1 != metaDataObject.state && (metaDataObject.state < msgparsed.length))
            {
                value = msgparsed[metaDataObject.state];
                if (null != value)
                {
                    listBSS.state = value;
                }
            }

            if (-1 != metaDataObject.ssid && (metaDataObject.ssid < msgparsed.length))
            {
                value = msgparsed[metaDataObject.ssid];
                if (null != value)
                {
                    listBSS.ssid = value;
                }
            }

            // The metadata names these two indices Password and Config, capitalised unlike state
            // and ssid, while the response fields are lower case.
            if (-1 != metaDataObject.Password && (metaDataObject.Password < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Password];
                if (null != value)
                {
                    listBSS.password = value;
                }
            }

            if (-1 != metaDataObject.Config && (metaDataObject.Config < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Config];
                if (null != value)
                {
                    listBSS.config = value;
                }
            }


        }
        catch (Exception e)
        {
            throw e;
        }
        return listBSS;
    }

}
