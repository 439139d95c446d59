package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Avatar click listener. DebouncingOnClickListener ignores repeat clicks in quick succession, then
 * doClick forwards to onClickAvatar.
 */
class DeviationEwokBottomBarView$$ViewBinder$1 extends DebouncingOnClickListener {
  final DeviationEwokBottomBarView$$ViewBinder binder;
  final DeviationEwokBottomBarView target;

  DeviationEwokBottomBarView$$ViewBinder$1(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
  {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.onClickAvatar();
  }
}
