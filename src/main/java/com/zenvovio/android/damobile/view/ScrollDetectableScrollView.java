package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that detects when scroll position is changed, allowing users to respond
 */
public class ScrollDetectableScrollView extends ScrollView {

    private ScrollDetectedListener scrollListener;

    public ScrollDetectableScrollView(Context context) {
        super(context);
    }

    public ScrollDetectableScrollView(Context context, AttributeSet attributeSet, int int_Style) {
        super(context, attributeSet, int_Style);
    }

    public ScrollDetectableScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Sets the listener to call when scroll position is changed
     */
    public void setScrollDetectedListener(ScrollDetectedListener scrollDetectedListener) {
        this.scrollListener = scrollDetectedListener;
    }

    /**
     * Super runs first so the scroll view's own state is updated before the listener sees the
     * change.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The listener is optional. With none set, scrolling behaves like a plain ScrollView.
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }
}
