/*
 * Draws a progress ring: a full light grey circle, then a blue arc whose sweep follows value.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：value（0~100）是达成的部分，灰色底环上的蓝色圆弧画 value
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setValue(float value) {
        // Values outside 0 to 100 are clamped, and invalidate schedules a redraw.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one twelfth of the shorter side. The arc rectangle is inset by it so the
        // rounded stroke stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0xffe5e5e5);
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(0xff26bdf8);
        // The arc starts at the top and runs clockwise; value 25 sweeps 90 degrees and ends at the
        // right.
        canvas.drawArc(rect, -90, 360 * value / 100, false, paint);
    }
}
