/*
 * Shows the course being bought, lets the user pick a coupon and places the order, then hands over
 * to the payment screen. initView fills the course views and the shared fields (courseId,
 * coursePriceStr) from the OrderConfirmBean extra. loadData then fetches the coupon lists for that
 * courseId. The coupon screen (request 500) returns a code and par value, which set couponCode and
 * the shown pay price. submitOrderData posts the order with couponCode and any delivery fields.
 * The resulting order code goes to PayTypeActivity (request 100), whose success result is passed
 * back up before this screen closes.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.bean.NoneIdTicket;
import com.pelvavex.android.yikaowangxiao.bean.OrderConfirmBean;
import com.pelvavex.android.yikaowangxiao.bean.SubmitOrderBean;
import com.pelvavex.android.yikaowangxiao.bean.UsedTicket;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.toolslibrary.utils.MyToast;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/*
* 订单确认页面下单
*
* */
public class OrderConfirmActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.courseHours)
    TextView courseHours;
    @BindView(R.id.courseEndTime)
    TextView courseEndTime;
    @BindView(R.id.coursePrice)
    TextView coursePrice;
    @BindView(R.id.courseImg)
    ImageView courseImg;
    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.userPhoneNum)
    EditText userPhoneNum;
    @BindView(R.id.userArea)
    EditText userArea;
    @BindView(R.id.payPrice)
    TextView payPrice;
    @BindView(R.id.orderArea)
    LinearLayout orderArea;
    @BindView(R.id.useState)
    TextView useState;
    @BindView(R.id.couponNum)
    TextView couponNum;

    /**
     * Kept as a field so the "think again" button's listener can cancel the same dialog that
     * popDialog showed.
     */
    private AlertDialog alertDialog;
    /**
     * Filled from the coupon list response and handed to CourseTicketActivity when the price row
     * is tapped.
     */
    private List<UsedTicket> availableTickets = new ArrayList<>();
    private List<UsedTicket> notAvailableTicket = new ArrayList<>();
    /**
     * Stays empty until a coupon comes back from request 500; it is sent as coupon_code either
     * way.
     */
    private String couponCode = "";
    /**
     * Raw price text from the bean; onActivityResult parses it with Double.parseDouble, so the
     * discount path needs it to be numeric.
     */
    private String coursePriceStr = "";
    private String order_code = "";
    private String courseId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActivityCollector.payActivities.add(this);
        // getCourseId is called on this result directly, so any screen that launches this one must
        // supply the "orderConfirmBean" extra.
        OrderConfirmBean orderConfirmBean = (OrderConfirmBean) getIntent().getSerializableExtra("orderConfirmBean");
        right.setVisibility(View.INVISIBLE);
        tvTitle.setText("订单确认");
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.zt_fh);
        courseId = orderConfirmBean.getCourseId();
        courseName.setText(orderConfirmBean.getCourseName());
        courseHours.setText(orderConfirmBean.getCourseHour() + "课时");
        courseEndTime.setText("有效期至" + orderConfirmBean.getCourseEndTime());
        coursePriceStr = orderConfirmBean.getCoursePrice();
        coursePrice.setText(coursePriceStr);
        // Starts at the full course price; only a chosen coupon changes it.
        payPrice.setText("￥" + coursePriceStr);
        Glide.with(this).load(orderConfirmBean.getCourseImageUrl()).into(courseImg);
        isDisplayArea(orderConfirmBean);
    }

    private void isDisplayArea(OrderConfirmBean orderConfirmBean) {
        // "0" hides the delivery fields and "1" shows them; any other value leaves the layout's
        // own visibility.
        if (orderConfirmBean.getComplimentaryBook().equals("0")) {
            orderArea.setVisibility(View.GONE);
        } else if (orderConfirmBean.getComplimentaryBook().equals("1")) {
            orderArea.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void loadData() {
        super.loadData();
        // The coupon request posts courseId, which initView sets from the intent bean.
        getTiketsData();
    }

    private void getTiketsData() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("course_id", courseId);
        OkhttpUtil.postOccAsynHttp(builder, "http://shop.example/app_coupon_v1/coupon_get_list/", this, new ResponseIF() {
            @Override
            public void getHttpData(String response) {
                try {
                    Gson gson = new Gson();
                    NoneIdTicket ticketInfo = gson.fromJson(response, NoneIdTicket.class);
                    // Both lists are appended from data.available and data.not_available, so they
                    // hold whatever the response returned for this course.
                    availableTickets.addAll(ticketInfo.getData().getAvailable());
                    notAvailableTicket.addAll(ticketInfo.getData().getNot_available());
                    // With no usable coupons only the count is hidden; useState keeps its layout
                    // text.
                    if (ticketInfo.getData().getAvailable().size() == 0) {
                        couponNum.setVisibility(View.GONE);
                    } else {
                        useState.setText("未使用");
                        couponNum.setText(ticketInfo.getData().getAvailable().size() + "张可用");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError() {

            }

            @Override
            public void nologin(String string) {

            }

            @Override
            public void requestErrorNet() {

            }
        });
    }

    @OnClick({R.id.back, R.id.llPrice, R.id.submitOrder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                popDialog();
                break;
            case R.id.llPrice:
                Intent intent = new Intent(OrderConfirmActivity.this, CourseTicketActivity.class);
                Bundle bundle = new Bundle();
                // ArrayList is Serializable, so the cast lets both lists travel in the bundle; 500
                // is the request code onActivityResult checks for the chosen coupon.
                bundle.putSerializable("available", (Serializable) availableTickets);
                bundle.putSerializable("notAvailable", (Serializable) notAvailableTicket);
                intent.putExtras(bundle);
                startActivityForResult(intent, 500);
                break;
            case R.id.submitOrder:
                // Name, phone and address are required only when the delivery area is shown;
                // otherwise the order goes straight through.
                if (orderArea.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(userName.getText().toString()) ||
                            TextUtils.isEmpty(userPhoneNum.getText().toString()) ||
                            TextUtils.isEmpty(userArea.getText().toString())) {
                        new MyToast(2, OrderConfirmActivity.this, getResources().getString(R.string.courseToastInfo));
                    } else {
                        submitOrderData();
                    }
                }else{
                    submitOrderData();
                }
                break;
        }
    }

    private void submitOrderData() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("course_id", courseId);
        builder.add("client_type", "3");
        builder.add("coupon_code", couponCode);
        // These fields are sent even when the delivery area is hidden, in which case they hold
        // whatever the EditTexts contain.
        builder.add("consignee", userName.getText().toString());
        builder.add("delivery_address", userArea.getText().toString());
        builder.add("consignee_phone", userPhoneNum.getText().toString());
        OkhttpUtil.postOccAsynHttp(builder, "http://shop.example/app_order_v1/order_add_2/", this, new ResponseIF() {
            @Override
            public void getHttpData(String response) {
                try {
                    Gson gson = new Gson();
                    SubmitOrderBean submitOrderBean = gson.fromJson(response, SubmitOrderBean.class);
                    // The order code is read before the flag is checked, so a response without
                    // data throws and reaches the catch below.
                    order_code = submitOrderBean.getData().getOrder_code();
                    // Payment opens only when the flag is 3 and an order code came back; flag 3
                    // with an empty code just shows the server's message.
                    if (submitOrderBean.getFlag() == 3) {
                        if (!TextUtils.isEmpty(order_code)) {
                            Intent intent = new Intent(OrderConfirmActivity.this, PayTypeActivity.class);
                            intent.putExtra("orderCode", order_code);
                            // Passes the displayed text, including the "￥" sign and any coupon
                            // discount, for example "￥79".
                            intent.putExtra("payPrice", payPrice.getText().toString());
                            startActivityForResult(intent, 100);
                            new MyToast(2, OrderConfirmActivity.this, submitOrderBean.getInfos());
                        } else {
                            new MyToast(2, OrderConfirmActivity.this, submitOrderBean.getInfos());
                        }

                    } else {
                        new MyToast(2, OrderConfirmActivity.this, "提交订单失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new MyToast(2, OrderConfirmActivity.this, "提交订单失败!");
                }
            }

            @Override
            public void requestError() {

            }

            @Override
            public void nologin(String string) {

            }

            @Override
            public void requestErrorNet() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same confirmation path as the title-bar back button
        // instead of closing at once.
        popDialog();
    }

    public void popDialog() {
        // Inflated without a parent because the dialog supplies its own container through setView.
        View view1 = LayoutInflater.from(this).inflate(R.layout.cancel_order_alert, null);
        final TextView textThink = (TextView) view1.findViewById(R.id.textThink);
        final TextView textSure = (TextView) view1.findViewById(R.id.textSure);
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view1);
        alertDialog.show();
        textThink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        textSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming closes this screen without a result, so the caller sees no RESULT_OK.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The payment screen signals success with "result" true; that is forwarded as "result1"
        // true so the caller also learns the order was paid.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            boolean resultData = data.getBooleanExtra("result", false);
            if (resultData) {
                Intent intent = new Intent();
                intent.putExtra("result1", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == 500 && resultCode == RESULT_OK) {
            // The coupon screen returns its code, which the next submit sends, and its face value
            // as a string.
            couponCode = data.getExtras().getString("code");
            String parValue = data.getExtras().getString("parValue");
            DecimalFormat df = new DecimalFormat("#.##");
            // The value is shown as a parsed double, so "20" appears as "￥20.0".
            useState.setText("￥" + Double.parseDouble(parValue));
            useState.setTextColor(ContextCompat.getColor(OrderConfirmActivity.this, R.color.color_f60));
            // Example: price "99.9" and coupon "20" give 79.9, and "#.##" shows "￥79.9". An equal
            // price and coupon take the else branch and show "￥0".
            if ((Double.parseDouble(coursePriceStr) - Double.parseDouble(parValue)) != 0) {
                payPrice.setText("￥" + df.format(Double.parseDouble(coursePriceStr) - Double.parseDouble(parValue)));
            } else {
                payPrice.setText("￥" + df.format(0));
            }
        }
        // Called last, after this screen's own request codes have been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
