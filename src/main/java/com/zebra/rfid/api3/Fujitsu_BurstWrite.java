package com.zebra.rfid.api3;

/** For Reader FW to perform Burst Write Operation
 * @exclude
 */
public class Fujitsu_BurstWrite {
    /**
     * This has the same fields as Fujitsu_BurstErase: word count, memory bank and word pointer.
     */
    short wordCount;
    short membank;
    short wordPtr;
}
