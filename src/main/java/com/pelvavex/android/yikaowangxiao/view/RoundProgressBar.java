/*
 * Draws a gray ring with a blue arc from twelve o'clock sized by progress/max, and the
 * whole-number percentage in the middle. setProgress clamps the value and redraws with
 * postInvalidate, so it can be called off the UI thread. The geometry is computed from the width
 * alone, so a height smaller than the width crops the ring.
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
 * 圆环进度条：灰色底环上画蓝色进度弧，中间显示百分比
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..max, e.g. 150 with max 100 stores 100.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Neither re-clamps the current progress nor requests a redraw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A width of 240 gives stroke 20, centre 120 and radius 100, so the ring's outer edge sits
        // 10 px inside the view.
        float stroke = getWidth() / 12f;
        float centre = getWidth() / 2f;
        float radius = centre - stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(centre, centre, radius, paint);
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        // The sweep is the fraction of 360 degrees, e.g. progress 25 of 100 draws 90 degrees
        // clockwise from the top.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(radius / 2);
        // Integer percent, e.g. progress 1 of 3 gives 33%.
        String text = progress * 100 / max + "%";
        // Centred horizontally by measuring the text; the baseline drops by radius/6 to sit near
        // the vertical centre.
        canvas.drawText(text, centre - paint.measureText(text) / 2, centre + radius / 6, paint);
    }
}
