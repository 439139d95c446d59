package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Share click listener. After debouncing it calls onClickShare, which tracks the tap and starts
 * the submission screen for a result.
 */
class DeviationEwokBottomBarView$$ViewBinder$8 extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    DeviationEwokBottomBarView$$ViewBinder$8(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view)
    {
        this.target.onClickShare();
    }
}
