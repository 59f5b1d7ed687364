/*
 * An access password and an EAS state flag, held as public fields.
 */
package com.zebra.rfid.api3;

public class NXP_SET_EAS_PARAMS {
    public long accessPassword;
    public boolean EASState;
}
