package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * A native mode value.
 */
class MATCH_RANGE {
}
