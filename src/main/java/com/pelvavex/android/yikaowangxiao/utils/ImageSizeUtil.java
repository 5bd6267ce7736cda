/*
 * Computes the size an ImageView will be drawn at and, from a bitmap's bounds, the BitmapFactory
 * sample size that shrinks it to about that size.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 按 ImageView 的显示大小算图片的采样率，避免把大图整张读进内存
 */
public class ImageSizeUtil {

    public static class ImageSize {
        public int width;
        public int height;
    }

    /** 控件的宽高：已布局用实际大小，否则用布局参数、最大值，最后用屏幕大小 */
    public static ImageSize getImageViewSize(ImageView imageView) {
        ImageSize size = new ImageSize();
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // ImageView reports Integer.MAX_VALUE when no maximum is set, so that value is skipped. An
        // unmeasured wrap_content view with no maxWidth therefore gets the screen width.
        size.width = imageView.getWidth() > 0 ? imageView.getWidth() : lp != null && lp.width > 0 ? lp.width
                : imageView.getMaxWidth() > 0 && imageView.getMaxWidth() < Integer.MAX_VALUE ? imageView.getMaxWidth() : metrics.widthPixels;
        size.height = imageView.getHeight() > 0 ? imageView.getHeight() : lp != null && lp.height > 0 ? lp.height
                : imageView.getMaxHeight() > 0 && imageView.getMaxHeight() < Integer.MAX_VALUE ? imageView.getMaxHeight() : metrics.heightPixels;
        return size;
    }

    /** 图片宽高都大于要求时，取两边缩小倍数中较大的一个 */
    public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // outWidth and outHeight must already be filled, for example by a bounds-only decode. With
        // 1000x1000 requested, 4000x3000 gives max(4, 3) = 4, while 1500x500 gives 1 because the
        // height is not larger.
        if (options.outWidth > reqWidth && options.outHeight > reqHeight) {
            inSampleSize = Math.max(Math.round(options.outWidth * 1.0f / reqWidth),
                    Math.round(options.outHeight * 1.0f / reqHeight));
        }
        return inSampleSize;
    }
}
