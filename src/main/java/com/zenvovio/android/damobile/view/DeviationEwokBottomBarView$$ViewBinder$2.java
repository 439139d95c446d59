package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Comment-count click listener. After debouncing it forwards to onClickComments, which opens the
 * full view on the comments tab.
 */
class DeviationEwokBottomBarView$$ViewBinder$2 extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    DeviationEwokBottomBarView$$ViewBinder$2(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view)
    {
        this.target.onClickComments();
    }
}
