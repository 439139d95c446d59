/*
 * ListView that shows at most one extra footer, the state view, which can be swapped or removed.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DaStateListView extends ListView {

    private boolean hasState = false;
    private View stateView;

    public DaStateListView(Context context) {
        super(context);
    }

    public DaStateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DaStateListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        //a temporary footer during setAdapter lets footer views be added later
        View footer = new View(getContext());
        addFooterView(footer);
        super.setAdapter(adapter);
        removeFooterView(footer);
    }

    /**
     * The previous state view is removed first, so passing a new view replaces the old footer
     * instead of stacking a second one.
     */
    public void setStateView(View stateView) {
        if(this.stateView != null) {
            removeFooterView(this.stateView);
        }
        addFooterView(stateView);
        this.stateView = stateView;
    }

    /**
     * Removes whichever state view is currently held, whatever view is passed in, and does nothing
     * when none is set.
     */
    public void removeStateView(View stateView) {
        if(this.stateView != null) {
            removeFooterView(this.stateView);
            this.stateView = null;
        }
    }
}
