package com.quarinor.smartplug.utils;

import java.math.BigDecimal;

/**
 * Number formats of readings.
 */
public class NumberUtils {

    /**
     * An energy value rounded half up to two decimals (kWh).
     */
    public static float formatPower(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
