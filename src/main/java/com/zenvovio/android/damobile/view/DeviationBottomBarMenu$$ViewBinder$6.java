package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards back-button clicks to onClickPrev. Rapid repeat clicks are suppressed by the debouncing
 * base class.
 */
class DeviationBottomBarMenu$$ViewBinder$6 extends DebouncingOnClickListener
{
  final DeviationBottomBarMenu$$ViewBinder binder;
  final DeviationBottomBarMenu target;

  DeviationBottomBarMenu$$ViewBinder$6(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
  {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.onClickPrev();
  }
}
