/*
 * Adds a zero-height text header and a clickable text footer to a ListView. Pulling down while the
 * first row is at the top grows the header by half the finger distance. Releasing with it taller
 * than headerHeight starts a refresh, which holds the header at headerHeight until stopRefresh
 * collapses it. Tapping the footer shows a loading label and calls onLoadMore, and stopLoadMore
 * restores the label. Both callbacks fire only once a listener is set with setXListViewListener.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载的列表：顶部下拉超过头部高度后松手回调 onRefresh，底部“查看更多”回调 onLoadMore
 */
public class XListView extends ListView {
    private TextView header;
    private TextView footer;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    /**
     * True from the refresh callback until stopRefresh; it blocks new pulls and keeps the header
     * open.
     */
    private boolean refreshing;
    /**
     * Last raw y of the gesture, or -1 between gestures.
     */
    private float lastY = -1;
    /**
     * Both the release threshold and the open refresh height: 60 dp, e.g. 180 px at density 3.0.
     */
    private int headerHeight;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable row with height 0, so it stays hidden until pulled.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, headerHeight / 4, 0, headerHeight / 4);
        footer.setText("查看更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
        addFooterView(footer, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        header.setText("下拉刷新");
    }

    public void stopLoadMore() {
        footer.setText("查看更多");
    }

    private void setHeaderHeight(int height) {
        // Negative heights are clamped to 0, so pushing up fully hides the header.
        header.getLayoutParams().height = Math.max(0, height);
        header.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded down starts tracking here.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                // Distance since the previous event, positive when the finger moves down.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulls start only at the top of the list; once the header is open, tracking
                // continues so moving up shrinks it again.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (header.getLayoutParams().height > 0 || dy > 0)) {
                    // Half the finger distance, e.g. a 40 px move grows the header by 20.
                    setHeaderHeight(header.getLayoutParams().height + (int) (dy / 2));
                    header.setText(header.getLayoutParams().height > headerHeight ? "松开刷新" : "下拉刷新");
                    // Consuming the move stops the list from scrolling while the header is being
                    // pulled.
                    return true;
                }
                break;
            default:
                // Up, cancel and every other action end the pull.
                lastY = -1;
                // Past the threshold with a listener set, the header opens at exactly headerHeight
                // and the refresh starts, e.g. with headerHeight 180, releasing at 200 refreshes
                // and releasing at 150 only collapses.
                if (!refreshing && header.getLayoutParams().height > headerHeight && listener != null) {
                    refreshing = true;
                    setHeaderHeight(headerHeight);
                    header.setText("正在刷新...");
                    listener.onRefresh();
                } else if (!refreshing) {
                    // Below the threshold, or with no listener, the header snaps shut.
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * onRefresh runs from the touch path and onLoadMore from the footer click; end each with
     * stopRefresh or stopLoadMore.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
