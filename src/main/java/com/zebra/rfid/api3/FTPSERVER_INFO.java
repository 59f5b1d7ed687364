package com.zebra.rfid.api3;

/** For Reader FW to retrieve FTPSERVER_INFO data
 * @exclude
 */
class FTPSERVER_INFO {
    /**
     * These fields are package-private, so only this package reads or fills them.
     */
    String hostName;
    String userName;
    String password;
    int[] reserved;
}
