/*
 * Shows a list of knowledge points for the user's wrong or collected questions and lets the user
 * open one of them. loadData reads the intent extras and posts pid_id to one of two server
 * endpoints. getHttpData parses the reply with Gson. On success it fills a SpecialPracticeAdapter
 * and routes node clicks to either the parsing screen or a practice round. A
 * DeleteErrorKnowledgeEvent later rewrites the question totals shown on matching nodes. The
 * progress dialog opened before the request is closed in each of the three result callbacks.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.adapter.SpecialPracticeAdapter;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.DataSpecialBean;
import com.pelvavex.android.yikaowangxiao.bean.DeleteErrorKnowledgeEvent;
import com.pelvavex.android.yikaowangxiao.bean.ErrorKnowledgeListBean;
import com.pelvavex.android.yikaowangxiao.bean.Node;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;

import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ErrorKnowledgeActivity extends BaseActivity implements BaseIF {


    @BindView(R.id.iv_head_submit_error)
    ImageView ivHeadSubmitError;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Shown in loadData just before the request; getHttpData, requestError and nologin each
     * dismiss it.
     */
    private MyProgressDialog dialog;
    private String pid_id;
    private String from;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_error_knowledge;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // decorView is not declared in this class, so it comes from BaseActivity; the light status
        // bar flag asks for dark status bar icons.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        dialog = new MyProgressDialog(this);
        ivHeadSubmitError.setVisibility(View.GONE);
        Intent it = getIntent();
        pid_id = it.getStringExtra("pid_id");
        from = it.getStringExtra("from");
        name = it.getStringExtra("name");
        tvHeadTitle.setText(name);
        dialog.showDialog();
        // "1" posts to showError and "2" posts to showCollect, both with the same pid_id field.
        // The same from value is later parsed to an int and passed to the adapter.
        if (from.equals("1")) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("pid_id", pid_id);
            // This activity is passed both as context and as the BaseIF target, so the reply
            // arrives in getHttpData, requestError or nologin below.
            OkhttpUtil.postDataHttp(builder, "http://tiku.example/publicApp/showError", this, this);
        } else if (from.equals("2")) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("pid_id", pid_id);
            OkhttpUtil.postDataHttp(builder, "http://tiku.example/publicApp/showCollect", this, this);
        }


    }

    @Override
    public void getHttpData(String responseResult) {
        Gson gson = new Gson();
        ErrorKnowledgeListBean errorKnowledgeListBean = gson.fromJson(responseResult, ErrorKnowledgeListBean.class);
        // Only flag "1" builds the list; any other flag leaves the screen empty but still reaches
        // the dialog dismissal below.
        if (errorKnowledgeListBean.getFlag().equals("1")) {
            datas = errorKnowledgeListBean.getData().getData();


            // from is "1" or "2" here, so the adapter receives 1 or 2 as its mode.
            adapter = new SpecialPracticeAdapter(this, datas, Integer.parseInt(from));
            recycleView.setAdapter(adapter);
            recycleView.setLayoutManager(new LinearLayoutManager(this));
            adapter.setOnAnswerClickListener(new SpecialPracticeAdapter.OnAnswerClickListener() {
                @Override
                public void setAnswerClick(Node node, int isLeaf) {
                    // A total of "0" means the node has no questions, so only a toast is shown.
                    if (node.getTotal().equals("0")) {
                        new ToastUtil(ErrorKnowledgeActivity.this, "当前科目没有试题");
                    } else {
                        // isLeaf 2 opens ExamParsingActivity in mode 4 with "0" and the node's
                        // pid_id; any other value starts a practice round instead.
                        if (isLeaf == 2) {
                            ExamParsingActivity.actionECParse(ErrorKnowledgeActivity.this, 4, node.getPid_id(), "0", node.getName());
                        } else {
                            // Example: a total of "40" becomes "15" and a total of "9" stays "9".
                            // The comparison parses the string, so the total must be numeric.
                            String totalString = node.getTotal();
                            String total_num;
                            // at most 15 questions per practice round
                            if(Integer.parseInt(totalString)<=15){
                                total_num = totalString;
                            }else {
                                total_num = "15";
                            }
                            // The practice round is tagged "error" and receives both the node's id
                            // and its pid_id, plus the capped count.
                            DailyPracticeActivity.actionStartChouti(ErrorKnowledgeActivity.this, 1, node.getId(), node.getPid_id(),"error", total_num,node.getName());
                        }
                    }
                }
            });
        }
        dialog.dismissDialog();
    }

    @Override
    public void requestError() {
        new ToastUtil(this, "请连接网络");
        dialog.dismissDialog();

    }

    @Override
    public void nologin(String s) {
        dialog.dismissDialog();
        new ToastUtil(this, "请先登录");

    }

    private List<DataSpecialBean> datas;
    private SpecialPracticeAdapter adapter;
    private String name;

    /**
     * POSTING delivers the event on the thread that posted it. Every visible node whose pid_id
     * matches gets its total replaced by the event's num, and the adapter refreshes once per
     * match.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onDeleteKnowledgeEvent(DeleteErrorKnowledgeEvent event) {
        List<Node> nodes = adapter.getmVisableNodes();
        for (Node node : nodes) {
            if (node.getPid_id().equals(event.getPid_id())) {
                node.setTotal(event.getNum());
                adapter.notifyDataSetChanged();
            }
        }

    }

    @OnClick(R.id.iv_head_back)
    public void onClick() {
        this.finish();
    }
}
