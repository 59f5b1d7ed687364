/*
 * Builds a Response_VersionInfo from one comma-separated reader line, taking the Device and
 * Version columns at the indices given in a METADATA_VersionInfo; each field is left null when its
 * index is -1 or past the line's end.
 */
package com.zebra.ASCII_SDK;

public class Response_VersionInfo extends ResponseMsg
{
    public String Device;
    public String Version;

    @Override
    public RESPONSE_TYPE getResponseType()
    {
        return RESPONSE_TYPE.VERSIONINFO;
    }

    public static Response_VersionInfo FromString(String str, MetaData metaData)
    {
        String value = null;

        METADATA_VersionInfo metaDataObject = (METADATA_VersionInfo)metaData;
        Response_VersionInfo versionInfo = new Response_VersionInfo();
        // A negative limit keeps trailing empty columns, so "DEV," yields a Version of "" rather
        // than null when Version_index is 1.
        String[] msgparsed = str.split
                ("," , -1);

        try
        {
            if (-1 != metaDataObject.Device_index && (metaDataObject.Device_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Device_index];
                if (null != value)
                {
                    versionInfo.Device = value;
                }
            }

            if (-1 != metaDataObject.Version_index && (metaDataObject.Version_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Version_index];
                if (null != value)
                {
                    versionInfo.Version = value;
                }
            }


        }
        catch (Exception e)
        {
            throw e;
        }
        return versionInfo;
    }

}
