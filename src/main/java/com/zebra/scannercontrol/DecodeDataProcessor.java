/*
 * Turns buffered barcode bytes into the array passed with a barcode event, converting them to
 * ASCII unless raw ADF data is on.
 */
package com.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;

public class DecodeDataProcessor {
    public static byte[] getDecodeDataForBarcodeEvent(ByteArrayOutputStream out, boolean isASCII, RawAdfDataMode egData) {
        byte[] decodeData;
        if (out != null) {
            // egData must be non-null whenever out is, since a switch on a null enum throws
            // NullPointerException.
            switch (egData) {
                case RAW_ADF_DATA_ON:
                    break;
                default:
                    if(isASCII) {
                        out = BluetoothScanner.SSIDecodeDataPlus.getASCIIDataFromRawData(out);
                    }
                    break;
            }

            decodeData = out.toByteArray();
        } else {
            decodeData = null;
        }

        return decodeData;
    }
}
