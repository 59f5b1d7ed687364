/*
 * One callback, taking image bytes wrapped in ImageEventArgs.
 */
package com.zebra.barcode.sdk;

/** @hide */
public interface ImageListener
{
    void onImageEventReceived(ImageEventArgs imageData);
}
