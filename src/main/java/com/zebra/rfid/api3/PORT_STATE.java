/*
 * Two constants that mark a port as GPI or GPO.
 */
package com.zebra.rfid.api3;

public enum PORT_STATE {
    GPI,
    GPO
}
