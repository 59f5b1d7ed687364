/*
 * Mutable holder for one long, kept in the field timestamp.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class LongValueHolder {

    long timestamp;

}
