/*
 * Displays one image, loaded by Glide from the "src" intent extra. The user can drag it with one
 * finger and pinch-zoom with two; the changes are written into a Matrix applied to the ImageView.
 * Two touch-downs within 400 ms close the screen. TounchListener holds the drag and zoom state,
 * while the activity fields count, firClick and secClick track taps across touch sequences. The
 * GestureDetector sees every event, but its listener adds nothing beyond the default.
 */
package com.pelvavex.android.yikaowangxiao;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;

public class ImageViewSmoothActivity extends BaseActivity {

    private GestureDetector gestureDetector = null;
    private ImageView img;
    private RelativeLayout rl;
    /**
     * Tap counter and the two tap timestamps, shared across touches so a pair of taps can be
     * timed.
     */
    private int count;
    private long firClick, secClick;
    private String src;

    @Override
    public int getContentViewId() {
        return R.layout.activity_picture;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        src = getIntent().getStringExtra("src");
        LogUtil.e("src", "==src==" + src);
        img = (ImageView) findViewById(R.id.img);
        loadDrawable();
        gestureDetector = new GestureDetector(this, new MyOnGestureListener());
        img.setOnTouchListener(new TounchListener());
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewSmoothActivity.this.finish();
            }
        });
    }

    private void loadDrawable() {

        // The placeholder drawable is shown until the image finishes loading.
        Glide.with(this)
                .load(src)
                .placeholder(R.drawable.progress_drawable)
                .into(img);
    }

    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return super.onSingleTapUp(e);
        }
    }

    /**
     * Uses pointer indices 0 and 1, so at least two pointers must be down; for example, points
     * (0,0) and (30,40) are 50 apart.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(dx*dx + dy*dy);
    }

    // 计算两个触摸点的中点
    private static PointF mid(MotionEvent event) {
        // Sums then halves each coordinate; for example, (0,0) and (30,40) give (15,20).
        float midx = event.getX(1) + event.getX(0);
        float midy = event.getY(1) + event.getY(0);
        return new PointF(midx / 2, midy / 2);
    }

    private class TounchListener implements View.OnTouchListener {
        // 拖动
        private static final int DRAG = 1;
        // 放大缩小
        private static final int ZOOM = 2;
        // 不做任何操作
        private int mode = 0;
        // 开始的触屏位置
        private PointF startPoint = new PointF();
        // 矩阵
        private Matrix matrix = new Matrix();
        // 记录缩放时候矩阵变化
        private Matrix currentMaritx = new Matrix();
        // 两点的距离
        private float startDis = 0;
        // 中点
        private PointF midPoint;

        /**
         * Always returns true, consuming every touch event on the image.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            // Masking strips the pointer-index bits, so pointer down and up events match their
            // cases whichever finger caused them.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // 设置拖动模式
                    mode = DRAG;
                    // Snapshots the current image matrix as the base; each move rebuilds from this
                    // base, so offsets do not accumulate event by event.
                    currentMaritx.set(img.getImageMatrix());
                    startPoint.set(event.getX(), event.getY());
                    // The first down records a time and the second compares. The count resets
                    // after the second either way, so a slow pair just starts a new count at the
                    // next tap.
                    count++;
                    if (count == 1) {
                        firClick = System.currentTimeMillis();
                    } else if (count == 2) {

                        secClick = System.currentTimeMillis();
                        //两次点击小于400ms 也就是连续点击
                        if (secClick - firClick < 400) {
                            //结束
                            finish();
                        }
                        count = 0;
                        firClick = 0;
                        secClick = 0;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Switching to MATRIX scale type makes the ImageView honour the matrix set
                    // below.
                    img.setScaleType(ImageView.ScaleType.MATRIX);
                    if (mode == DRAG) {
                        // x轴移动距离
                        float dx = event.getX() - startPoint.x;
                        // y轴移动距离
                        float dy = event.getY() - startPoint.y;
                        // Rebuilds from the base and translates by the total offset since the down
                        // point; for example, a start x of 100 and a current x of 160 shifts the
                        // image 60 px right.
                        matrix.set(currentMaritx);
                        matrix.postTranslate(dx, dy);
                    } else if (mode == ZOOM) {
                        float endDis = distance(event);// 结束距离
                        // Ratios below a 10 px spread are ignored. Otherwise scale is the current
                        // spread over the starting one, so going from 50 to 100 doubles the size
                        // around the midpoint.
                        if (endDis > 10f) {
                            float scale = endDis / startDis;// 放大倍数
                            matrix.set(currentMaritx);
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends dragging and zooming; the remaining finger cannot
                    // drag until a fresh ACTION_DOWN.
                    mode = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    mode = 0;
                    // 开始放大
                    startDis = distance(event);
                    // Only a starting spread over 10 px enters zoom mode and records the midpoint
                    // and the base matrix for zooming.
                    if (startDis > 10f) {
                        mode = ZOOM;
                        midPoint = mid(event);
                        currentMaritx.set(img.getImageMatrix());
                    }
                    break;
            }
            // Applied after every event; down and up events leave the matrix unchanged, so the
            // image holds its last position.
            img.setImageMatrix(matrix);
            return true;
        }
    }

}
