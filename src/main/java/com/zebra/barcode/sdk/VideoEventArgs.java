/*
 * Carries the bytes of one video event; getImageData returns the array passed in.
 */
package com.zebra.barcode.sdk;

/** @hide */
public class VideoEventArgs
{
    byte[] imageData;

    VideoEventArgs(byte[] data)
    {
        imageData = data;
    }

    public byte[] getImageData()
    {
        return imageData;
    }

}
