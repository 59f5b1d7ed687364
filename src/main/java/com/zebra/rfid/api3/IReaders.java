/*
 * A single shared instance that forwards each of six reader reports to one registered
 * IReaderStatus, dropping reports while none is registered. It also keeps a static application
 * context that getInstance(Context) sets and getContext returns.
 */
package com.zebra.rfid.api3;

import android.content.Context;

/**
 * The one place the transports report readers to: it forwards each report to the Readers that
 * registered, and keeps the application context they use.
 */
public class IReaders {
    private static IReaders instance;
    private static Context context;
    private IReaderStatus readerStatus;

    /**
     * Every call replaces the stored context, even with null, then returns the one shared
     * instance.
     */
    public static synchronized IReaders getInstance(Context appContext) {
        context = appContext;
        return getInstance();
    }

    /**
     * Creation is lazy; both getters are static synchronized, so they share the class lock and
     * only one instance is ever made.
     */
    public static synchronized IReaders getInstance() {
        if (instance == null)
            instance = new IReaders();
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Holds a single listener: a later call replaces the earlier one.
     */
    void setreaderinterface(IReaderStatus status) {
        readerStatus = status;
    }

    public void readerAvailable(String device) {
        if (readerStatus != null)
            readerStatus.readerAvailable(device);
    }

    public void readerDisappeared(String device) {
        if (readerStatus != null)
            readerStatus.readerDisappeared(device);
    }

    public void USBDeviceAttached(String device) {
        if (readerStatus != null)
            readerStatus.USBDeviceAttached(device);
    }

    public void USBDeviceDeAttached(String device) {
        if (readerStatus != null)
            readerStatus.USBDeviceDeAttached(device);
    }

    public void NGEDeviceAttached(String device) {
        if (readerStatus != null)
            readerStatus.NGEDeviceAttached(device);
    }

    public void NGEDeviceDeAttached(String device) {
        if (readerStatus != null)
            readerStatus.NGEDeviceDeAttached(device);
    }
}
