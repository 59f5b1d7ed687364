package com.rfid.trans;

/**
 * Stand-in for a tag mask of the RFID module SDK: not the real SDK; see README.
 */
public class MaskClass {
}
