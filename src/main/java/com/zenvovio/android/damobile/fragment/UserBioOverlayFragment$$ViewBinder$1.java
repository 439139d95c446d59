package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserBioOverlayFragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final UserBioOverlayFragment$$ViewBinder binder;
    final UserBioOverlayFragment target;

    UserBioOverlayFragment$$ViewBinder$1(UserBioOverlayFragment$$ViewBinder binder, UserBioOverlayFragment fragment) {
        this.binder = binder;
        this.target = fragment;
    }

    /**
     * Passes a click on the close button to onClickClose. The debouncing base class drops rapid
     * repeat clicks.
     */
    @Override
    public void doClick(View view) {
        this.target.onClickClose();
    }
}
