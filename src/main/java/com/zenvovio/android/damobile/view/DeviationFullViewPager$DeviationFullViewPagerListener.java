/*
 * Callbacks from DeviationFullViewPager: onAdPageSelected for a placeholder page, and
 * onDeviationSelected with a stream position and its deviation.
 */
package com.zenvovio.android.damobile.view;

import com.zenvovio.android.sdk.api.model.DVNTDeviation;

public interface DeviationFullViewPager$DeviationFullViewPagerListener
{
  public abstract void onAdPageSelected();

  public abstract void onDeviationSelected(int position, DVNTDeviation deviation);
}
