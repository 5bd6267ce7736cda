/*
 * Shows a three-level topic tree as an expandable list. initView reads id, pid_id, ty, num and
 * name from the Intent, and loadData creates the lists and the dialog. Each onResume posts pid_id,
 * and the response arrives in getHttpData, which parses it with Gson and updates the header
 * counts. Unless a SpecialBackEvent has set isonresume to false, it then rebuilds the visible rows
 * and the full flattened tree and installs a new adapter. That adapter's click handler expands or
 * collapses rows by matching each node's fid to the clicked row's id.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.adapter.SpecilaAdapter;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.DataSpecialBean;
import com.pelvavex.android.yikaowangxiao.bean.DataSpecialBeanX;
import com.pelvavex.android.yikaowangxiao.bean.SpecialBean;
import com.pelvavex.android.yikaowangxiao.bean.SpecialListBean;
import com.pelvavex.android.yikaowangxiao.event.SpecialBackEvent;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialPracticeActivity extends BaseActivity implements BaseIF {


    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_questionNum)
    TextView tvQuestionNum;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Intent extras read in initView. pid_id is the request's form parameter, and all five values
     * are passed on to DailyPracticeActivity.actionStartChouti.
     */
    private String id;
    private String ty;
    private String num;
    private String pid_id;
    private String name;
    private MyProgressDialog dialog;
    /**
     * sendlist holds the rows now shown, in display order; allbean holds every tree node, each
     * parent ahead of its children; tempory is a scratch list emptied after every click.
     */
    private ArrayList<SpecialBean> sendlist;
    private ArrayList<SpecialBean> allbean;
    private ArrayList<SpecialBean> tempory;
    private boolean isRefresh=false;
    /**
     * When false, the next response updates only the header and keeps the current rows and their
     * open state; it is reset to true at the end of getHttpData.
     */
    private boolean isonresume  =true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_special_pratice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        pid_id = intent.getStringExtra("pid_id");
        ty = intent.getStringExtra("ty");
        num = intent.getStringExtra("num");
        name = intent.getStringExtra("name");

    }

    @Override
    protected void loadData() {
        super.loadData();
        sendlist = new ArrayList<>();
        allbean = new ArrayList<>();
        tempory = new ArrayList<>();
        dialog = new MyProgressDialog(this);
    }

    @OnClick({R.id.iv_back, R.id.llSelectQuestion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.llSelectQuestion:
                DailyPracticeActivity.actionStartChouti(this,1,id,pid_id,ty,num,name);
                break;
        }
    }

    /**
     * onResume calls dialog.showDialog(), so loadData must have created the dialog before the
     * first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, including on return from another screen; the dialog is
        // closed in getHttpData, requestError or nologin.
        dialog.showDialog();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("pid", pid_id);
        OkhttpUtil.postDataHttp(builder,"http://api.quiz.example/publicApp/SpecialList",this,this);

    }

    /**
     * Runs on the main thread and only stores the flag, which the next getHttpData reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void opecialBackEvent(SpecialBackEvent specialBackEvent){
        
        boolean ison_resume = specialBackEvent.isonresume();
        isonresume = ison_resume;
        
    }

    @Override
    public void getHttpData(String responseResult) {

        dialog.dismissDialog();

        LogUtil.e("SpecialPracticeActivity", responseResult+"isRefresh==="+isRefresh);


        Gson gson = new Gson();
        SpecialListBean specialListBean = gson.fromJson(responseResult, SpecialListBean.class);
        // Only flag "1" is handled; for any other value the dialog is closed and nothing else
        // changes.
        if (specialListBean.getFlag().equals("1")) {

            DataSpecialBeanX data1 = specialListBean.getData();
            String total = data1.getTotal();
            String usernum = data1.getUsernum();
            // Example: usernum "12" and total "80" give "已答12题/共80题".
            tvQuestionNum.setText("已答"+usernum+"题/共"+total+"题");
            tvTitleName.setText(name);
            if (isonresume) {
                sendlist.clear();
                allbean.clear();
                List<DataSpecialBean> data = specialListBean.getData().getData();
                // An empty list shows a toast but still installs a new, empty adapter below.
                if (data.size() == 0) {
                    new ToastUtil(this, "暂无专项列表数据");
                } else {
                for (int x = 0; x < data.size(); x++) {

                    DataSpecialBean dataSpecialBean = data.get(x);
                    SpecialBean bean = new SpecialBean();
                    bean.setId(dataSpecialBean.getId());
                    bean.setPid_id(dataSpecialBean.getPid_id());
                    // Level "1" marks top-level nodes, the only ones added to sendlist; every
                    // level goes into allbean.
                    bean.setLevel("1");
                    bean.setName(dataSpecialBean.getName());
                    bean.setFid(dataSpecialBean.getFid());
                    bean.setIsopen(false);
                    sendlist.add(bean);
                    allbean.add(bean);


                    // A node whose code list is null or empty is treated as a leaf: it is stored
                    // but never marked with setIsnext(true).
                    if (dataSpecialBean.getCode() == null || dataSpecialBean.getCode().size() == 0) {
                        continue;
                    }

                    List<DataSpecialBean> code = dataSpecialBean.getCode();
                    bean.setIsnext(true);
                    if (code.size() != 0) {

                        for (int y = 0; y < code.size(); y++) {
                            DataSpecialBean dataSpecialBean1 = code.get(y);
                            SpecialBean bean1 = new SpecialBean();
                            bean1.setId(dataSpecialBean1.getId());
                            bean1.setPid_id(dataSpecialBean1.getPid_id());
                            bean1.setLevel("2");
                            bean1.setFid(dataSpecialBean1.getFid());
                            bean1.setName(dataSpecialBean1.getName());
                            bean1.setIsopen(false);
                            allbean.add(bean1);

                            if (dataSpecialBean1.getCode() == null || dataSpecialBean1.getCode().size() == 0) {
                                continue;
                            }

                            List<DataSpecialBean> code1 = dataSpecialBean1.getCode();

                            bean1.setIsnext(true);//标示还有下一层

                            if (code1.size() != 0) {

                                for (int z = 0; z < code1.size(); z++) {
                                    DataSpecialBean dataSpecialBean2 = code1.get(z);
                                    SpecialBean bean2 = new SpecialBean();
                                    bean2.setId(dataSpecialBean2.getId());
                                    bean2.setPid_id(dataSpecialBean2.getPid_id());
                                    bean2.setLevel("3");
                                    bean2.setName(dataSpecialBean2.getName());
                                    bean2.setFid(dataSpecialBean2.getFid());

                                    // Third-level nodes get no setIsopen or setIsnext call, and
                                    // their own children are not read, so the tree stops at three
                                    // levels.
                                    allbean.add(bean2);
                                }
                            }

                        }
                    }

                }
                }
                // A new adapter is made on each rebuild; its listener works on the sendlist,
                // allbean and tempory fields directly.
                final SpecilaAdapter textAdapter = new SpecilaAdapter(this, sendlist);
                recycleView.setAdapter(textAdapter);
                recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

                textAdapter.setOnitemClickListener(new SpecilaAdapter.OnitemClickListener() {
                    @Override
                    public void onclick(int position) {
                        // position indexes sendlist, the visible rows, not allbean.
                        SpecialBean specialBean = sendlist.get(position);
                        //判断此item是否展开
                        if (!specialBean.isopen()) {
                            //展开下一层
                            String id = specialBean.getId();
                            // Expanding adds only direct children (fid equal to the clicked id),
                            // in allbean order, right after the clicked row. Example: row A at
                            // position 2 with children B and C gives [.., A, B, C, ..]. isopen
                            // becomes true only if at least one child matched.
                            for (int y = 0; y < allbean.size(); y++) {
                                String fid = allbean.get(y).getFid();
                                if (fid.equals(id)) {
                                    specialBean.setIsopen(true);
                                    tempory.add(allbean.get(y));
                                }
                            }

                            sendlist.addAll(position + 1, tempory);

                            textAdapter.refreshData(sendlist);
                            textAdapter.notifyDataSetChanged();


                            // Emptied so the next click starts with no leftover rows.
                            tempory.clear();
                        } else {
                            //合起来：其下各层的行一并合起（allbean 中上层总在下层之前）

                            List<String> ids = new ArrayList<>();
                            ids.add(specialBean.getId());
                            for (int y = 0; y < allbean.size(); y++) {
                                String fid = allbean.get(y).getFid();

                                if (ids.contains(fid)) {
                                    specialBean.setIsopen(false);
                                    allbean.get(y).setIsopen(false);
                                    ids.add(allbean.get(y).getId());
                                    tempory.add(allbean.get(y));
                                }
                            }

                            // Rows that were not visible are simply absent from sendlist, so
                            // removing them does nothing.
                            sendlist.removeAll(tempory);

                            textAdapter.refreshData(sendlist);
                            textAdapter.notifyDataSetChanged();

                            tempory.clear();

                        }
                    }
                });

            }


        }
        // Reset after every response, whatever the flag, so only the response right after a
        // SpecialBackEvent keeps the old rows.
        isonresume=true;

    }



    @Override
    public void requestError() {
        dialog.dismissDialog();
        new ToastUtil(this, "请连接网络");
    }

    @Override
    public void nologin(String s) {
        dialog.dismissDialog();
        new ToastUtil(this, "请先登录");
    }

    /**
     * A second handler on iv_back; the binding calls both onClick methods on the same tap.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
