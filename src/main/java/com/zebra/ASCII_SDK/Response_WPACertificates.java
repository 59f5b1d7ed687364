/*
 * Reads one certificate name from a comma-separated reader line into a list, taking the column
 * given by METADATA_WPACertificates.Name.
 */
package com.zebra.ASCII_SDK;

import java.util.ArrayList;

public class Response_WPACertificates extends ResponseMsg {

    /**
     * Created with each object, so it is never null; after FromString it holds at most one name,
     * and it is empty when the index is -1 or past the line's end.
     */
    public ArrayList<String> wpaCertificates = new ArrayList<>();
    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPA_CERTIFICATES;
    }

    public static Response_WPACertificates FromString(String str, MetaData metaData) {
        String value = null;


        METADATA_WPACertificates metaDataObject = (METADATA_WPACertificates)metaData;
        Response_WPACertificates certificates = new Response_WPACertificates();
        String[] msgparsed = str.split
                ("," , -1);

        try
        {
            if (-1 != metaDataObject.Name && (metaDataObject.Name < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Name];
                if (null != value)
                {
                    certificates.wpaCertificates.add(value);
                }
            }
        }
        catch (Exception e)
        {
            throw e;
        }
        return certificates;
    }


}
