package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native parameters of a recommission: the kill password and the operation.
 */
class t1 {
    long a;
    RecommisionOpCode b;
}
