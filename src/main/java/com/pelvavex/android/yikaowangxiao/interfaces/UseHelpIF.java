/*
 * Delivers help content as a CommonProblemBean, or an error signal that carries no details.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.CommonProblemBean;

/**
 * use for 使用帮助
 */
public interface UseHelpIF {
    void setUseHelpData(CommonProblemBean commonProblemBean);
    void requestError();
}
