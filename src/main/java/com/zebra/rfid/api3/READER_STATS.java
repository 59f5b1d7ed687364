package com.zebra.rfid.api3;

/**
 * Reader statistics as the JNI library fills them; no caller reads a field.
 */
class READER_STATS {
}
