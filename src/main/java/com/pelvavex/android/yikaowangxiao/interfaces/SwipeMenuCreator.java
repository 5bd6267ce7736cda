/*
 * Implementers receive a SwipeMenu through create and build its items there.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.view.SwipeMenu;

/**
 * 滑动菜单接口
 */

public interface SwipeMenuCreator {
    void create(SwipeMenu swipeMenu);
}
