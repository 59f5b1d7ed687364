/*
 * Plain holder of four short fields: a flag plus major, minor and build numbers.
 */
package com.zebra.rfid.api3;

public class REL_VERSION_s {
    public short flag;
    public short major;
    public short minor;
    public short build;
}
