/*
 * Checks that SymbologyConfiguration.SetSymbologySettings writes flags and length limits into a
 * Decoder, read back by the decoder's own symbology number through getSymbologyConfig. It returns
 * true when the settings are stored, and false for lengths the decoder refuses or for SYM_ALL.
 */
package com.zebra.adc.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hsm.barcode.Decoder;
import com.hsm.barcode.SymbologyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Symbology settings mapped onto the decoder's IDs and written to the decoder stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SymbologyConfigurationTest {
    private static SymbologyConfig config(int flags, int min, int max) {
        SymbologyConfig config = new SymbologyConfig();
        config.Flags = flags;
        config.MinLength = min;
        config.MaxLength = max;
        return config;
    }

    /**
     * getSymbologyConfig fills the passed object, selected by its symID, so the ID is set before
     * the call.
     */
    private static SymbologyConfig stored(Decoder decoder, int symID) throws Exception {
        SymbologyConfig config = new SymbologyConfig();
        config.symID = symID;
        decoder.getSymbologyConfig(config);
        return config;
    }

    @Test
    public void settingsReachTheDecoderUnderItsIds() throws Exception {
        Decoder decoder = new Decoder();
        SymbologyConfiguration symbologies = new SymbologyConfiguration();
        assertTrue(symbologies.SetSymbologySettings(decoder, SymbologyConfiguration.BarcodeSymbologyID.SYM_CODE128, config(1, 4, 40)));
        // Code 128 is kept under decoder ID 3, and EAN-13, below, under 10.
        SymbologyConfig code128 = stored(decoder, 3);
        assertEquals(1, code128.Flags);
        assertEquals(4, code128.MinLength);
        assertEquals(40, code128.MaxLength);

        assertTrue("EAN-13 takes flags only", symbologies.SetSymbologySettings(decoder, SymbologyConfiguration.BarcodeSymbologyID.SYM_EAN13, config(3, 4, 40)));
        SymbologyConfig ean13 = stored(decoder, 10);
        assertEquals(3, ean13.Flags);
        // The lengths 4 and 40 were dropped for EAN-13, leaving a minimum of 1.
        assertEquals(1, ean13.MinLength);

        // A minimum of 50 above a maximum of 10 is refused.
        assertFalse("lengths the decoder refuses", symbologies.SetSymbologySettings(decoder, SymbologyConfiguration.BarcodeSymbologyID.SYM_QR, config(1, 50, 10)));
        assertFalse("no settings for all symbologies at once", symbologies.SetSymbologySettings(decoder, SymbologyConfiguration.BarcodeSymbologyID.SYM_ALL, config(1, 4, 40)));
    }
}
