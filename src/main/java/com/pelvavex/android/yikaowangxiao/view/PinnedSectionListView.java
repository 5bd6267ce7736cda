/*
 * Draws a copy of the current section header over the top of the list after the normal rows are
 * drawn. The adapter must implement the nested PinnedSectionListAdapter to mark which view types
 * are headers; with any other adapter nothing is pinned. The header view is fetched from the
 * adapter and measured and laid out by hand. It is cached with its position and rebuilt only when
 * the section changes. As the next header scrolls up, it pushes the pinned copy off the top.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的列表：适配器标明哪种行是标题，滚动时把当前所在组的标题画在顶部
 */
public class PinnedSectionListView extends ListView {
    /**
     * Cached header view and its adapter position; -1 means nothing has been pinned yet.
     */
    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter pinnedAdapter = (PinnedSectionListAdapter) adapter;
        int first = getFirstVisiblePosition();
        int section = -1;
        // Walks back from the first visible row to the nearest header, e.g. with headers at 0 and
        // 5 and first at 8, section becomes 5. The min keeps the start index within the adapter's
        // range.
        for (int i = Math.min(first, adapter.getCount() - 1); i >= 0; i--) {
            if (pinnedAdapter.isItemViewTypePinned(adapter.getItemViewType(i))) {
                section = i;
                break;
            }
        }
        // Nothing is pinned above the first header, or when the header is itself the first row and
        // fully visible.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // Builds the header for a new section, or when no view is cached; the view is then
            // kept and redrawn every frame until the section changes.
            pinnedView = adapter.getView(section, section == pinnedPosition ? pinnedView : null, this);
            pinnedPosition = section;
        }
        // Width matches the list's content width; the height is unspecified so the header takes
        // its natural height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        int offset = 0;
        // Finds the next visible header. If its top is within the pinned height, offset goes
        // negative and pushes the pinned copy up, e.g. pinned height 40 and next header top 25
        // gives offset -15.
        for (int i = 1; i < getChildCount(); i++) {
            if (pinnedAdapter.isItemViewTypePinned(adapter.getItemViewType(first + i))) {
                offset = Math.min(0, getChildAt(i).getTop() - pinnedView.getMeasuredHeight());
                break;
            }
        }
        canvas.save();
        // Shifts past the list padding and applies the push-up offset before drawing.
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }

    /**
     * Adapter contract: return true for the view types that are section headers.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }
}
