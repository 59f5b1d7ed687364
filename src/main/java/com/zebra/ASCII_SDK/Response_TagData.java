/*
 * Parses one comma-separated tag-report line from the reader into a Response_TagData, using a
 * METADATA_TagData that gives the column index of each field, with -1 meaning the field is not
 * reported. FromString splits the line once and copies each mapped column as raw text. It then
 * walks the configured access operations in order, reading each one's status column and, on
 * success, the column right after it. Parsing of access operations stops at the first failed one.
 * The metadata must be a METADATA_TagData, or the cast throws ClassCastException.
 */
package com.zebra.ASCII_SDK;

import java.util.ArrayList;
import java.util.List;

public class Response_TagData extends ResponseMsg
{
    /**
     * Each String field holds the raw text of its column, unconverted, and stays null when its
     * index is -1 or lies past the end of the line.
     */
    public String EPCId;
    public String Firstseentime;
    public String Lastseentime;
    public String PC;
    public String RSSI;
    public String Phase;
    public String ChannelIndex;
    public String TagSeenCount;
    public String response;
    public String result;
    /**
     * Null when no access operation was parsed; otherwise holds them in metadata order, ending
     * with the first failed one if there was one.
     */
    public AcessOperation[] tagAcessOprations;
    /**
     * Set only to the text "untraceable"; any other metadata value leaves it null.
     */
    public String g2v2Accessoperation;
    public String BrandIdStatus;

    @Override
    public RESPONSE_TYPE getResponseType()
    {
        return RESPONSE_TYPE.TAGDATA;
    }

