package com.zebra.commoniolib;

public interface cmniolistner {
    /**
     * Called when new incoming data is available.
     */
    public void onNewData(byte[] data);

    /**
     * Called when an I/O operation fails.
     */
    public void onRunError(Exception e);
}
