/*
 * Hands over an M3u8Bean together with its file name, plus message and dialog show/hide hooks.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.downloadvideo.bean.M3u8Bean;

public interface M3u8DataIF {
    void getM3u8Data(M3u8Bean mM3u8Bean, String fileName);

    void message(String message);

    void showDialog();

    void hideDialog();
}
