/*
 * Pushes per-symbology barcode settings into a Decoder. The caller passes a decoder, a
 * BarcodeSymbologyID and a SymbologyConfig. getID turns the enum into the decoder's integer ID.
 * SetSymbologySettings then reads the decoder's current config for that ID, picks from the ID
 * whether lengths and flags or only flags are applied, overlays the caller's values and writes the
 * result back. DecoderExceptions are caught and reported as a false return.
 */
package com.zebra.adc.decoder;

import android.util.Log;

import com.hsm.barcode.Decoder;
import com.hsm.barcode.DecoderException;
import com.hsm.barcode.SymbologyConfig;

@Deprecated
public class SymbologyConfiguration {
    private String TAG = SymbologyConfiguration.class.getSimpleName() + "_Symbology";
    /**
     * Only the Log calls wrapped in if (DEBUG) depend on this; the POSTNET log in
     * SetSymbologySettings is printed regardless.
     */
    private boolean DEBUG = false;
    private static final int AUS_POST = 1;
    private static final int JAPAN_POST = 3;
    private static final int KIX = 4;
    private static final int PLANETCODE = 5;
    private static final int POSTNET = 6;
    private static final int ROYAL_MAIL = 7;
    private static final int UPU_4_STATE = 9;
    private static final int USPS_4_STATE = 10;
    private static final int US_POSTALS = 29;
    private static final int CANADIAN = 30;

    /**
     * The IDs sent to the decoder come from the explicit cases in getID, not from ordinal order,
     * so reordering constants changes nothing, but a new constant without a case maps to -1.
     */
    public enum BarcodeSymbologyID {
        SYM_AZTEC,
        SYM_CODABAR,
        SYM_CODE11,
        SYM_CODE128,
        SYM_CODE39,
        SYM_CODE93,
        SYM_COMPOSITE,
        SYM_DATAMATRIX,
        SYM_EAN8,
        SYM_EAN13,
        SYM_INT25,
        SYM_MAXICODE,
        SYM_MICROPDF,
        SYM_PDF417,
        SYM_QR,
        SYM_RSS,
        SYM_UPCA,
        SYM_UPCE0,
        SYM_UPCE1,
        SYM_ISBT,
        SYM_BPO,
        SYM_CANPOST,
        SYM_AUSPOST,
        SYM_IATA25,
        SYM_CODABLOCK,
        SYM_JAPOST,
        SYM_PLANET,
        SYM_DUTCHPOST,
        SYM_MSI,
        SYM_TLCODE39,
        SYM_TRIOPTIC,
        SYM_CODE32,
        SYM_STRT25,
        SYM_MATRIX25,
        SYM_CHINAPOST,
        SYM_KOREAPOST,
        SYM_TELEPEN,
        SYM_COUPONCODE,
        SYM_USPS4CB,
        SYM_IDTAG,
        SYM_GS1_128,
        SYM_HANXIN,
        SYM_GRIDMATRIX,
        SYM_POSTALS,
        SYM_US_POSTALS1,
        SYMBOLOGIES,
        SYM_ALL,
    }

