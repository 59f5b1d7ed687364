/*
 * Five transport kinds plus ALL, with ordinals 0 through 5.
 */
package com.jalrotor.zebralib;

public enum TransportLibEnum
{
    BLUETOOTH, SERVICE_SERIAL, SERVICE_USB, ZIOTC, RE_SERIAL, ALL
}
