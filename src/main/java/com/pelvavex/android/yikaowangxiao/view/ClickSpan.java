/*
 * A clickable text span holding a Context and a source string; a tap builds an Intent for
 * ImageViewSmoothActivity, puts the string under the "src" extra, and starts it from that same
 * Context.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelvavex.android.yikaowangxiao.ImageViewSmoothActivity;

public class ClickSpan extends ClickableSpan {

    private Context mContext;
    private String src;
    public ClickSpan(Context context,String src) {//接收Context 对象
        super();
        this.mContext = context;
        this.src=src;
    }
    @Override
    public void onClick(View widget) {      // 打开图片查看页
        Intent intent=new Intent(mContext, ImageViewSmoothActivity.class);
        intent.putExtra("src",src);
        mContext.startActivity(intent);

    }
}
