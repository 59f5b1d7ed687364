package com.zebra.rfid.api3;

/**
 * The size header of a JNI struct.
 */
class STRUCT_INFO {
    int size;
}
