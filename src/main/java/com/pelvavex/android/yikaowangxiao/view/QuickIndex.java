/*
 * Draws the letters A to Z in equal rows down the view and maps touches to them. Down and move
 * events turn the touch y into a letter index. They call oncurrentLetter only when the index
 * changes, so a finger resting on one letter reports it once. Up and cancel reset the current
 * index and call onUp, and every touch event is consumed.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排 A-Z 字母索引条：按下或滑到某个字母时回调该字母，抬起时回调 onUp
 */
public class QuickIndex extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the last reported letter, or -1 while no finger is down.
     */
    private int current = -1;
    private OnMyIndexLetterListener listener;

    public interface OnMyIndexLetterListener {
        void oncurrentLetter(String word);

        void onUp();
    }

    public QuickIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnMyIndexLetterListener(OnMyIndexLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal row; the text size is 80% of the row height or of the width,
        // whichever is smaller.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits 80% of the way down each row, and Align.CENTER from the
            // constructor centres the letter on the x given.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scales y to 0..25, e.g. height 520 and y 100 gives 100*26/520 = 5, the letter F;
                // the max guards against a zero height before layout.
                int index = (int) (event.getY() * LETTERS.length / Math.max(getHeight(), 1));
                // Touches above or below the view give an out-of-range index and are ignored.
                if (index >= 0 && index < LETTERS.length && index != current) {
                    current = index;
                    if (listener != null) {
                        listener.oncurrentLetter(LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                if (listener != null) {
                    listener.onUp();
                }
                break;
        }
        // Returning true for the down event keeps the later move and up events coming to this
        // view.
        return true;
    }
}
