package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Favourite-count click listener. After debouncing it calls onClickFavs, which tracks the tap and
 * then opens the favourites tab.
 */
class DeviationEwokBottomBarView$$ViewBinder$3 extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    DeviationEwokBottomBarView$$ViewBinder$3(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view)
    {
        this.target.onClickFavs();
    }
}
