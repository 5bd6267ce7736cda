/*
 * Adds nothing to OrderByAdapter; it only passes the activity and strings to its constructor.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;

import java.util.List;

/**
 * 搜课页分类面板的一级考试分类列表
 */
public class TypeleftAdapter extends OrderByAdapter {

    public TypeleftAdapter(Activity activity, List<String> list) {
        super(activity, list);
    }
}
