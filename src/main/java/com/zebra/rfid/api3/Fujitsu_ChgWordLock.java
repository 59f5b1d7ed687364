package com.zebra.rfid.api3;

/** For Reader FW to change Word locking for Fujitsu tag
 * @exclude
 */
public class Fujitsu_ChgWordLock {
    /**
     * Unlike Fujitsu_ChgBlockLock, the payload here is a short rather than an int.
     */
    short membank;
    short wordPtr;
    int password;
    short payload;
}
