/*
 * Shows one order's details and the actions the user can take on it. OrderDetailControl is built
 * with the order and course ids from the intent, fetches the data, and calls back through
 * OrderDetailIF (dialog show/hide, messages, getNetData). getNetData stores orderCode and payPrice
 * for the pay button, and payStatus stores status, which reSignUp reads. Back and cancel both
 * finish with RESULT_OK. Pay opens PayTypeActivity and closes this screen, and sign-up or a tap on
 * any list row opens CourseDetailActivity.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.adapter.PackagesAdapter;
import com.pelvavex.android.yikaowangxiao.bean.Courses;
import com.pelvavex.android.yikaowangxiao.bean.OrderDetailsBean;
import com.pelvavex.android.yikaowangxiao.control.OrderDetailControl;
import com.pelvavex.android.yikaowangxiao.interfaces.OrderDetailIF;
import com.pelvavex.android.yikaowangxiao.utils.DateUtils;
import com.pelvavex.android.yikaowangxiao.utils.DensityUtil;
import com.pelvavex.android.yikaowangxiao.view.ProgressDialog;

public class OrderDetailActivity extends BaseActivity implements OrderDetailIF,AdapterView.OnItemClickListener{
    @BindView(R.id.cancelRl)
    LinearLayout cancelRl;
    @BindView(R.id.order_nums)
    TextView orderNums;
    @BindView(R.id.pay_way)
    TextView payWay;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.course_money)
    TextView courseMoney;
    @BindView(R.id.youhui)
    TextView youhui;
    @BindView(R.id.should_pay)
    TextView shouldPay;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.baseRl)
    RelativeLayout baseRl;
    @BindView(R.id.unusedRl)
    LinearLayout unusedRl;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.back)
    ImageView back;

    /**
     * Shown and hidden by the controller through showdialog and hidedialog while the request runs.
     */
    public ProgressDialog dialog;
    private OrderDetailControl control;
    private String orderId;
    private String courseId;
    private String dataFrom;
    /**
     * orderCode, payPrice and status stay null until getNetData runs, so the pay button and
     * reSignUp use nulls if tapped earlier.
     */
    private String orderCode;
    private String payPrice;
    private String status;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dialog = new ProgressDialog(this);
        // getColor(int) on Resources gives the divider colour, and its height is 1dp converted to
        // pixels.
        lv.setDivider(new ColorDrawable(getResources().getColor(R.color.color_df)));
        lv.setDividerHeight(DensityUtil.dip2px(this, 1));
        orderId = getIntent().getStringExtra("order_id");
        courseId = getIntent().getStringExtra("course_id");
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.zt_fh);
        tvTitle.setText("订单详情");
        // The controller gets this activity as its callback, so results arrive in getNetData and
        // the other OrderDetailIF methods.
        control = new OrderDetailControl(this, orderId, courseId);
        control.getOrderDetailData();
        setLinsener();
    }

    private void setLinsener(){
        lv.setOnItemClickListener(this);
    }

    private void reSignUp(){
        // Status "1" sends flag "1"; every other status, including a null status before data
        // arrives, sends "2".
        String flag = "2";
        if("1".equals(status)){
            flag = "1";
        }
        Intent intent = new Intent();
        intent.putExtra("flag",flag);
        intent.putExtra("course_id",courseId);
        intent.setClass(this,CourseDetailActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.back, R.id.cancel, R.id.pay,R.id.signUp})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.cancel:
                // The activity finishes right after starting the cancel, without waiting for its
                // outcome.
                control.cancelOrder();
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.pay:
                Intent intent = new Intent(this,PayTypeActivity.class);
                intent.putExtra("orderCode",orderCode);
                intent.putExtra("payPrice",payPrice);
                startActivity(intent);
                // This screen closes as payment starts, so nothing from PayTypeActivity returns
                // here.
                finish();
                break;
            case R.id.signUp:
                reSignUp();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row of the list leads to the same re-sign-up action, whatever its position.
        switch (parent.getId()){
            case R.id.lv:
                reSignUp();
                break;
        }
    }

    private void payStatus(OrderDetailsBean list) {
        status = list.getData().getOrder_status();
        // status must be non-null here; "0" shows the unpaid block, "1" the payment details, "4"
        // the cancelled block, and any other value changes nothing.
        if (status.equals("0")){
            unusedRl.setVisibility(View.VISIBLE);
            payWay.setText("订单状态：未付款");
        }else if (status.equals("1")){
            payWay.setVisibility(View.VISIBLE);
            courseMoney.setVisibility(View.VISIBLE);
            youhui.setVisibility(View.VISIBLE);
            shouldPay.setVisibility(View.VISIBLE);
            payTime.setVisibility(View.VISIBLE);
            // Pay type "1" is shown as online payment; every other value is shown as bank payment.
            if (list.getData().getPay_type().equals("1")) {
                payWay.setText("支付方式：在线支付");
            }else{
                payWay.setText("支付方式：银行付款");
            }
            courseMoney.setText("课程金额：¥" + list.getData().getCourse_price());
            youhui.setText("优惠金额：¥" + list.getData().getCoupon_price());
            shouldPay.setText("应付金额：¥" + list.getData().getPay_fee());
            payTime.setText("下单时间：" + DateUtils.changeTimeToMin(list.getData().getOrder_time()));
        }else if (status.equals("4")){
            cancelRl.setVisibility(View.VISIBLE);
            payWay.setText("订单状态：已取消");
        }
    }

    private void packages(OrderDetailsBean list) {

        // Only the first course's is_package decides the layout, so the courses list must hold at
        // least one entry.
        String type = list.getData().getCourses().get(0).getIs_package();
        if (type.equals("1")){
            tv2.setVisibility(View.VISIBLE);
            lv.setVisibility(View.VISIBLE);
            tv2.setText(list.getData().getCourses().get(0).getCourse_title());
            // Package mode passes the first course's package list and leaves the course list null;
            // type "2" below does the opposite.
            PackagesAdapter adapter = new PackagesAdapter(this,list.getData().getCourses().get(0).getCourse_package_list(),null);
            lv.setAdapter(adapter);
        }else if (type.equals("2")){
            lv.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.GONE);
            PackagesAdapter adapter = new PackagesAdapter(this,null,list.getData().getCourses());
            lv.setAdapter(adapter);
        }
    }

    @Override
    public void getNetData(Object data) {
        OrderDetailsBean list = (OrderDetailsBean) data;
        // The base layout is shown only after data arrives, so a failed request leaves the screen
        // blank.
        baseRl.setVisibility(View.VISIBLE);
        orderCode = list.getData().getOrder_code();
        payPrice = list.getData().getPay_fee();
        orderNums.setText("订单："+orderCode);
        payStatus(list);
        packages(list);
    }

    @Override
    public void noNetData() {

    }

    @Override
    public void showdialog() {
        dialog.showDialog();
    }

    @Override
    public void hidedialog() {
        dialog.cancelDialog();
    }

    @Override
    public void message(String text) {
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
    }

}
