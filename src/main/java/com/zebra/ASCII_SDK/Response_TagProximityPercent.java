/*
 * Builds a Response_TagProximityPercent from one comma-separated reader line, copying the
 * proximity-percent and tag-number columns named by a METADATA_TagProximityPercent as raw text.
 */
package com.zebra.ASCII_SDK;

public class Response_TagProximityPercent extends ResponseMsg
{
    public String Proximitypercent;
    public String TagNumber;

    @Override
    public RESPONSE_TYPE getResponseType()
    {
        return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
    }

    public static Response_TagProximityPercent FromString(String str, MetaData metaData)
    {
        String value = null;

        METADATA_TagProximityPercent metaDataObject = (METADATA_TagProximityPercent)metaData;
        Response_TagProximityPercent tagProximityPercent = new Response_TagProximityPercent();
        // A limit of -1 keeps trailing empty columns, so a line ending in "," still has its last
        // column, which reads as "".
        String[] msgparsed = str.split
                (",", -1);

        try
        {
            // Skipped when the index is -1 or past the line's end, and the field then stays null;
            // both values stay text, with no numeric check.
            if (-1 != metaDataObject.Proximitypercent_index && (metaDataObject.Proximitypercent_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Proximitypercent_index];
                if (null != value)
                {
                    tagProximityPercent.Proximitypercent = value;
                }
            }

            if (-1 != metaDataObject.TagNumber_index && (metaDataObject.TagNumber_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.TagNumber_index];
                if (null != value)
                {
                    tagProximityPercent.TagNumber = value;
                }
            }


        }
        catch (Exception e)
        {
            throw e;
        }
        return tagProximityPercent;
    }

}
