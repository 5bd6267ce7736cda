/*
 * Renders a flat list of SpecialBean nodes as a tree in a RecyclerView. Depth comes from getLevel
 * and becomes left padding, and the node icon reflects isnext and isopen. Taps are passed on as
 * the current adapter position. Expanding, collapsing and supplying the new list through
 * refreshData are left to the caller.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.SpecialBean;
import com.pelvavex.android.yikaowangxiao.utils.DensityUtil;

import java.util.ArrayList;

/**
 * 专项练习分类列表：按层级缩进，有下一层的行显示展开/收起图标，点击行交给 OnitemClickListener
 */
public class SpecilaAdapter extends RecyclerView.Adapter<SpecilaAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<SpecialBean> list;
    private OnitemClickListener onitemClickListener;

    public interface OnitemClickListener {
        void onclick(int position);
    }

    public SpecilaAdapter(Activity activity, ArrayList<SpecialBean> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Swaps only the list reference; rows redraw after the caller notifies the adapter.
     */
    public void refreshData(ArrayList<SpecialBean> list) {
        this.list = list;
    }

    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_special, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SpecialBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        // "3" maps to 3, "2" to 2, and anything else, null included, to 1.
        int level = "3".equals(bean.getLevel()) ? 3 : "2".equals(bean.getLevel()) ? 2 : 1;
        // The indent is 12 dp plus 20 dp per level below the top: level 1 gives 12, level 2 gives
        // 32, level 3 gives 52, each converted by DensityUtil.dip2px. Top, right and bottom
        // padding are forced to 0 on every bind.
        holder.itemView.setPadding(DensityUtil.dip2px(activity, 12 + 20 * (level - 1)), 0, 0, 0);
        // Nodes with children show the sub or add icon depending on open state; leaves always show
        // cengji_add3.
        if (bean.isnext()) {
            holder.ivNode.setImageResource(bean.isopen() ? R.drawable.cengji_sub1 : R.drawable.cengji_add1);
        } else {
            holder.ivNode.setImageResource(R.drawable.cengji_add3);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onitemClickListener != null) {
                    // getAdapterPosition is read at click time, so it matches the list after
                    // changes.
                    onitemClickListener.onclick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since both the constructor and refreshData store it as given.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivNode;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivNode = (ImageView) itemView.findViewById(R.id.iv_node);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
