package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The read half of a configuration pair.
 */
class ReadConfig {
}
