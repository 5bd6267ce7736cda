/*
 * Holds the context and the ordered items of one row's swipe menu. SwipeMenuListView builds the
 * row's buttons from getMenuItems in insertion order.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的滑动菜单：若干 SwipeMenuItem
 */
public class SwipeMenu {
    private Context context;
    private List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
