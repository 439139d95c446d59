package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards comment-count clicks to onClickComments. Rapid repeat clicks are suppressed by the
 * debouncing base class.
 */
class DeviationBottomBarMenu$$ViewBinder$2 extends DebouncingOnClickListener
{
  final DeviationBottomBarMenu$$ViewBinder binder;
  final DeviationBottomBarMenu target;

  DeviationBottomBarMenu$$ViewBinder$2(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
  {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.onClickComments();
  }
}
