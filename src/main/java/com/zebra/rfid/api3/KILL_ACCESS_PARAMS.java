/*
 * Holds one public long field, killPassword, which callers set directly.
 */
package com.zebra.rfid.api3;

public class KILL_ACCESS_PARAMS {
    public long killPassword;
}
