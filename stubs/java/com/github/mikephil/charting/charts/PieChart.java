// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts): a View drawing one slice per PieEntry, sized by value, with a centre hole and text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    /**
     * This is stored only. With no touch handling, a tap never highlights a slice, which the
     * library does when this is on.
     */
    private boolean highlightPerTapEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** Percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    public void setCenterTextSize(float sizeDp) {
        this.centerTextSize = sizeDp;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        this.entryLabelTextSize = sizeDp;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieData data = getData();
        float size = Math.min(getWidth(), getHeight());
        // Without data the view stays blank, where the library shows its no-data text. This draw
        // also never paints slice values or a legend, both of which the library shows by default.
        if (data == null || data.getDataSet() == null || size <= 0) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) {
            total += Math.max(0f, e.getValue());
        }
        if (total <= 0f) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        List<Integer> colors = set.getColors();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        float start = 270f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = 360f * Math.max(0f, e.getValue()) / total;
            paint.setColor(colors == null || colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            canvas.drawArc(oval, start, sweep, true, paint);
            String label = e.getLabel();
            if (label != null && !label.isEmpty() && sweep > 0f) {
                double mid = Math.toRadians(start + sweep / 2f);
                float lr = r * (1f + holeRadius / 100f) / 2f;
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize * density);
                canvas.drawText(label, cx + (float) (lr * Math.cos(mid)), cy + (float) (lr * Math.sin(mid)), paint);
            }
            start += sweep;
        }
        if (transparentCircleRadius > holeRadius) {
            paint.setColor(holeColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
        }
        if (holeRadius > 0f) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        if (centerText.length() > 0) {
            paint.setColor(centerTextColor);
            paint.setTextSize(centerTextSize * density);
            canvas.drawText(centerText.toString(), cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
