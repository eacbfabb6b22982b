// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils): a few ready colour palettes.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * These palette values differ from MPAndroidChart's own palettes; only getHoloBlue gives the
 * library's colour.
 */
public final class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(186, 230, 150), Color.rgb(250, 240, 150), Color.rgb(250, 200, 150),
            Color.rgb(150, 220, 250), Color.rgb(250, 150, 170)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 60, 110), Color.rgb(250, 150, 30), Color.rgb(250, 210, 40),
            Color.rgb(110, 190, 70), Color.rgb(50, 140, 200)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 40), Color.rgb(240, 120, 0), Color.rgb(240, 200, 0),
            Color.rgb(30, 150, 90), Color.rgb(40, 90, 180)};
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(210, 240, 235), Color.rgb(150, 200, 195), Color.rgb(120, 170, 170),
            Color.rgb(80, 130, 135), Color.rgb(40, 90, 100)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(180, 160, 210), Color.rgb(160, 200, 230), Color.rgb(250, 200, 200),
            Color.rgb(200, 230, 190), Color.rgb(250, 230, 180)};

    private ColorTemplate() {
    }

    /** Android's holo blue (#33B5E5). */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
