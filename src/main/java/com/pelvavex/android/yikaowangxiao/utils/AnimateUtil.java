/*
 * Animates a panel's layout height between zero and a target over 200 ms and rotates an arrow icon
 * to match. There is one shared instance, and heightAnimator builds the height animation used by
 * both open and close.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 下拉面板的展开/收起动画，及箭头图标的旋转
 */
public class AnimateUtil {
    private static final AnimateUtil instance = new AnimateUtil();

    public static AnimateUtil getInstance() {
        return instance;
    }

    public void animateOpen(View view, int height) {
        // The panel is made visible before the animator starts, so it is seen growing from height
        // 0. It ends at the fixed pixel height passed in, not at wrap_content.
        view.setVisibility(View.VISIBLE);
        heightAnimator(view, 0, height).start();
    }

    public void animateClose(final View view) {
        ValueAnimator animator = heightAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is hidden only after the animation ends, so the shrinking stays
                // visible. The layout height is left at 0, which is where animateOpen starts from
                // anyway.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private ValueAnimator heightAnimator(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        return animator;
    }

    public void animationIvOpen(ImageView iv) {
        iv.animate().rotation(180).setDuration(200).start();
    }

    public void animationIvClose(ImageView iv) {
        iv.animate().rotation(0).setDuration(200).start();
    }
}
