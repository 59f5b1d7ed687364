/*
 * Hands watcher listeners to the handler from LegacySdkEventHandler.getEventHandler(); the scanner
 * type given to the constructor is neither stored nor used.
 */
package com.zebra.barcode.sdk;

/** @exclude */
public class ZebraBarcodeScannerWatcher implements BarcodeScannerWatcher
{
    public ZebraBarcodeScannerWatcher(BarcodeScannerType barcodeScannerType)
    {
    }

    @Override
    public void addBarcodeScannerWatcherEventsListener(BarcodeScannerWatcherEventsListener barcodeScannerWatcherEventsListener)
    {
        LegacySdkEventHandler.getEventHandler().setScannerWatcherEventListeners(barcodeScannerWatcherEventsListener);
    }
}
