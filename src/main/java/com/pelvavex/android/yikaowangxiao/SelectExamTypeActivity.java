/*
 * Offers four exam types and saves the chosen one to the local user record, then moves on. The
 * arrays types and examIds are read by the same index 0–3 for each button. Each button builds a
 * new user bean with that index, id and name. It writes the bean under the tourist key or the
 * stored phone number, which loadData reads along with the start type. The first and fourth
 * buttons go on to SelectCityActivity with the type name as "position". The second and third open
 * MainActivity when startType is "1", or else just close.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;

public class SelectExamTypeActivity extends BaseActivity {


    /**
     * Parallel to examIds: the same index gives a type's display name and its id.
     */
    private String[] types = {"执业医师", "执业药师", "护士资格", "卫生职称"};
    private String[] examIds = {"1", "1023", "10734", "2"};

    @BindView(R.id.headBack)
    ImageView headBack;
    @BindView(R.id.headTitle)
    TextView headTitle;
    @BindView(R.id.headView)
    View headView;
    private String phone;
    private String startType;
    private boolean touise;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_exam_type;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Added to the same collector list that SelectCityActivity joins.
        ActivityCollector.examCityActivities.add(this);
        headTitle.setText("选择考试类别");
        headView.setVisibility(View.GONE);
        headBack.setImageResource(R.drawable.guanbikaoshileibie);
    }

    @Override
    protected void loadData() {
        // The click handlers read all three values. With no "startType" extra, startType is null,
        // and the checks against "1" then fail.
        touise = (boolean) SpUtil.get(this, "tourise_this",false);
        phone = UserDataUtil.getPhone(this);
        startType = getIntent().getStringExtra("startType");
    }


    @OnClick({R.id.headBack, R.id.select_one, R.id.select_two, R.id.select_three, R.id.select_four})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headBack:
                if (TextUtils.equals("1", startType)) {

                }
                // Head-back always finishes, whatever startType holds.
                finish();

                break;
            case R.id.select_one:
                // The index is saved as the exam position and selects both array entries. Example:
                // the second button uses index 1, so it saves id "1023" with the second name.
                int seletTypeName = 0;
                String singExamId0 = examIds[seletTypeName];
                String singExamName0 = types[seletTypeName];
                TableOfUserinfoBean tableOfUserinfoBean0 = new TableOfUserinfoBean();
                tableOfUserinfoBean0.setExamPostion(seletTypeName);
                tableOfUserinfoBean0.setExamId(singExamId0);
                tableOfUserinfoBean0.setExamName(singExamName0);
                // Tourist mode keys the record with the fixed "111111"; otherwise the logged-in
                // phone number is the key. In both cases the bean's phone field matches the key.
                if (touise){
                    tableOfUserinfoBean0.setPhone("111111");
                    GreenDaoUtil.updataUserData("111111",tableOfUserinfoBean0);
                }else{
                    tableOfUserinfoBean0.setPhone(phone);
                    GreenDaoUtil.updataUserData(phone, tableOfUserinfoBean0);
                }
                // The only difference between the branches is whether "startType" = "1" is passed
                // on. The city screen receives types[0] as the name to match.
                if (TextUtils.equals("1", startType)) {
                    Intent intent0 = new Intent();
                    intent0.putExtra("startType", "1");
                    intent0.putExtra("position", types[0]);
                    intent0.setClass(SelectExamTypeActivity.this, SelectCityActivity.class);
                    startActivity(intent0);
                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("position", types[0]);
                    intent1.setClass(SelectExamTypeActivity.this, SelectCityActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.select_two:
                int seletTypeName1 = 1;
                String singExamId1 = examIds[seletTypeName1];
                String singExamName1 = types[seletTypeName1];
                TableOfUserinfoBean tableOfUserinfoBean1 = new TableOfUserinfoBean();
                tableOfUserinfoBean1.setExamPostion(seletTypeName1);
                tableOfUserinfoBean1.setExamId(singExamId1);
                tableOfUserinfoBean1.setExamName(singExamName1);
                if (touise){
                    tableOfUserinfoBean1.setPhone("111111");
                    GreenDaoUtil.updataUserData("111111",tableOfUserinfoBean1);
                }else{
                    tableOfUserinfoBean1.setPhone(phone);
                    GreenDaoUtil.updataUserData(phone, tableOfUserinfoBean1);
                }

                // This type has no city step. On a "1" start the main screen opens; either way
                // this screen closes.
                if (TextUtils.equals("1", startType)) {
                    Intent intent = new Intent();
                    intent.setClass(SelectExamTypeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.select_three:
                int seletTypeName2 = 2;
                String singExamId2 = examIds[seletTypeName2];
                String singExamName2 = types[seletTypeName2];
                TableOfUserinfoBean tableOfUserinfoBean2 = new TableOfUserinfoBean();
                tableOfUserinfoBean2.setExamPostion(seletTypeName2);
                tableOfUserinfoBean2.setExamId(singExamId2);
                tableOfUserinfoBean2.setExamName(singExamName2);
                if (touise){
                    tableOfUserinfoBean2.setPhone("111111");
                    GreenDaoUtil.updataUserData("111111",tableOfUserinfoBean2);
                }else{
                    tableOfUserinfoBean2.setPhone(phone);
                    GreenDaoUtil.updataUserData(phone, tableOfUserinfoBean2);
                }
                if (TextUtils.equals("1", startType)) {
                    Intent intent = new Intent();
                    intent.setClass(SelectExamTypeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.select_four:
                int seletTypeName3 = 3;
                String singExamId3 = examIds[seletTypeName3];
                String singExamName3 = types[seletTypeName3];
                TableOfUserinfoBean tableOfUserinfoBean3 = new TableOfUserinfoBean();
                tableOfUserinfoBean3.setExamPostion(seletTypeName3);
                tableOfUserinfoBean3.setExamId(singExamId3);
                tableOfUserinfoBean3.setExamName(singExamName3);
                if (touise){
                    tableOfUserinfoBean3.setPhone("111111");
                    GreenDaoUtil.updataUserData("111111",tableOfUserinfoBean3);
                }else{
                    tableOfUserinfoBean3.setPhone(phone);
                    GreenDaoUtil.updataUserData(phone, tableOfUserinfoBean3);
                }
                // Same flow as the first button, but with the fourth type's name as the match key
                // on the city screen.
                if (TextUtils.equals("1", startType)) {

                    Intent intent0 = new Intent();
                    intent0.putExtra("startType", "1");
                    intent0.putExtra("position", types[3]);
                    intent0.setClass(SelectExamTypeActivity.this, SelectCityActivity.class);
                    startActivity(intent0);

                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("position", types[3]);
                    intent1.setClass(SelectExamTypeActivity.this, SelectCityActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }

}
