package com.zenvovio.android.damobile.util.torpedo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the title container to the target's onClickTitleContainer.
 */
class TorpedoPreview$$ViewBinder$1 extends DebouncingOnClickListener {
  final TorpedoPreview$$ViewBinder binder;
  final TorpedoPreview target;

  TorpedoPreview$$ViewBinder$1(TorpedoPreview$$ViewBinder binder, TorpedoPreview target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClickTitleContainer();
  }
}
