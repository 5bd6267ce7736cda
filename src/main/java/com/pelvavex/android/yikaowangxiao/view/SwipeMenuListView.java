/*
 * Wraps each row from the caller's adapter in a RowLayout that places a button menu just past the
 * right edge, and lets a horizontal drag scroll the row left to reveal it. onInterceptTouchEvent
 * records the down point and the touched row, closing any other open row. Once a move is clearly
 * horizontal, the list takes the gesture. onTouchEvent then scrolls that row and, on release,
 * snaps it open or shut. openRow tracks the single row left open.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.pelvavex.android.yikaowangxiao.interfaces.SwipeMenuCreator;

/**
 * 可左滑出菜单的 ListView：每行右侧放 SwipeMenuCreator 生成的菜单，左滑超过一半即展开，点菜单项回调
 * OnMenuItemClickListener（position 为数据位置，不含 header），返回 false 时收起。
 */
public class SwipeMenuListView extends ListView {
    /**
     * Used only when a RowLayout is first created; recycled rows keep the menu they were built
     * with.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Where the current gesture started, in list coordinates.
     */
    private float downX, downY;
    private boolean swiping;
    /**
     * touchRow is the row under the current gesture and openRow the one left open; either may be
     * null.
     */
    private RowLayout touchRow, openRow;
    /**
     * Minimum distance in pixels before a drag can count as a swipe.
     */
    private final int touchSlop;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row is wrapped, and the caller's adapter stays reachable through
        // getWrappedAdapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // pointToPosition returns an adapter position, so the first visible position is
            // subtracted to get the child index. A miss, or a non-RowLayout child such as a
            // header, leaves touchRow null.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchRow = child instanceof RowLayout ? (RowLayout) child : null;
            // Touching anywhere but the open row closes it at once, without animation.
            if (openRow != null && openRow != touchRow) {
                openRow.scrollTo(0, 0);
                openRow = null;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalSwipe(ev)) swiping = true;
                if (swiping) {
                    // Dragging an already open row starts from its open offset, so a rightward
                    // drag closes it, e.g. a 200 px menu dragged right by 50 sits at 150.
                    int base = touchRow == openRow ? touchRow.menuWidth() : 0;
                    int x = (int) (base + downX - ev.getX());
                    // Clamped between 0 (closed) and the menu width (fully shown).
                    touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.menuWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Snaps open only past half the menu width, e.g. a 200 px menu scrolled to 120
                    // opens and one at 90 closes.
                    boolean open = touchRow.getScrollX() > touchRow.menuWidth() / 2;
                    touchRow.scrollTo(open ? touchRow.menuWidth() : 0, 0);
                    openRow = open ? touchRow : null;
                    // Passing the release on as a cancel lets ListView end its own gesture without
                    // treating the swipe as a click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        // A swipe needs a row with a menu, and movement beyond touchSlop that is more horizontal
        // than vertical.
        return touchRow != null && touchRow.menuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }

    /** 一行：内容占满宽度，菜单排在右侧屏外，滚动即露出 */
    private class RowLayout extends ViewGroup {
        /**
         * The caller adapter's view, which MenuAdapter may replace when the row is recycled.
         */
        View content;
        LinearLayout menuView;
        /**
         * Data position reported to the click listener, rewritten on every getView.
         */
        int position;

        RowLayout(Context context, View content, final SwipeMenu menu) {
            super(context);
            this.content = content;
            addView(content);
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setBackground(item.getBackground());
                tv.setText(item.getTitle());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTitleSize());
                tv.setTextColor(item.getTitleColor());
                if (item.getIcon() != 0) tv.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
                final int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener returning true keeps the menu open; no listener, or false,
                        // closes the row and clears openRow if it pointed here.
                        boolean keep = onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keep) {
                            scrollTo(0, 0);
                            if (openRow == RowLayout.this) openRow = null;
                        }
                    }
                });
                // Each button gets the item's width and the row's full height.
                menuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        int menuWidth() {
            // Valid only after measure, and 0 when the menu has no items; isHorizontalSwipe
            // rejects the gesture while it is 0.
            return menuView.getMeasuredWidth();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // A positive fixed height on the content is honoured; otherwise the content takes its
            // natural height.
            int h = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
            int height = content.getMeasuredHeight();
            // The menu is as wide as its buttons and exactly as tall as the content.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row reports only the content width, so the menu lies outside its bounds until
            // scrolled in.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            // The menu is laid out just past the right edge, and scrolling by menuWidth brings it
            // fully into view.
            menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
        }
    }

    /** 把原 adapter 的每一行包进 RowLayout */
    private class MenuAdapter implements WrapperListAdapter {
        /**
         * The caller's adapter; every ListAdapter method except getView forwards to it unchanged.
         */
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row;
            // Recycled row: its content goes to the inner adapter as convertView. If the adapter
            // returns a different view, that view replaces the old one at index 0, ahead of the
            // menu.
            if (convertView instanceof RowLayout) {
                row = (RowLayout) convertView;
                View content = adapter.getView(position, row.content, parent);
                if (content != row.content) {
                    row.removeView(row.content);
                    row.content = content;
                    row.addView(content, 0);
                }
                // A recycled row may still be scrolled open from its previous position, so it is
                // closed here.
                row.scrollTo(0, 0);
            } else {
                // New row: a fresh menu is built and filled by the creator if one is set.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) menuCreator.create(menu);
                row = new RowLayout(getContext(), adapter.getView(position, null, parent), menu);
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
