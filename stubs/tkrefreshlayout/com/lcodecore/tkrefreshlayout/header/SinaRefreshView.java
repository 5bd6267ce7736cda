/* Working replacement for TwinklingRefreshLayout's Sina-style header: a plain header view. */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SinaRefreshView extends FrameLayout {
    public SinaRefreshView(Context context) {
        super(context);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
