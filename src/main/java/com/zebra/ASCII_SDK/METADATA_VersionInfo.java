package com.zebra.ASCII_SDK;

/**
 * Column positions of a reply; -1 marks a column the reply lacks.
 */
public class METADATA_VersionInfo extends MetaData {
    public int Device_index = -1;
    public int Version_index = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.VERSIONINFO;
    }
}
