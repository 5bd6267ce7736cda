/*
 * Animates a quarter-circle arc that rotates around the view while the spinning flag is set.
 * spin() and stopSpinning() only flip the flag and request a redraw. Each onDraw while spinning
 * advances the angle and schedules the next frame, so the animation runs until stopSpinning.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转圈的加载圈：spin() 开始转，stopSpinning() 停下
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean spinning;
    /**
     * Start offset of the arc in degrees, kept in 0..350 in steps of 10.
     */
    private int angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        // Resetting the angle makes the next spin start again from the top.
        angle = 0;
        invalidate();
    }

    public boolean isSpinning() {
        return spinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!spinning) {
            return;
        }
        // The stroke is a tenth of the shorter side and the oval is inset by it, e.g. 100x100
        // gives stroke 10 and an oval from 10 to 90.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        RectF oval = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Subtracting 90 puts angle 0 at twelve o'clock; the arc spans 90 degrees.
        canvas.drawArc(oval, angle - 90, 90, false, paint);
        angle = (angle + 10) % 360;
        // At 10 degrees per 30 ms frame, one full turn takes 36 frames, about 1.1 seconds.
        postInvalidateDelayed(30);
    }
}
