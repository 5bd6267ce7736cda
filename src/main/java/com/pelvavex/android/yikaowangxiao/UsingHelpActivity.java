/*
 * Shows the usage-help screen: a header, two rows that open other help screens, and a
 * common-questions list built from a UseHelpControl request. The result comes back through the
 * UseHelpIF callbacks. setUseHelpData turns each question and its answer into a level-1 row and a
 * level-2 row. Tapping a level-1 row expands or collapses its answer inside the visible list.
 * Three lists share the state: arrayList holds the rows on screen, arrayList1 holds every question
 * followed by every answer, and arrayList2 is scratch space. The lists are created in initView,
 * and the progress dialog is created in loadData; both must exist before either callback runs.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.adapter.UsinghelpAdapter;
import com.pelvavex.android.yikaowangxiao.bean.CommonProblemBean;
import com.pelvavex.android.yikaowangxiao.bean.CommonProblemDataBean;
import com.pelvavex.android.yikaowangxiao.bean.TransFormBean;
import com.pelvavex.android.yikaowangxiao.control.UseHelpControl;
import com.pelvavex.android.yikaowangxiao.interfaces.UseHelpIF;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/*************使用帮助******************/
public class UsingHelpActivity extends BaseActivity implements UseHelpIF, AdapterView.OnItemClickListener {
    @BindView(R.id.headTitle)
    TextView headTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.rlCommonProblem)
    RelativeLayout rlCommonProblem;
    private MyProgressDialog mDialog;

    private UsinghelpAdapter usinghelpAdapter;

    /**
     * arrayList is the list shown and the one the adapter is built from; arrayList1 holds all
     * question rows first, then all answer rows; arrayList2 collects rows for one toggle and is
     * emptied at its end.
     */
    private ArrayList<TransFormBean> arrayList, arrayList1, arrayList2;



    @Override
    protected int getContentViewId() {
        return R.layout.activity_using_help2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
        }
        // setUseHelpData appends to these lists, so they must be created before the request's
        // callback arrives.
        arrayList = new ArrayList<>();
        arrayList1 = new ArrayList<>();
        arrayList2 = new ArrayList<>();

        headTitle.setText("使用帮助");
    }

    @Override
    protected void loadData() {
        // Both requestError and setUseHelpData dismiss this dialog, so it is shown before the
        // request is started.
        mDialog = new MyProgressDialog(this);
        mDialog.showDialog();

        new UseHelpControl(this, this, "appad", "83");
    }


    @OnClick({R.id.headBack, R.id.rl_operation, R.id.rl_function})
    public void onClick(View view) {
        // One Intent serves both navigation cases; the headBack case never uses it.
        Intent it = new Intent();
        switch (view.getId()) {
            case R.id.headBack:
                finish();
                break;
            case R.id.rl_operation:
                it.setClass(UsingHelpActivity.this, NoviceGuideActivity.class);
                startActivity(it);
                break;
            case R.id.rl_function:
                it.setClass(UsingHelpActivity.this, FunctionActivity.class);
                startActivity(it);
                break;
        }
    }

    @Override
    public void requestError() {
        mDialog.dismissDialog();
        new ToastUtil(UsingHelpActivity.this, "请先连接网络!");


    }

    @Override
    public void setUseHelpData(CommonProblemBean commonProblemBean) {
        mDialog.dismissDialog();
        // TextUtils.equals also handles a null status. Any status other than "1" leaves the
        // section and list untouched, though the dialog is still dismissed.
        if (TextUtils.equals("1", commonProblemBean.getStatus())) {
            rlCommonProblem.setVisibility(View.VISIBLE);

            List<CommonProblemDataBean> data = commonProblemBean.getData();
            // Each question becomes a level-1 row whose id is its index as text, for example "0",
            // "1", "2" for three questions. Its pid is "-1" to mark it as a parent. Here open=true
            // means the answer is not shown yet; the first tap expands it.
            for (int i = 0; i < data.size(); i++) {
                CommonProblemDataBean commonProblemDataBean = data.get(i);
                TransFormBean transFormBean = new TransFormBean();
                transFormBean.setLevle("1");
                transFormBean.setDesc(commonProblemDataBean.getTitle());
                String id = (i + "").trim();
                transFormBean.setId(id);
                transFormBean.setPid("-1");
                transFormBean.setOpen(true);
                arrayList.add(transFormBean);
                arrayList1.add(transFormBean);
            }

            //子节点,通过pid对应到各自的父结点
            for (int j = 0; j < data.size(); j++) {
                CommonProblemDataBean commonProblemDataBean1 = data.get(j);
                TransFormBean transFormBean1 = new TransFormBean();
                transFormBean1.setLevle("2");
                transFormBean1.setDesc(commonProblemDataBean1.getContent());
                String pid = (j + "").trim();
                transFormBean1.setPid(pid);
                arrayList1.add(transFormBean1);
            }


            //适配器
            usinghelpAdapter = new UsinghelpAdapter(this, arrayList);
            listView.setAdapter(usinghelpAdapter);
            listView.setOnItemClickListener(this);

        }
    }

    /**
     * Toggles the question at position. Example: arrayList is [Q0,Q1,Q2] and the user taps
     * position 1, where Q1 has open=true. The rows in arrayList1 with pid "1" are collected
     * ([A1]), inserted after Q1 to give [Q0,Q1,A1,Q2], and Q1 is marked open=false. A second tap
     * gathers the rows in arrayList with pid "1", removes them, and sets open back to true.
     */
    private void isOpen(int position) {
        TransFormBean transFormBean = arrayList.get(position);
        boolean open = transFormBean.isOpen();
        if (open) {
            String id = transFormBean.getId();
            for (int i = 0; i < arrayList1.size(); i++) {
                // Parent rows carry pid "-1" and are skipped, so only answer rows can be inserted.
                if (!arrayList1.get(i).getPid().equals("-1")) {
                    if (arrayList1.get(i).getPid().equals(id)) {
                        arrayList2.add(arrayList1.get(i));
                    }
                }
            }
            arrayList.get(position).setOpen(false);
            // Inserting at position + 1 puts the answer directly under its question and shifts
            // every later row down by the number of rows inserted.
            arrayList.addAll(position + 1, arrayList2);
            arrayList2.clear();

        } else {
            String id = transFormBean.getId();
            // Question rows have pid "-1", which never equals a numeric id, so only this
            // question's visible answers are collected.
            for (int z = 0; z < arrayList.size(); z++) {
                if (arrayList.get(z).getPid().equals(id)) {
                    arrayList2.add(arrayList.get(z));
                }
            }
            arrayList.get(position).setOpen(true);
            arrayList.removeAll(arrayList2);
            arrayList2.clear();
        }
        // The adapter is rebuilt and reattached after every toggle so the ListView shows the new
        // row order.
        usinghelpAdapter = new UsinghelpAdapter(this, arrayList);
        listView.setAdapter(usinghelpAdapter);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position indexes arrayList, which matches the rows on screen. Levels are only
        // "1" or "2", and only question rows react, so taps on answers do nothing.
        String levle = arrayList.get(i).getLevle();
        int j = Integer.parseInt(levle);
        switch (j) {
            case 1:
                isOpen(i);
                break;
        }
    }

}
