/*
 * Four session values, S0 through S3, with ordinals 0 to 3.
 */
package com.jalrotor.zebralib;

public enum InventorySessionLibEnum {
    S0,
    S1,
    S2,
    S3
}
