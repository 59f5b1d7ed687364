/*
 * Carries one image's bytes; getImageData returns the very array the constructor received.
 */
package com.zebra.barcode.sdk;

/** @hide */
public class ImageEventArgs
{
    byte[] imageData;

    ImageEventArgs(byte[] data)
    {
        imageData = data;
    }

    public byte[] getImageData()
    {
        return imageData;
    }

}
