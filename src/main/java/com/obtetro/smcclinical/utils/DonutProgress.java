/*
 * A custom View that the three constructors chain into the last one, which sets up two stroke
 * paints. setProgress clamps the value and calls invalidate, which leads to onDraw. onDraw fits
 * the largest square inside the padding and centres it, then draws the full grey ring and then the
 * cyan arc on top.
 */
package com.obtetro.smcclinical.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress bar: a full light ring with the finished part, progress / 100 of the circle,
 * drawn over it clockwise from the top.
 */
public class DonutProgress extends View {

    /**
     * Both the ceiling of the clamp and the divisor of the sweep, so 100 is a full circle.
     */
    static final int MAX = 100;

    int progress = 0;
    Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF ring = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8 dp in pixels, e.g. 16 px at a density of 2.0; both rings get the same width, so the
        // arc covers the grey ring exactly.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(stroke);
        unfinishedPaint.setColor(Color.rgb(224, 224, 224));
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(stroke);
        finishedPaint.setStrokeCap(Paint.Cap.ROUND);
        // the app's cyan, as on the timeline's progress spinner
        finishedPaint.setColor(Color.rgb(0, 213, 239));
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamped to 0..100; redraws the ring.
     */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0, so the sweep below stays within 0..360
        // degrees.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is pulled in by half the stroke; without
        // this, the outer half of the ring would be clipped at the square's edges.
        float inset = finishedPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // For a 300 x 200 view without padding, size is 200, left is 50 and top is 0; with a 16 px
        // stroke the ring becomes (58, 8, 242, 192).
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        ring.set(left + inset, top + inset, left + size - inset, top + size - inset);

        canvas.drawArc(ring, 0, 360, false, unfinishedPaint);
        if (progress > 0) {
            // Angle 0 is at three o'clock and the sweep runs clockwise, so -90 starts at the top;
            // progress 25 gives 360f * 25 / 100 = 90 degrees, from the top to the right. The float
            // literal keeps the product from being integer-truncated.
            canvas.drawArc(ring, -90, 360f * progress / MAX, false, finishedPaint);
        }
    }
}
