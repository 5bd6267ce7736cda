/*
 * Lets the user pick one of two payment channels for an order, starts the payment, and reports
 * success back to the calling screen. The order code and price arrive as intent extras. Tapping a
 * row records the choice in flag and swaps the highlight, and confirmPay posts the order code to
 * that channel's server endpoint. For Alipay, the returned param string goes to PayTask on a
 * worker thread, and the status is posted to mHandler on the main thread. For WeChat, the server's
 * signed fields fill a PayReq sent through an IWXAPI registered with the returned app id, and the
 * outcome arrives later as a WechartEvent. Both success paths set RESULT_OK with "result" true
 * before finishing.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.bean.SubmitOrderBean;
import com.pelvavex.android.yikaowangxiao.event.WechartEvent;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.ConstantUtils;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.PayResult;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.toolslibrary.utils.MyToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_wxPay)
    RelativeLayout rlWxPay;
    @BindView(R.id.rl_zfbPay)
    RelativeLayout rlZfbPay;
    @BindView(R.id.confirmPay)
    TextView confirmPay;
    @BindView(R.id.wxCheckBox)
    ImageView wxCheckBox;
    @BindView(R.id.zfbCheckBox)
    ImageView zfbCheckBox;
    /**
     * Selected channel: 0 until a row is tapped, 1 after the WeChat row, 2 after the Alipay row;
     * confirmPay reads it to decide which request to send.
     */
    private int flag = 0;
    /**
     * Message code for Alipay results on mHandler; onEvent uses what = 2 for its delayed finish,
     * so the two values must stay distinct.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Written on the Alipay worker thread; only its status string is forwarded to mHandler.
     */
    private PayResult payResult;
    private String orderCode;
    private String payPrice;
    /**
     * Stays null until regToWx runs inside the WeChat order response, and is replaced on each
     * WeChat attempt.
     */
    private IWXAPI iwxapi;


    @Override
    public void finish() {
        // Every exit goes through here, including the handler-driven finishes, so each one plays
        // the close animation.
        super.finish();
        //设置返回时动画
        overridePendingTransition(0, R.anim.close);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_type;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActivityCollector.payActivities.add(this);
        // Both extras are used as given; a missing payPrice makes the button read "确认支付 null"
        // through string concatenation.
        payPrice = getIntent().getStringExtra("payPrice");
        orderCode = getIntent().getStringExtra("orderCode");
        tvTitle.setText("订单确认");
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.zt_fh);
        confirmPay.setText("确认支付 " + payPrice);
    }



    @OnClick({R.id.back, R.id.rl_wxPay, R.id.rl_zfbPay, R.id.confirmPay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_wxPay:
                flag = 1;
                rlWxPay.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
                wxCheckBox.setImageDrawable(getResources().getDrawable(R.drawable.ddqr_dui));
                rlZfbPay.setBackgroundColor(getResources().getColor(R.color.color_f));
                zfbCheckBox.setImageDrawable(getResources().getDrawable(R.drawable.ddqr_mo));
                break;
            case R.id.rl_zfbPay:
                flag = 2;
                rlWxPay.setBackgroundColor(getResources().getColor(R.color.color_f));
                wxCheckBox.setImageDrawable(getResources().getDrawable(R.drawable.ddqr_mo));
                rlZfbPay.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
                zfbCheckBox.setImageDrawable(getResources().getDrawable(R.drawable.ddqr_dui));
                break;
            case R.id.confirmPay:
                // With no row chosen (flag 0), only a toast is shown and no request is sent.
                if (flag == 2) {
                    payMoney(orderCode);


                } else if (flag == 1) {

                    payMoneyWechart(orderCode);
                } else {
                    new MyToast(2, this, "请先选择支付方式");
                }
                break;
        }
    }
    //微信支付的操作结果通过EventBus传回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WechartEvent event) {
        // isB() true means the WeChat payment succeeded. The result is set at once, but finish
        // runs 500 ms later through mHandler message 2.
        if (event.isB()) {
            //支付成功返回处理
            Intent intent = new Intent();
            intent.putExtra("result", true);
            setResult(RESULT_OK, intent);
            //延迟退出本页面
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    mHandler.sendEmptyMessage(2);
                }
            }, 500);
        } else {
            new MyToast(2, this, "支付失败!");
        }
    }

    /**
     * The field is initialised while the activity is built on the main thread, so handleMessage
     * runs on the UI thread and may touch views and call finish.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {


                case SDK_PAY_FLAG: {
                    // msg.obj carries the status from PayResult. Only an exact "9000" counts as
                    // success; any other value, null included, shows a failure toast and keeps the
                    // page open so the user can try again.
                    String resultStatus = (String) msg.obj;
                    if (TextUtils.equals(resultStatus, "9000")) {

                        Intent intent = new Intent();
                        intent.putExtra("result", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        new MyToast(2, PayTypeActivity.this, "支付失败!");
                    }
                    break;
                }
                case 2:
                    finish();
                    break;
            }

        }

        ;
    };


    /**
     * Posts order_code to the WeChat order endpoint and parses the response on a new thread. It
     * then registers the app id from the response and hands a PayReq to the WeChat client.
     */
    private void payMoneyWechart(String order_code) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("order_code", order_code);

        String requestUrl = "https://pay.example/app_order_v1/create_wx_pay_order/";
        OkhttpUtil.postOccAsynHttp(builder, requestUrl, PayTypeActivity.this, new ResponseIF() {
            @Override
            public void getHttpData(final String response) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONObject and getString throw JSONException when a key is
                            // missing; the catch below only prints it, so no payment request is
                            // sent.
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            String appid = jsonData.getString("appid");
                            final String partnerid = jsonData.getString("partnerid");
                            String prepayid = jsonData.getString("prepayid");
                            String packageX = jsonData.getString("package");
                            String noncestr = jsonData.getString("noncestr");
                            String timestamp = jsonData.getString("timestamp");
                            String sign = jsonData.getString("sign");

                            // If any of the seven fields is empty, the method returns quietly and
                            // the user sees no message.
                            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(partnerid) || TextUtils.isEmpty(prepayid) || TextUtils.isEmpty(packageX) || TextUtils.isEmpty(noncestr) || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(sign)) {
                                return;
                            }


                            // This must come before sendReq because it creates iwxapi. The app id
                            // is also saved in shared storage under ConstantUtils.WECAHRTAPPID.
                            regToWx(appid);
                            SpUtil.put(PayTypeActivity.this, ConstantUtils.WECAHRTAPPID, appid);
                            PayReq request = new PayReq();
                            request.appId = appid;
                            request.partnerId = partnerid;
                            request.prepayId = prepayid;
                            request.packageValue = packageX;
                            request.nonceStr = noncestr;
                            request.timeStamp = timestamp;
                            request.sign = sign;
                            LogUtil.e("TAG", request.toString() + "444444444444444444444444444444444444444444444444444444444444444444444444444444");
                            // The payment result does not come back here; it arrives as a
                            // WechartEvent handled by onEvent.
                            iwxapi.sendReq(request);
                            LogUtil.e("TAG", "33333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void requestError() {

            }

            @Override
            public void requestErrorNet() {

            }

            @Override
            public void nologin(String response) {

            }
        });
    }


    /**
     * 将应用注册到微信
     */
    private void regToWx(String appid) {
        // A new client is built on each call and registered with the same app id that the PayReq
        // carries.
        iwxapi = WXAPIFactory.createWXAPI(this, appid, true);
        iwxapi.registerApp(appid);
    }


    /**
     * Posts order_code to the Alipay info endpoint, then runs PayTask with the returned order
     * string and sends its status to mHandler.
     */
    private void payMoney(String order_code) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("order_code", order_code);

        String requestUrl = "https://pay.example/app_order_v1/get_pay_info/";
        OkhttpUtil.postOccAsynHttp(builder, requestUrl, PayTypeActivity.this, new ResponseIF() {
            @Override
            public void getHttpData(String response) {
                try {
                    Gson gson = new Gson();
                    SubmitOrderBean submitOrderBean = gson.fromJson(response, SubmitOrderBean.class);
                    // param is read before flag is checked, so a response with no data object
                    // throws here. The broad catch below then swallows the error.
                    String param = submitOrderBean.getData().getParam();
                    // Only flag 1 starts payment; any other flag, or an empty param, ends
                    // silently.
                    if (submitOrderBean.getFlag() == 1) {//获取成功，开始支付
                        if (TextUtils.isEmpty(param)) {
                            return;
                        }
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 waits for the payment to finish before it returns, so it
                                // runs on its own thread and its status reaches the UI only
                                // through mHandler.
                                PayTask alipay = new PayTask(PayTypeActivity.this);
                                Map<String, String> result = alipay.payV2(param, true);
                                payResult = new PayResult(result);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = payResult.getResultStatus();
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError() {

            }

            @Override
            public void requestErrorNet() {

            }

            @Override
            public void nologin(String response) {

            }
        });
    }


}
