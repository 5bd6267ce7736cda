/*
 * Shows search-history strings in a RecyclerView, one item_search_history row each. The tapped
 * string goes to a RecyclerViewOnClickListener set through setRecyclerViewOnClickListener.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;

import java.util.List;

/**
 * 试卷搜索的历史记录列表，点一条即按它搜索
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private RecyclerViewOnClickListener listener;

    public SearchAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setRecyclerViewOnClickListener(RecyclerViewOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final, so the click passes the text bound to this row rather than a
        // position.
        final String search = list.get(position);
        holder.tvHistory.setText(search);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener has been set.
                if (listener != null) {
                    listener.onSearchClick(search);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null; there is no null check here.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHistory;

        ViewHolder(View itemView) {
            super(itemView);
            tvHistory = (TextView) itemView.findViewById(R.id.tvHistory);
        }
    }

    public interface RecyclerViewOnClickListener {
        void onSearchClick(String search);
    }
}
