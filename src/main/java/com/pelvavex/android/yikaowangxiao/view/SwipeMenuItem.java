/*
 * Plain settings for one swipe menu button, read by SwipeMenuListView when it builds a row's
 * TextViews.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 滑动菜单的一项：背景、宽度、图标、文字
 */
public class SwipeMenuItem {
    private Context context;
    private Drawable background;
    /**
     * Button width in pixels, used directly as the LinearLayout width; it is 0 by default.
     */
    private int width;
    /**
     * Drawable resource id drawn above the title; 0 means no icon.
     */
    private int icon;
    private String title;
    /**
     * Applied in pixels, not sp, by SwipeMenuListView.
     */
    private int titleSize = 14;
    /**
     * Defaults to 0, which as a color is fully transparent.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
