/*
 * Shows a collapsible tree of practice subjects in a RecyclerView, with one item_special_practice
 * row per visible node. TreeHelper first turns the DataSpecialBean list into the full node list,
 * then fills mVisableNodes from it; only mVisableNodes drives the item count and binding. Each row
 * picks a connector icon from the node's root, leaf and expanded flags, and a divider from whether
 * the next row starts a new root. Tapping the row header passes the position and both lists to
 * TreeHelper.expandOrCollapse. The answer area reports the node to the registered listener, and
 * the error icon opens ExamParsingActivity.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvavex.android.yikaowangxiao.ExamParsingActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.DataSpecialBean;
import com.pelvavex.android.yikaowangxiao.bean.Node;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.utils.TreeHelper;

import java.util.ArrayList;
import java.util.List;

public class SpecialPracticeAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private TreeHelper treeHelper;
    private Activity mActivity;
    private List<Node> mVisableNodes;      // 展示在界面上的item数据
    private final List<Node> mAllNodes;    // 数据源

    /**
     * Fixed for the adapter's whole life, so the visibility that show sets for each type is the
     * same on every row and needs no reset when a holder is recycled.
     */
    private int type; // 1错题库 2答题卡

    private OnAnswerClickListener onAnswerClickListener;

    public interface OnAnswerClickListener{
        void setAnswerClick(Node node,int type);
    }

    /**
     * The visible list is filled before any binding, so getItemCount has a value as soon as the
     * adapter is attached.
     */
    public SpecialPracticeAdapter(Activity mActivity, List<DataSpecialBean> data, int type) {
        this.mActivity = mActivity;
        inflater = LayoutInflater.from(mActivity);
        treeHelper = new TreeHelper();
        mVisableNodes = new ArrayList<>();
        mAllNodes = treeHelper.converData2Node(data);
        treeHelper.filterVisableDatas(mVisableNodes, mAllNodes);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_special_practice,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Binding is handed to the holder's show, which reads the node at this position from the
        // visible list.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.show(position);
    }

    @Override
    public int getItemCount() {
        return mVisableNodes.size();
    }


    public void setOnAnswerClickListener(OnAnswerClickListener onAnswerClickListener){
        this.onAnswerClickListener = onAnswerClickListener;
    }

    /**
     * Returns the live list itself, not a copy. Callers see later expand and collapse changes, and
     * any change they make alters the rows shown.
     */
    public List<Node> getmVisableNodes(){
        return mVisableNodes;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_error_look)
        ImageView ivErrorLook; // 查看错题
        @BindView(R.id.rl_expand)
        RelativeLayout rlExpand;
        @BindView(R.id.ll_answer)
        LinearLayout llAnswer; // 做题入口
        @BindView(R.id.tv_name)
        TextView tvName;       // 科目名称
        @BindView(R.id.tv_total)
        TextView tvTotal;      // 总共多少道题
        @BindView(R.id.topLine)
        ImageView topLine;
        @BindView(R.id.iv_node)
        ImageView ivNode;
        @BindView(R.id.view_thin_divide)
        View viewThinDivide;     //节点之间的分割线
        @BindView(R.id.view_rough_divide)
        View viewRoughDivide;
        @BindView(R.id.bottomLine)
        ImageView bottomLine;//距离底部的线
        @BindView(R.id.iv_right)
        ImageView ivRight;  // 往右箭头 在答题卡
        /**
         * Captured before show ever runs, so root rows can restore the layout-file placement even
         * when the holder was last bound with the indented params.
         */
        private final ViewGroup.LayoutParams ivNodeParams; // 布局文件中的节点图片参数


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivNodeParams = ivNode.getLayoutParams();
        }

        public void show(final int position) {
            final Node node = mVisableNodes.get(position);

            // 统计题
            if (type == 1 || type == 2) {
                // The total is appended to the question unit as given, so "12" shows as "12题".
                String total = node.getTotal();
                tvTotal.setVisibility(View.VISIBLE);
                tvTotal.setText(total+"题");
            }

            if (type == 1) {
                ivErrorLook.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                ivRight.setImageResource(R.drawable.mywrongsubject_scan_selector);
            }


            String name = node.getName();
            tvName.setText(name);

            // Child rows get a new params object on every bind: wrap content, centred vertically,
            // with a 13dp left margin converted to pixels, for example 26 pixels at density 2.0.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0f, mActivity.getResources().getDisplayMetrics());
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // 设置节点图片
            if (node.isRoot() && node.isExpand() && !node.isLeaf()) {   // 第一层 展开状态
                // The branches are checked in order and the first match wins. Roots keep the
                // layout-file params and hide the top line, while children use the indented params
                // and show it. For example, a collapsed root with children fails every earlier
                // test and lands in the last branch with the add1 icon.
                ivNode.setImageResource(R.drawable.cengji_sub1);
                ivNode.setLayoutParams(ivNodeParams);
                topLine.setVisibility(View.GONE);
            } else if (!node.isRoot() && node.isLeaf()) {   // 叶子 有上线无下线
                ivNode.setImageResource(R.drawable.cengji_add3);
                ivNode.setLayoutParams(params);
                topLine.setVisibility(View.VISIBLE);
            } else if (!node.isExpand() && !node.isRoot() && !node.isLeaf()) { //倒数第二层 收缩状态 有上线有下线
                ivNode.setImageResource(R.drawable.cengji_add2);
                ivNode.setLayoutParams(params);
                topLine.setVisibility(View.VISIBLE);
            } else if (!node.isExpand() && !node.isRoot() && node.isLeaf()) {
                ivNode.setImageResource(R.drawable.cengji_add3);
                ivNode.setLayoutParams(params);
                topLine.setVisibility(View.VISIBLE);
            } else if (node.isExpand() && !node.isRoot() && !node.isLeaf()) {//倒数第二层 展开状态 有上线有下线
                ivNode.setImageResource(R.drawable.cengji_sub2);
                ivNode.setLayoutParams(params);
                topLine.setVisibility(View.VISIBLE);
            } else {
                ivNode.setLayoutParams(ivNodeParams);
                if (node.isLeaf()) {// 有上线无下线
                    ivNode.setImageResource(R.drawable.cengji_add3);
                }else{//收缩 无上线有下线
                    ivNode.setImageResource(R.drawable.cengji_add1);
                }
                topLine.setVisibility(View.GONE);
            }

            // 设置分割线
            if(position == mVisableNodes.size()-1){// 最后一个
                bottomLine.setVisibility(View.GONE);
                viewRoughDivide.setVisibility(View.VISIBLE);
                viewThinDivide.setVisibility(View.GONE);
            }else{
                Node nextNode = mVisableNodes.get(position+1);
                if(nextNode.isRoot()){
                    bottomLine.setVisibility(View.GONE);
                    viewRoughDivide.setVisibility(View.VISIBLE);
                    viewThinDivide.setVisibility(View.GONE);
                }else{
                    bottomLine.setVisibility(View.VISIBLE);
                    viewRoughDivide.setVisibility(View.GONE);
                    viewThinDivide.setVisibility(View.VISIBLE);
                }
            }

            // The listeners are set on every bind and capture that bind's position and node.
            // expandOrCollapse receives both node lists and this adapter.
            rlExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    treeHelper.expandOrCollapse(position, mVisableNodes, mAllNodes, SpecialPracticeAdapter.this);
                }
            });

            llAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, the tap does nothing.
                    if(onAnswerClickListener != null){
                        onAnswerClickListener.setAnswerClick(node,type);
                    }
                }
            });

            ivErrorLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A total of exactly "0" shows only a toast. Any other total opens the parse
                    // screen with mode 3, the node's pid_id, "0" and the node name.
                    if (node.getTotal().equals("0")) { // 当前科目无试题
                        new ToastUtil(mActivity, "当前科目没有试题");
                    } else {
                        ExamParsingActivity.actionECParse(mActivity, 3,node.getPid_id(),"0",node.getName());
                    }
                }
            });
        }
    }
}
