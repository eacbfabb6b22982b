// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts): a View drawing each LineDataSet as a polyline scaled to the axis ranges.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final float[] viewPortOffsets = new float[4];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IMarker marker;
    private OnChartValueSelectedListener selectedListener;
    /**
     * These three flags are only stored, and there is no touch handling, so the chart never pans,
     * zooms or highlights a value. The library chart does all of these on touch.
     */
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground;
    private float dragDecelerationFrictionCoef = 0.9f;
    private int animationDurationX;

    public LineChart(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        // Neither this listener nor the marker is ever used: no value gets selected, so
        // onValueSelected never fires and no marker is drawn, unlike in the library.
        this.selectedListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    /** Space (px) kept free around the plot: left, top, right, bottom. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets[0] = left;
        viewPortOffsets[1] = top;
        viewPortOffsets[2] = right;
        viewPortOffsets[3] = bottom;
        invalidate();
    }

    /** Kept only; the data is drawn at once. */
    public void animateX(int durationMillis) {
        this.animationDurationX = durationMillis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineData data = getData();
        float left = viewPortOffsets[0];
        float top = viewPortOffsets[1];
        float right = getWidth() - viewPortOffsets[2];
        float bottom = getHeight() - viewPortOffsets[3];
        if (data == null || right <= left || bottom <= top) {
            return;
        }
        float[] xr = {Float.MAX_VALUE, -Float.MAX_VALUE};
        // One y range, taken from all data sets, serves both axes, with no extra top or bottom
        // space. The library sizes each axis from its own data sets and adds 10% space by default.
        float[] yr = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xr[0] = Math.min(xr[0], e.getX());
                xr[1] = Math.max(xr[1], e.getX());
                yr[0] = Math.min(yr[0], e.getY());
                yr[1] = Math.max(yr[1], e.getY());
            }
        }
        if (xr[0] > xr[1]) {
            return; // no entries
        }
        float xMin = pick(xAxis.getAxisMinimum(), xr[0]);
        float xMax = pick(xAxis.getAxisMaximum(), xr[1]);
        float density = getResources().getDisplayMetrics().density;
        for (LineDataSet set : data.getDataSets()) {
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
            float yMin = pick(axis.getAxisMinimum(), yr[0]);
            float yMax = pick(axis.getAxisMaximum(), yr[1]);
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float px = left + scale(e.getX(), xMin, xMax) * (right - left);
                float py = bottom - scale(e.getY(), yMin, yMax) * (bottom - top);
                if (first) {
                    path.moveTo(px, py);
                    first = false;
                } else {
                    path.lineTo(px, py);
                }
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, linePaint);
        }
        if (xAxis.isEnabled()) {
            labelPaint.setColor(xAxis.getTextColor());
            labelPaint.setTextSize(xAxis.getTextSize() * density);
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE
                    ? top + labelPaint.getTextSize() : bottom - labelPaint.descent();
            labelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(xLabel(xMin), left, y, labelPaint);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(xLabel(xMax), right, y, labelPaint);
        }
    }

    private String xLabel(float value) {
        ValueFormatter f = xAxis.getValueFormatter();
        return f == null ? String.valueOf(value) : f.getFormattedValue(value, xAxis);
    }

    private static float pick(float axisValue, float dataValue) {
        return Float.isNaN(axisValue) ? dataValue : axisValue;
    }

    /** Position of v within min..max as 0..1 (0.5 when the range is empty). */
    private static float scale(float v, float min, float max) {
        return max > min ? (v - min) / (max - min) : 0.5f;
    }
}
