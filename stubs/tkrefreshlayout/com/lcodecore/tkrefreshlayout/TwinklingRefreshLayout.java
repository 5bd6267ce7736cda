/*
 * Working replacement for TwinklingRefreshLayout: a container around one content view. Pulling down
 * at the top (or startRefresh) calls onRefresh, pushing up at the bottom (or startLoadMore) calls
 * onLoadMore; the header or bottom view shows until finishRefreshing or finishLoadmore.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private RefreshListenerAdapter listener;
    private View headerView, bottomView;
    private boolean enableRefresh = true, refreshing, loading;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setHeaderView(View header) {
        headerView = replace(headerView, header, Gravity.TOP);
    }

    public void setBottomView(View bottom) {
        bottomView = replace(bottomView, bottom, Gravity.BOTTOM);
    }

    private View replace(View old, View v, int gravity) {
        if (old != null) removeView(old);
        v.setVisibility(GONE);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return v;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /**
     * Ignored in this stub; in TwinklingRefreshLayout it starts loading more when the content
     * reaches the bottom, with no push needed.
     */
    public void setAutoLoadMore(boolean auto) {
    }

    public void setEnableOverScroll(boolean enable) {
    }

    public void setOverScrollRefreshShow(boolean show) {
    }

    /**
     * Ignored in this stub, so the header keeps its wrapped height; TwinklingRefreshLayout sizes
     * the header area from this value.
     */
    public void setHeaderHeight(float height) {
    }

    public void startRefresh() {
        if (!enableRefresh || refreshing || listener == null) return;
        refreshing = true;
        show(headerView, true);
        listener.onRefresh(this);
    }

    public void startLoadMore() {
        if (loading || listener == null) return;
        loading = true;
        show(bottomView, true);
        listener.onLoadMore(this);
    }

    public void finishRefreshing() {
        refreshing = false;
        show(headerView, false);
    }

    public void finishLoadmore() {
        loading = false;
        show(bottomView, false);
    }

    private void show(View v, boolean visible) {
        if (v != null) v.setVisibility(visible ? VISIBLE : GONE);
    }

    /** 1 for a pull down at the top, -1 for a push up at the bottom, else 0. */
    private int pull(float dy) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dy > slop && (content == null || !content.canScrollVertically(-1))) return 1;
        if (dy < -slop && (content == null || !content.canScrollVertically(1))) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int p = pull(ev.getY() - downY);
            if (p > 0) startRefresh();
            else if (p < 0) startLoadMore();
        }
        return true;
    }
}