    /**
     * Maps a symbology to the decoder's symbology ID.
     *
     * @param symid symbology
     * @return decoder symbology ID, or -1 if unknown
     */
    private int getID(BarcodeSymbologyID symid) {
        // Stays -1 for any constant that has no case below.
        int ret = -1;

        // Switching on a null symid throws NullPointerException before any case runs; for example,
        // SYM_CODE93 yields 6 and SYM_ALL yields 100.
        switch (symid) {
            case SYM_AZTEC:
                ret = 0;
                break;
            case SYM_CODABAR:
                ret = 1;
                break;
            case SYM_CODE11:
                ret = 2;
                break;
            case SYM_CODE128:
                ret = 3;
                break;
            case SYM_CODE39:
                ret = 4;
                break;
            case SYM_CODE93:
                ret = 6;
                break;
            case SYM_COMPOSITE:
                ret = 7;
                break;
            case SYM_DATAMATRIX:
                ret = 8;
                break;
            case SYM_EAN8:
                ret = 9;
                break;
            case SYM_EAN13:
                ret = 10;
                break;
            case SYM_INT25:
                ret = 11;
                break;
            case SYM_MAXICODE:
                ret = 12;
                break;
            case SYM_MICROPDF:
                ret = 13;
                break;
            case SYM_PDF417:
                ret = 15;
                break;
            case SYM_QR:
                ret = 17;
                break;
            case SYM_RSS:
                ret = 18;
                break;
            case SYM_UPCA:
                ret = 19;
                break;
            case SYM_UPCE0:
                ret = 20;
                break;
            case SYM_UPCE1:
                ret = 21;
                break;
            case SYM_ISBT:
                ret = 22;
                break;
            case SYM_BPO:
                ret = 23;
                break;
            case SYM_CANPOST:
                ret = 24;
                break;
                
            case SYM_AUSPOST:
                ret = 25;
                break;

            case SYM_IATA25:
                ret = 26;
                break;
            
            case SYM_CODABLOCK:
                ret = 27;
                break;

            case SYM_JAPOST:
                ret = 28;
                break;
            case SYM_PLANET:
                ret = 29;
                break;
            case SYM_DUTCHPOST:
                ret = 30;
                break;
            case SYM_MSI:
                ret = 31;
                break;
            case SYM_TLCODE39:
                ret = 32;
                break;
            case SYM_TRIOPTIC:
                ret = 33;
                break;
            case SYM_CODE32:
                ret = 34;
                break;
            case SYM_STRT25:
                ret = 35;
                break;
            case SYM_MATRIX25:
                ret = 36;
                break;
            case SYM_CHINAPOST:
                ret = 38;
                break;
            case SYM_KOREAPOST:
                ret = 39;
                break;
            case SYM_TELEPEN:
                ret = 40;
                break;
            case SYM_COUPONCODE:
                ret = 43;
                break;
            case SYM_USPS4CB:
                ret = 44;
                break;
            case SYM_IDTAG:
                ret = 45;
                break;
            case SYM_GS1_128:
                ret = 47;
                break;
            case SYM_HANXIN:
                ret = 48;
                break;
            case SYM_GRIDMATRIX:
                ret = 49;
                break;
            case SYM_POSTALS:
                ret = 50;
                break;
            case SYM_US_POSTALS1:
                ret = 51;
                break;
            case SYMBOLOGIES:
                ret = 52;
                break;
            case SYM_ALL:
                ret = 100;
                break;
            default:
                break;
        }
        return ret;
    }
    /**
     * Set symbology settings.
     *
     * @param mModule          decoder to configure
     * @param BarcodeSymbology symbology to change settings on
     * @param SymbologyConfig  new configuration
     * @return true upon successful update, and false upon failure
     */
    public boolean SetSymbologySettings(Decoder mModule, BarcodeSymbologyID BarcodeSymbology, SymbologyConfig SymbologyConfig) {
        // The caller's object is only read, never written; a null config is rejected before the
        // decoder is touched.
        if (SymbologyConfig == null)
            return false;

        // A fresh config is filled from the decoder, so fields the caller leaves unset keep the
        // decoder's current values rather than the caller's.
        SymbologyConfig symConfig = new SymbologyConfig();

        symConfig.symID = getID(BarcodeSymbology);

        // The ID picks one of two update modes: Mask 7 for the first group, which applies lengths
        // and flags, and Mask 1 for the second, which applies flags only.
        switch (symConfig.symID) {
            case 0x00:  //AZTEC
            case 0x01:  //CODABAR
            case 0x02:  //CODE11
            case 0x03:  //CODE128
            case 0x04:  //CODE39
            case 0x06:
            case 0x07:
            case 0x08: //DATAMATRIX
            case 0x0B: //INT25
            case 0x0C:  //MAXICODE
            case 0x0D:  //MICROPDF
            case 0x0F:  //PDF417
            case 0x11:  //QRCode
            case 0x12:  //RSS
            case 0x1A:
            case 0x1B:
            case 0x1F:
            case 0x23:
            case 0x24:
            case 0x26:
            case 0x27:
            case 0x28:
            case 0x2F:
            case 0x30:
                try {
                    // Loads the decoder's current settings into symConfig so the length checks
                    // below have existing values to fall back on.
                    mModule.getSymbologyConfig(symConfig);

                    // The min and max range read here are used only for the debug log.
                    int min_default = mModule.getSymbologyMinRange(symConfig.symID);
                    int max_default = mModule.getSymbologyMaxRange(symConfig.symID);
                    if (DEBUG) {
                        Log.i(TAG, "min_default=" + min_default + "  max_default" + max_default);
                    }
                } catch (DecoderException e) {
                }
                // Set even when the read above threw, in which case symConfig keeps its freshly
                // constructed values and those are written back.
                symConfig.Mask = 7;
                break;

            // IDs 5 and 0x36 break without setting Mask, as do IDs in neither list such as 49, 50,
            // 52 and 100. Those leave Mask as the new object had it, so unless that equals 7 or 1
            // the method ends in the else branch and returns false.
            case 0x05:
                break;

            case 0x09:
            case 0x0A:
            case 0x10:
            case 0x13:
            case 0x14:
            case 0x15:
            case 0x16:
            case 0x17:
            case 0x18:
            case 0x19:
            case 0x1C:
            case 0x1D:
            case 0x1E:
            case 0x20:
            case 0x21:
            case 0x22:
            case 0x2B:
            case 0x2C:
            case 0x2D:
            case 0x33:
                try {
                    // As in the first group, a failed read is ignored and the mask is still set.
                    mModule.getSymbologyConfig(symConfig);
                } catch (DecoderException e) {
                }
                // Symbologies in this group take only Flags from the caller.
                symConfig.Mask = 1;
                break;

            case 0x36:

                break;
        }
        
        if(symConfig.symID == 0x10)
        {
            Log.d(TAG,"Configure SYM_POSTNET");
        }
        

        // For example, SYM_CODE128 maps to 3 and lands here; a caller config with MinLength 0 and
        // MaxLength 48 keeps the decoder's current minimum and sets the maximum to 48.
        if (symConfig.Mask == 7) {

            // Zero or negative lengths mean keep the decoder's value, so a caller cannot set a
            // length of 0 through this method.
            if (SymbologyConfig.MaxLength > 0)
                symConfig.MaxLength = SymbologyConfig.MaxLength;

            if (SymbologyConfig.MinLength > 0)
                symConfig.MinLength = SymbologyConfig.MinLength;

            // Flags are copied unconditionally, so a caller config with Flags 0 clears every flag
            // for the symbology.
            symConfig.Flags = SymbologyConfig.Flags;

            if (DEBUG) {
                Log.i(TAG, "111111111  symConfig.MinLength=" + symConfig.MinLength + "  symConfig.MinLength" + symConfig.MinLength + "    " + "flags=" + symConfig.Flags);
            }
            try {
                // True is returned only when the decoder accepts the write; an exception skips the
                // return and falls through to the final false.
                mModule.setSymbologyConfig(symConfig);
                return true;
            } catch (DecoderException e) {
                if (DEBUG) {
                    Log.d(TAG, "1 EXCEPTION SYMID = ");
                }
            }
        } else if (symConfig.Mask == 1) {

            try {
                // For example, SYM_EAN13 maps to 10 and reaches this branch, where lengths from
                // the caller are ignored and only Flags are written.
                symConfig.Flags = SymbologyConfig.Flags;
                if (DEBUG) {
                    Log.i(TAG, "222222222           " + "flags=" + symConfig.Flags);
                }
                mModule.setSymbologyConfig(symConfig);
                return true;
            } catch (DecoderException e) {
                if (DEBUG) {
                    Log.d(TAG, "2 EXCEPTION SYMID = ");
                }
            }
        } else {
            // Reached when Mask is neither 7 nor 1, so nothing is sent to the decoder.
            if (DEBUG)
                Log.d(TAG, "未设置条码参数");
        }

        if (DEBUG) {
            Log.d(TAG, "SetSymbologySettings--");
        }
        // Every path that did not complete setSymbologyConfig ends here.
        return false;
    }
}
