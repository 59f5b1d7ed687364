package com.rscja.utility;

import java.math.BigDecimal;

public class NumberUtility {
    /** Rounds half up to the given number of decimals: round(2, 45.005f) is 45.01. */
    public static float round(int scale, float value) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
