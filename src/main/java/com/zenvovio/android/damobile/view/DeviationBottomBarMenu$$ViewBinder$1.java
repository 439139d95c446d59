package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards avatar clicks to onClickAvatar. Repeated rapid clicks are suppressed by
 * DebouncingOnClickListener.
 */
class DeviationBottomBarMenu$$ViewBinder$1 extends DebouncingOnClickListener
{
  final DeviationBottomBarMenu$$ViewBinder binder;
  final DeviationBottomBarMenu target;

  DeviationBottomBarMenu$$ViewBinder$1(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
  {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.onClickAvatar();
  }
}
