package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * One entry of an antenna table.
 */
class AntennaTagEntry {
}
