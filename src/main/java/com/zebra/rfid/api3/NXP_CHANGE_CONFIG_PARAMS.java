/*
 * An access password and a change-config word, held as public fields.
 */
package com.zebra.rfid.api3;

public class NXP_CHANGE_CONFIG_PARAMS {
    public long accessPassword;
    public short ChangeConfigWord;
}
