package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Close-button handler. Clicks that arrive in quick succession are dropped, so onBackPressed is
 * not fired twice.
 */
class StashOverlayFragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final StashOverlayFragment$$ViewBinder this$0;
    final StashOverlayFragment val$target;

    StashOverlayFragment$$ViewBinder$1(StashOverlayFragment$$ViewBinder this$0, StashOverlayFragment target) {
        super();
        this.this$0 = this$0;
        this.val$target = target;
    }

    @Override
    public void doClick(final View view) {
        this.val$target.onClickClose();
    }
}
