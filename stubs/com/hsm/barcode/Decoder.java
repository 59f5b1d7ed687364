package com.hsm.barcode;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the soft decoder library's Decoder: not the real library, and it decodes nothing;
 * see README. It keeps the settings written to each symbology (IDs 0 to 52, and 100 for all),
 * lengths from 1 to 255, nothing enabled until set.
 */
public class Decoder {
    private static final int MIN_LENGTH = 1;
    private static final int MAX_LENGTH = 255;
    private final Map<Integer, SymbologyConfig> settings = new HashMap<>();

    private SymbologyConfig stored(int symID) throws DecoderException {
        if ((symID < 0 || symID > 52) && symID != 100) {
            throw new DecoderException("no symbology " + symID);
        }
        SymbologyConfig config = settings.get(symID);
        if (config == null) {
            config = new SymbologyConfig();
            config.symID = symID;
            config.MinLength = MIN_LENGTH;
            config.MaxLength = MAX_LENGTH;
            settings.put(symID, config);
        }
        return config;
    }

    public void getSymbologyConfig(SymbologyConfig config) throws DecoderException {
        SymbologyConfig stored = stored(config.symID);
        config.Flags = stored.Flags;
        config.MinLength = stored.MinLength;
        config.MaxLength = stored.MaxLength;
    }

    public void setSymbologyConfig(SymbologyConfig config) throws DecoderException {
        SymbologyConfig stored = stored(config.symID);
        int min = (config.Mask & 2) != 0 ? config.MinLength : stored.MinLength;
        int max = (config.Mask & 4) != 0 ? config.MaxLength : stored.MaxLength;
        if (min < MIN_LENGTH || max > MAX_LENGTH || min > max) {
            throw new DecoderException("lengths " + min + ".." + max + " out of range");
        }
        if ((config.Mask & 1) != 0) {
            stored.Flags = config.Flags;
        }
        stored.MinLength = min;
        stored.MaxLength = max;
    }

    public int getSymbologyMinRange(int symID) throws DecoderException {
        stored(symID);
        return MIN_LENGTH;
    }

    public int getSymbologyMaxRange(int symID) throws DecoderException {
        stored(symID);
        return MAX_LENGTH;
    }
}
