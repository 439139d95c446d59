package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Username click listener. After debouncing it calls onClickUsername, which follows the same
 * author and member-type rules as the avatar.
 */
class DeviationEwokBottomBarView$$ViewBinder$4 extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    DeviationEwokBottomBarView$$ViewBinder$4(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view)
    {
        this.target.onClickUsername();
    }
}
