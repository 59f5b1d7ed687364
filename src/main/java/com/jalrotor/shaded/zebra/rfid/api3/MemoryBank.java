package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The write half of a configuration pair.
 */
class MemoryBank {
}
