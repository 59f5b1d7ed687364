/*
 * Mutable holder for one short, kept in the public field value, which starts at zero.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class ShortValueHolder {

    public short value;

}
