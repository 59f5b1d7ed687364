/*
 * Link states passed to ConnectionStatusCallback and returned by getConnectStatus.
 */
package com.rscja.deviceapi.interfaces;

public enum ConnectionStatus {
    CONNECTED, CONNECTING, DISCONNECTED
}
