package com.rscja.deviceapi.interfaces;

/** Told each change of a connection, with the device it concerns. */
public interface ConnectionStatusCallback<T> {
    void getStatus(ConnectionStatus status, T device);
}
