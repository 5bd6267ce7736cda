/*
 * Lets the user report a problem with one question. Six tappable rows each toggle an error
 * category, a text box takes a free description, and the header submit button posts the chosen
 * categories and text to the feedback endpoint. The question and exam paper ids come from the
 * launching Intent in loadData. Selection state lives in six booleans plus the feedTypes map,
 * which holds the label text of each checked row; submit reads only the map. When the response
 * flag is "1" the screen hides the keyboard and closes, and the server message is toasted either
 * way.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.CollectBean;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;

public class TestErrorActivity extends BaseActivity implements BaseIF {


    @BindView(R.id.iv_error0)
    ImageView ivError0;
    @BindView(R.id.tv_error0)
    TextView tvError0;
    @BindView(R.id.iv_error1)
    ImageView ivError1;
    @BindView(R.id.tv_error1)
    TextView tvError1;
    @BindView(R.id.iv_error2)
    ImageView ivError2;
    @BindView(R.id.tv_error2)
    TextView tvError2;
    @BindView(R.id.iv_error3)
    ImageView ivError3;
    @BindView(R.id.tv_error3)
    TextView tvError3;
    @BindView(R.id.iv_error4)
    ImageView ivError4;
    @BindView(R.id.tv_error4)
    TextView tvError4;
    @BindView(R.id.iv_error5)
    ImageView ivError5;
    @BindView(R.id.tv_error5)
    TextView tvError5;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Each flag mirrors whether its row is checked. On the next tap it decides whether the row's
     * label is put into feedTypes or removed from it.
     */
    private boolean isSelected0 = false;
    private boolean isSelected1 = false;
    private boolean isSelected2 = false;
    private boolean isSelected3 = false;
    private boolean isSelected4 = false;
    private boolean isSelected5 = false;
    private View decorView;
    private String question_id;
    private String exampaper_id;
    /**
     * Keyed "error0" to "error5", with one entry per checked row whose value is that row's label
     * text. The map's size is the number of checked rows.
     */
    private HashMap<String,String> feedTypes = new HashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_test_error;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs on API 22 and above. Setting SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on its own replaces
        // any other system UI visibility flags on the decor view and requests dark status bar
        // icons.
        if (Build.VERSION.SDK_INT>21){
            decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        Intent intent = getIntent();
        // Either id is null if the launching Intent lacks it, and in that case submit sends
        // nothing.
        question_id = intent.getStringExtra("question_id");
        exampaper_id = intent.getStringExtra("exampaper_id");

        etDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against a fixed 60, so 12 characters give "12/60". The
                // text itself is not trimmed here.
                tvNum.setText(s.length()+ "/60");
            }
        });
    }

    @OnClick({R.id.iv_head_back,R.id.tv_head_submit, R.id.ll_error0,
            R.id.ll_error1, R.id.ll_error2, R.id.ll_error3,
            R.id.ll_error4, R.id.ll_error5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_back:
                //隐藏键盘
                View focusView = getWindow().peekDecorView();
                if (focusView != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.ll_error0:
                // A tap flips the row's flag and keeps the map and check icon in step with it. The
                // first tap puts "error0" with its label and shows the selected icon. A second tap
                // removes the entry and restores the unselected icon, which leaves the map as it
                // was. The other five rows work the same way with their own key.
                isSelected0 = !isSelected0;
                if (isSelected0){
                    feedTypes.put("error0",tvError0.getText().toString());
                    ivError0.setImageResource(R.drawable.dingdanxuanze_xuanzhong);
                }else{
                    feedTypes.remove("error0");
                    ivError0.setImageResource(R.drawable.dingdanxuanze_weixuan);
                }
                break;
            case R.id.ll_error1:
                isSelected1 = !isSelected1;
                if (isSelected1){
                    feedTypes.put("error1",tvError1.getText().toString());
                    ivError1.setImageResource(R.drawable.dingdanxuanze_xuanzhong);
                }else{
                    feedTypes.remove("error1");
                    ivError1.setImageResource(R.drawable.dingdanxuanze_weixuan);
                }
                break;
            case R.id.ll_error2:
                isSelected2 = !isSelected2;
                if (isSelected2){
                    feedTypes.put("error2",tvError2.getText().toString());
                    ivError2.setImageResource(R.drawable.dingdanxuanze_xuanzhong);
                }else{
                    feedTypes.remove("error2");
                    ivError2.setImageResource(R.drawable.dingdanxuanze_weixuan);
                }
                break;
            case R.id.ll_error3:
                isSelected3 = !isSelected3;
                if (isSelected3){
                    feedTypes.put("error3",tvError3.getText().toString());
                    ivError3.setImageResource(R.drawable.dingdanxuanze_xuanzhong);
                }else{
                    feedTypes.remove("error3");
                    ivError3.setImageResource(R.drawable.dingdanxuanze_weixuan);
                }
                break;
            case R.id.ll_error4:
                isSelected4 = !isSelected4;
                if (isSelected4){
                    feedTypes.put("error4",tvError4.getText().toString());
                    ivError4.setImageResource(R.drawable.dingdanxuanze_xuanzhong);
                }else{
                    feedTypes.remove("error4");
                    ivError4.setImageResource(R.drawable.dingdanxuanze_weixuan);
                }
                break;
            case R.id.ll_error5:
                isSelected5 = !isSelected5;
                if (isSelected5){
                    feedTypes.put("error5",tvError5.getText().toString());
                    ivError5.setImageResource(R.drawable.dingdanxuanze_xuanzhong);
                }else{
                    feedTypes.remove("error5");
                    ivError5.setImageResource(R.drawable.dingdanxuanze_weixuan);
                }
                break;
            case R.id.tv_head_submit:
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the checked labels with commas, adding a comma only when another entry
                // follows. Two checked rows labelled A and B give "A,B" with no trailing comma.
                // HashMap iteration order is unspecified, so the labels need not appear in row
                // order.
                Iterator<Map.Entry<String, String>> iterator = feedTypes.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, String> next = iterator.next();
                    String value = next.getValue();
                    stringBuilder.append(value);
                    if (iterator.hasNext()) {
                        stringBuilder.append(",");
                    }
                }
                // At least one category is required, and with none checked a toast asks the user
                // to choose one. If categories are checked but either id is empty, no request is
                // sent and no message is shown.
                if (feedTypes.size()>0){
                    if (!TextUtils.isEmpty(question_id)&&!TextUtils.isEmpty(exampaper_id)){
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("question_id",question_id);
                        builder.add("exampaper_id",exampaper_id);
                        builder.add("feedtype", stringBuilder.toString());
                        builder.add("content",etDescribe.getText().toString());
                        // The form carries question_id, exampaper_id, the joined feedtype string,
                        // the description text and a constant source of "3". This activity is
                        // passed as the BaseIF callback, so the response arrives in getHttpData.
                        builder.add("source", "3");
                        OkhttpUtil.postDataHttp(builder,"http://m.quiz.example/publicApp/FeedBack",this,this);
                    }
                } else {
                    new ToastUtil(this,"请先选择遇到的问题");
                }
                break;
        }
    }

    @Override
    public void getHttpData(String responseResult) {
        Gson gson = new Gson();
        // The response is parsed as CollectBean, and a flag of "1" means the report was accepted.
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        CollectBean feedBean = gson.fromJson(responseResult, CollectBean.class);
        if (feedBean.getFlag().equals("1")){
            //隐藏键盘
            View focusView = getWindow().peekDecorView();
            if (focusView != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
            finish();
        }
        // Runs for both outcomes, so the server's message appears whether or not the screen
        // closed.
        new ToastUtil(this,feedBean.getMsg());
    }

    @Override
    public void requestError() {

    }

    @Override
    public void nologin(String message) {

    }
    @Override
    public void onBackPressed() {
        //隐藏键盘
        View focusView = getWindow().peekDecorView();
        if (focusView != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        super.onBackPressed();
    }
}
