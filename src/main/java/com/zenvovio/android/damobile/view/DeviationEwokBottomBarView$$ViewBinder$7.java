package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * More-like-this click listener. After debouncing it calls onClickMlt, which replaces the current
 * screen with a full torpedo fragment.
 */
class DeviationEwokBottomBarView$$ViewBinder$7 extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    DeviationEwokBottomBarView$$ViewBinder$7(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view)
    {
        this.target.onClickMlt();
    }
}
