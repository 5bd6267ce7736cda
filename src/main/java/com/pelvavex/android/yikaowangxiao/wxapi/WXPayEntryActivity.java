/*
 * Receives the WeChat pay result and hands it on. onCreate builds an IWXAPI with the app id read
 * from SpUtil, and both onCreate and onNewIntent pass the current intent to handle. The SDK's
 * handleIntent then calls onResp, which posts a WechartEvent on the default EventBus and closes
 * the screen. The activity only relays the outcome and never shows anything itself.
 */
package com.pelvavex.android.yikaowangxiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvavex.android.yikaowangxiao.event.WechartEvent;
import com.pelvavex.android.yikaowangxiao.utils.ConstantUtils;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：把结果作为 WechartEvent 交给支付页，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, (String) SpUtil.get(this, ConstantUtils.WECAHRTAPPID, ""));
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the running instance is
        // reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // handleIntent returns false when the intent holds no WeChat data, so no callback will
        // arrive and the activity finishes at once instead of staying open.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses post an event, and the flag is true only for ERR_OK, so a cancel or
        // any other error code reaches subscribers as false.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WechartEvent(resp.errCode == BaseResp.ErrCode.ERR_OK));
        }
        finish();
    }
}
