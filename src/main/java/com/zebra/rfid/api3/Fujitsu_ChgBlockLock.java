package com.zebra.rfid.api3;

/** For Reader FW to change Block locking for Fujitsu tag
 * @exclude
 */
public class Fujitsu_ChgBlockLock {
    /**
     * blkGrpPtr is a short, while password and payload take int width.
     */
    short blkGrpPtr;
    int password;
    int payload;
}
