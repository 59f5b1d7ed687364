package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native report trigger: its period.
 */
class v1 {
    int a;
}