    public static Response_TagData FromString(String str, MetaData metaData)
    {
        String value = null;

        METADATA_TagData metaDataObject = (METADATA_TagData)metaData;
        Response_TagData tagData = new Response_TagData();
        // A negative limit keeps trailing empty columns, so "A,B," gives three entries with the
        // last one "", and a field at index 2 reads as empty rather than being skipped as out of
        // range.
        String[] msgparsed = str.split
                (",", -1);

        try
        {
            // Each field is read only when the metadata maps it (not -1) and the line has that
            // many columns; otherwise the field keeps its null default.
            if (-1 != metaDataObject.EPCId_index && (metaDataObject.EPCId_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.EPCId_index];
                if (null != value)
                {
                    tagData.EPCId = value;
                }
            }

            if (-1 != metaDataObject.Firstseentime_index && (metaDataObject.Firstseentime_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Firstseentime_index];
                if (null != value)
                {
                    tagData.Firstseentime = value;
                }
            }

            if (-1 != metaDataObject.Lastseentime_index && (metaDataObject.Lastseentime_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Lastseentime_index];
                if (null != value)
                {
                    tagData.Lastseentime = value;
                }
            }

            if (-1 != metaDataObject.PC_index && (metaDataObject.PC_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.PC_index];
                if (null != value)
                {
                    tagData.PC = value;
                }
            }

            if (-1 != metaDataObject.RSSI_index && (metaDataObject.RSSI_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.RSSI_index];
                if (null != value)
                {
                    tagData.RSSI = value;
                }
            }

            if (-1 != metaDataObject.Phase_index && (metaDataObject.Phase_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.Phase_index];
                if (null != value)
                {
                    tagData.Phase = value;
                }
            }

            if (-1 != metaDataObject.ChannelIndex_index && (metaDataObject.ChannelIndex_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.ChannelIndex_index];
                if (null != value)
                {
                    tagData.ChannelIndex = value;
                }
            }

            if (-1 != metaDataObject.TagSeenCount_index && (metaDataObject.TagSeenCount_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.TagSeenCount_index];
                if (null != value)
                {
                    tagData.TagSeenCount = value;
                }
            }

            if (-1 != metaDataObject.response_index && (metaDataObject.response_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.response_index];
                if (null != value)
                {
                    tagData.response = value;
                }
            }
            if (-1 != metaDataObject.result_index && (metaDataObject.result_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.result_index];
                if (null != value)
                {
                    tagData.result = value;
                }
            }
            if (-1 != metaDataObject.BrandIdStatus_index && (metaDataObject.BrandIdStatus_index < msgparsed.length))
            {
                value = msgparsed[metaDataObject.BrandIdStatus_index];
                if (null != value)
                {
                    tagData.BrandIdStatus = value;
                }
            }
            // Taken from the metadata, not from the line; putting the constant first also handles
            // a null metadata value.
            if ("untraceable".equals(metaDataObject.g2v2Accessoperation)) {
                tagData.g2v2Accessoperation=metaDataObject.g2v2Accessoperation;
            }

            List<AcessOperation> optlist = new ArrayList<>();
            int i;
            // Pairs accessOperation[i] with the status column accessIndex[i]; the loop ends at the
            // first index past the line's last column, so later operations are dropped even if
            // their own index would fit.
            for (i=0;i<metaDataObject.accessIndex.length && metaDataObject.accessIndex[i] < msgparsed.length;i++) {
                AcessOperation acessOperation =new AcessOperation();
                // The descriptor is "operation:memoryBank" or just "operation", so "read:EPC"
                // gives operation "read" and bank "EPC", while a descriptor with no colon leaves
                // memoryBank null.
                String [] values = metaDataObject.accessOperation[i].split(":");
                if (values.length > 1) {
                    acessOperation.opration = values[0];
                    acessOperation.memoryBank = values[1];
                } else {
                    acessOperation.opration = values[0];
                }
                value = msgparsed[metaDataObject.accessIndex[i]];
                // An empty status column means success, and any data sits in the next column; with
                // accessIndex {3} and line "E200,x,y,,3000ABCD", column 3 is "", so the status is
                // "ok" and a read stores "3000ABCD".
                if (value.length() == 0) {
                    acessOperation.operationStatus ="ok";
                    if (acessOperation.opration.equals("read")) {
                        // This bounds check means a success with no trailing data column leaves
                        // the result field null instead of throwing.
                        if (msgparsed.length > metaDataObject.accessIndex[i]+1 ) {
                            acessOperation.memoryBankData = msgparsed[metaDataObject.accessIndex[i]+1];
                        }
                    } else if (acessOperation.opration.equals("blockErase") || acessOperation.opration.equals("write")) {
                        if (msgparsed.length > metaDataObject.accessIndex[i]+1 ) {
                            acessOperation.wordsOperationSucceeded = (Short) ASCIIUtil.ParseValueTypeFromString(msgparsed[metaDataObject.accessIndex[i]+1], "short");
                        }
                    } else if (acessOperation.opration.equals("blockPermaLock")) {
                        if (msgparsed.length > metaDataObject.accessIndex[i]+1 ) {
                            acessOperation.BlockPermaLocakResult = (String) ASCIIUtil.ParseValueTypeFromString(msgparsed[metaDataObject.accessIndex[i] + 1], "String");
                        }
                    }
                } else {
                    // A non-empty status column is the error text; for blockErase and write the
                    // next column still gives the word count reached before the failure.
                    if ((acessOperation.opration.equals("blockErase") || acessOperation.opration.equals("write"))
                            && msgparsed.length > metaDataObject.accessIndex[i]+1) {
                        acessOperation.wordsOperationSucceeded = (Short) ASCIIUtil.ParseValueTypeFromString(msgparsed[metaDataObject.accessIndex[i]+1], "short");

                    }
                    acessOperation.operationStatus = value;
                    optlist.add(acessOperation);
                    // Stops after the first failed operation, so its record is the last in the
                    // array and later operations are not reported.
                    break;
                }

                // Successful operations are added here; the failed one was already added before
                // the break.
                optlist.add(acessOperation);
            }
            // Leaves tagAcessOprations null rather than empty when nothing was parsed, so callers
            // must check for null.
            if (optlist.size() > 0) {
                tagData.tagAcessOprations = new AcessOperation[optlist.size()];
                tagData.tagAcessOprations = optlist.toArray(tagData.tagAcessOprations);
            }
        }
        catch (Exception e)
        {
            // Any exception from the parsing steps reaches the caller unchanged, and no partial
            // result is returned.
            throw e;
        }
        return tagData;
    }

}
