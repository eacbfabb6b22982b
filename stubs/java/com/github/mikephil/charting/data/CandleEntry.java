// Stand-in for MPAndroidChart (com.github.mikephil.charting.data): a candle point; here only its x and y are kept.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    public CandleEntry(float x, float y) {
        super(x, y);
    }
}
