package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native parameters of an Impinj QT read: the access password.
 */
class n0 {
    long a;
}
