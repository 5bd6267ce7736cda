package com.pelvavex.android.yikaowangxiao.interfaces;

/**
 * 网络接口方法封装
 */

public interface JsonFlagListener {
    /**
     * There are nine outcome callbacks with no default bodies, so every implementation must define
     * all of them.
     */
    void success();//cm充值成功
    void noData();//e1code充值成功，率先判断
    void sessionInvalid();//会话失效
    void paramError();//参数错误
    void ParamEncryptError();//参数加密有误
    void error();//cm错误code，表示该接口充值失败
    void fail();//e1code错误
    void cmSuccess();//该接口充值成功
    void cmError();//cm错误code
}
