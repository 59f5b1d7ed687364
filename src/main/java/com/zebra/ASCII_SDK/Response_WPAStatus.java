/*
 * Parses one comma-separated status line into a name/value pair, taking the two columns at the
 * indices in a METADATA_WPASTATUS as raw text.
 */
package com.zebra.ASCII_SDK;

public class Response_WPAStatus extends ResponseMsg {
    public String Name;
    public String Value;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_STATUS;
    }

    public static Response_WPAStatus FromString(String str, MetaData metaData) {

        String value = null;

        METADATA_WPASTATUS metaDataObject = (METADATA_WPASTATUS)metaData;
        Response_WPAStatus wpaStatus = new Response_WPAStatus();
        // A limit of -1 keeps trailing empty columns, so "key," gives a Value of "" when the value
        // index is 1.
        String[] msgparsed = str.split
                ("," , -1);

        try
        {
            if (-1 != metaDataObject.Name && (metaDataObject.Name < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Name];
                if (null != value)
                {
                    wpaStatus.Name = value;
                }
            }

            // As with Name, Value stays null if its index is -1 or past the last column.
            if (-1 != metaDataObject.Value && (metaDataObject.Value < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Value];
                if (null != value)
                {
                    wpaStatus.Value = value;
                }
            }


        }
        catch (Exception e)
        {
            throw e;
        }
        return wpaStatus;
    }

}
