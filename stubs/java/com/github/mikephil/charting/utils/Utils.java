// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils): number formatting for chart labels.
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    /**
     * Rounds half up to digitCount decimals, with "," between thousands when asked
     * ('.' as the decimal point, whatever the device locale).
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digitCount > 0) {
            pattern.append('.');
            for (int i = 0; i < digitCount; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        if (Float.isNaN(number) || Float.isInfinite(number)) {
            return format.format(number);
        }
        return format.format(new BigDecimal(Float.toString(number)));
    }
}
