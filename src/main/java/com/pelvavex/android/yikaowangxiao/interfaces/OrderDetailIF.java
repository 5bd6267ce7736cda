/*
 * Same data and no-data pair as BaseTwoIF, plus message and dialog hooks, which are spelled
 * showdialog and hidedialog here.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

public interface OrderDetailIF {
    void getNetData(Object data);
    void noNetData();

    void message(String message);
    void showdialog();
    void hidedialog();
}
