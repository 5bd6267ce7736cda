/*
 * Paper search callbacks: a PaperBean result, a generic error, and a separate signal for no data.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.PaperBean;

public interface SearchPaperIF {
    void setSearchPaperData(PaperBean paperBean);
    void requestError();
    void getPageSeekFreeVipStudentNoDatA();
}
