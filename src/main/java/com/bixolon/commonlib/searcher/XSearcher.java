/*
 * Base for the device searchers. It holds the context, the callback and the filter that subclasses
 * share. Each default method reports "Not supported API." through errorOccurred and returns null
 * or false, and a subclass overrides only the calls it supports.
 */
package com.bixolon.commonlib.searcher;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;

public class XSearcher {
    private final String TAG = XSearcher.class.getSimpleName();

    protected Context context;
    protected final SearcherCallback searcherCallback;
    /**
     * The entries' format belongs to each subclass. The field is null after init until setFilter
     * runs.
     */
    protected String[] filter;

    public XSearcher(Context context, SearcherCallback searcherCallback) {
        this.context = context;
        this.searcherCallback = searcherCallback;
    }

    protected void init() {
        filter = null;
    }

    public void setFilter(String[] filter) {
        this.filter = filter;
    }

    public String[] getFilter() {
        return filter;
    }

    /**
     * The base accepts every id. XUSBSearcher overrides this with real matching.
     */
    public boolean isFilterJam(String vid_pid) {
        return true;
    }

    /**************************** Interface method ***********************************/
    public void discover(int timeout) {}

    public void cancelDiscover() {}

    /**
     * Unsupported calls report an error and return null, so callers must check the result.
     */
    public Object[] getScanDevices() {
        searcherCallback.errorOccurred("Not supported API.");
        return null;
    }

    public BluetoothDevice[] getPairedDevices() {
        searcherCallback.errorOccurred("Not supported API.");
        return null;
    }

    public void requestBluetoothPairing(BluetoothDevice device) {
        searcherCallback.errorOccurred("Not supported API.");
    }

    public boolean hasUsbPermission(UsbDevice device) {
        searcherCallback.errorOccurred("Not supported API.");
        return false;
    }

    public void requestUsbPermission(UsbDevice device) {
        searcherCallback.errorOccurred("Not supported API.");
    }
    /**************************** Interface method ***********************************/
    /**************************** callback interface *********************************/
    public interface SearcherCallback {
        /**
         * The network searcher always passes true. The USB searcher passes whether permission to
         * the device is held.
         */
        void searchedDevice(Object printer, boolean isSearched);

        /**
         * The searchers here pass 2 for Wi-Fi, 3 for Ethernet and 4 for USB.
         */
        void searchComplete(int searcherType);

        void errorOccurred(String errorMessage);
    }
    /**************************** callback interface *********************************/
}
