/*
 * Two callbacks: untyped response data as an Object, which implementers must cast, or a no-data
 * signal.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

/**
 *  crm网络接口
 */

public interface BaseTwoIF {
    void getNetData(Object data);
    void noNetData();
}
