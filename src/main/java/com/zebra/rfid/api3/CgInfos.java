package com.zebra.rfid.api3;

/**
 * Each field is a signed byte, so values above 127 read back negative.
 */
public class CgInfos
{
    /** Session of inventory command to be used for reading the tags */
    public byte session;

    /** Initial Q value to be used for inventory command */
    public byte initQ;

    /** inventory target */
    public byte target;

    /** Selection criteria for the inventory command */
    public byte sel;
}
