/*
 * One banner: the address of the image to show and the url of the web page opened on tap, readable
 * only through getters.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 轮播图：图片地址与点击打开的网页
 */
public class FindAdBeanData {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "FindAdBeanData{img='" + img + "', url='" + url + "'}";
    }
}
