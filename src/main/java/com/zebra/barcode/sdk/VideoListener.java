/*
 * One callback, taking video bytes wrapped in VideoEventArgs.
 */
package com.zebra.barcode.sdk;

/** @hide */
public interface VideoListener
{
    void onVideoEventReceived(VideoEventArgs imageData);
}
