// Stand-in for SpeedView (com.github.anastr.speedviewlib): a speedometer View that keeps its speed and draws a gauge arc with the number.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SpeedView extends View {
    /**
     * This is fixed at 100 with no setter, while the library gauge lets its max speed be set.
     */
    private static final float MAX_SPEED = 100f;
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint speedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float speed;

    public SpeedView(Context context) {
        this(context, null);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.LTGRAY);
        speedPaint.setStyle(Paint.Style.STROKE);
        speedPaint.setColor(Color.rgb(0, 150, 136));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the shown speed at once (no needle animation). */
    public void setSpeedAt(float speed) {
        // The speed is stored unclamped, so getSpeed and the number drawn may pass 100 or go below
        // 0. The library's setSpeedAt keeps speed within its min and max.
        this.speed = speed;
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        trackPaint.setStrokeWidth(stroke);
        speedPaint.setStrokeWidth(stroke);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        float fraction = Math.max(0f, Math.min(1f, speed / MAX_SPEED));
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * fraction, false, speedPaint);
        textPaint.setTextSize(size / 5f);
        canvas.drawText(String.valueOf(Math.round(speed)), cx, cy + textPaint.getTextSize() / 3f, textPaint);
    }
}
