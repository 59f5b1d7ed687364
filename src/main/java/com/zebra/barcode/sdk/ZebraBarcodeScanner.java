/*
 * Implements BarcodeScanner over the static legacy SDK proxy: the constructor turns the hardware
 * ID into the proxy's scanner ID, connect and disconnect pass that ID to the proxy, and each
 * listener goes to the handler from LegacySdkEventHandler.getEventHandler().
 * BarcodeScannerSdk.legacySdkProxy must already be set, as setContext does, before a scanner is
 * built.
 */
package com.zebra.barcode.sdk;

/** @exclude */
public class ZebraBarcodeScanner implements BarcodeScanner
{
    /**
     * The proxy's ID for this scanner; -1 only until the constructor stores the looked-up value.
     */
    int scannerHandle = -1;
    boolean connected;
    
    public ZebraBarcodeScanner(BarcodeScannerInfo scannerInfoZ) throws BarcodeScannerSdkException
    {
        // Only this lookup can raise the declared BarcodeScannerSdkException; the scanner info is
        // read for its hardware ID alone.
        scannerHandle = BarcodeScannerSdk.legacySdkProxy.getScannerId(scannerInfoZ.getHardwareId());
        connected = false;
    }

    @Override
    public void addAuxiliaryScannerStatusChangeListener(AuxiliaryScannerStatusChangeListener auxiliaryScannerStatusChangeListener)
    {
        // The listener is registered without scannerHandle, so nothing here ties it to this
        // scanner; the other add methods work the same way.
        LegacySdkEventHandler.getEventHandler().setAuxiliaryScannerStatusChangeListener(auxiliaryScannerStatusChangeListener);
    }

    @Override
    public void addBarcodeDataListener(BarcodeDataListener barcodeDataListener)
    {
        LegacySdkEventHandler.getEventHandler().setDataEventListeners(barcodeDataListener);
    }

    @Override
    public void addBinaryDataListener(BinaryDataListener binaryDataListener)
    {
        LegacySdkEventHandler.getEventHandler().setBinaryDataEventListeners(binaryDataListener);
    }

    @Override
    public void addFirmwareUpdateEventListener(FirmwareUpdateEventListener firmwareUpdateEventListener)
    {
        LegacySdkEventHandler.getEventHandler().setFirmwareUpdateEventListeners(firmwareUpdateEventListener);
    }

    @Override
    public void addImageListener(ImageListener imageListener)
    {
        LegacySdkEventHandler.getEventHandler().setImageEventListeners(imageListener);
    }

    @Override
    public void addVideoListener(VideoListener videoListener)
    {
        LegacySdkEventHandler.getEventHandler().setVideoEventListeners(videoListener);
    }

    /**
     * connected becomes true only after connect returns. If it throws, the flag keeps its
     * previous value.
     */
    @Override
    public void connect() throws BarcodeScannerSdkException
    {
        BarcodeScannerSdk.legacySdkProxy.connect(scannerHandle);
        connected = true;
    }

    /**
     * connected is cleared only after disconnect returns without throwing.
     */
    @Override
    public void disconnect() throws BarcodeScannerSdkException
    {
        BarcodeScannerSdk.legacySdkProxy.disconnect(scannerHandle);
        connected = false;
    }

    @Override
    public boolean isConnected()
    {
        // Reflects only this object's own connect and disconnect calls; the proxy is not asked.
        return connected;
    }
}
