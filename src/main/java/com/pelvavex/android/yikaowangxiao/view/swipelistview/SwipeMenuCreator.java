/*
 * Callback contract whose create method receives a SwipeMenu for implementers to configure.
 */
package com.pelvavex.android.yikaowangxiao.view.swipelistview;

import com.pelvavex.android.yikaowangxiao.view.SwipeMenu;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);

}
