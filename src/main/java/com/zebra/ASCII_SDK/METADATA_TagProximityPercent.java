package com.zebra.ASCII_SDK;

/**
 * Column positions of a reply; -1 marks a column the reply lacks.
 */
public class METADATA_TagProximityPercent extends MetaData {
    public int Proximitypercent_index = -1;
    public int TagNumber_index = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
    }
}
