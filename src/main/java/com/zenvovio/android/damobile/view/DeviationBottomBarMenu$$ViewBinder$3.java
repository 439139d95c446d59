package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards favourites-count clicks to onClickFavs. Rapid repeat clicks are suppressed by the
 * debouncing base class.
 */
class DeviationBottomBarMenu$$ViewBinder$3 extends DebouncingOnClickListener
{
  final DeviationBottomBarMenu$$ViewBinder binder;
  final DeviationBottomBarMenu target;

  DeviationBottomBarMenu$$ViewBinder$3(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
  {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.onClickFavs();
  }
}
