/*
 * init(ip, port) connects directly, while init(Context) uses the address from setIPAndPort.
 */
package com.rscja.deviceapi.interfaces;

public interface IRFIDWithUHFUrxNetwork extends IUHFURx {
    boolean init(String ip, int port);

    boolean init(String ip, int port, boolean keepAlive);

    /** The address init(Context) connects to. */
    void setIPAndPort(String ip, int port);
}
