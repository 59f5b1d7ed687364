package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * A marker made before each operation of an access sequence is sent.
 */
class ReaderEventBundle {
}
