package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards share clicks to onClickShare, which starts an activity. Rapid repeat clicks are
 * suppressed by the debouncing base class.
 */
class DeviationBottomBarMenu$$ViewBinder$8 extends DebouncingOnClickListener
{
  final DeviationBottomBarMenu$$ViewBinder binder;
  final DeviationBottomBarMenu target;

  DeviationBottomBarMenu$$ViewBinder$8(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
  {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.onClickShare();
  }
}
