/*
 * Passes string lists for the left and middle columns, plus a callback for a message string.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import java.util.List;

/**
 * 专插本选项选中事件，联动传递左右数据
 */

public interface ZAddentionDataIF {
    void getLeftData(List<String> nums);
    void getMiddleData(List<String> majors);
    void message(String message);
}
