/*
 * Holds a single package-private d2 reference and has no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class f2 {
    d2 a;
}
