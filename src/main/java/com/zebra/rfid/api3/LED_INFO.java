package com.zebra.rfid.api3;

/**
 * A user LED request.
 */
class LED_INFO {
    public int ledColor;
    public int duration;
    public boolean blink;
}
