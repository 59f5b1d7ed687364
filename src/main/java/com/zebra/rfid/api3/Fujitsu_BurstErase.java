package com.zebra.rfid.api3;

/** For Reader FW to perform Burst Erase Operation
 * @exclude
 */
public class Fujitsu_BurstErase {
    /**
     * These fields are package-private and default to zero until filled in.
     */
    short wordCount;
    short membank;
    short wordPtr;
}
