/*
 * Delivers a PaperBean, or an error signal that carries no details.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.PaperBean;

public interface PaperIF {
    void setPaperData(PaperBean paperBean);
    void requestError();
}
