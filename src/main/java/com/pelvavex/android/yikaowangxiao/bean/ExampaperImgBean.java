/*
 * Pairs an image marker found in question text (imgkey) with the image address (src). It is
 * Serializable, so lists of it can be serialized along with other question data.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;

/**
 * 题中图片：imgkey 为文本中的图片标记，src 为图片地址
 */
public class ExampaperImgBean implements Serializable {
    private String imgkey;
    private String src;

    public String getImgkey() {
        return imgkey;
    }

    public void setImgkey(String imgkey) {
        this.imgkey = imgkey;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
