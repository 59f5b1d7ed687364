package com.zebra.ASCII_SDK;

/**
 * Column positions of a reply; -1 marks a column the reply lacks.
 */
public class METADATA_WPACertificates extends MetaData {
    public int Name = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPA_CERTIFICATES;
    }
}
