/*
 * Holds only a reserved int array, which is null until assigned.
 */
package com.zebra.rfid.api3;

class PER_ANTENNA_RECEIVE_SENSITIVITY_RANGE{

    public int reserved[];
}
