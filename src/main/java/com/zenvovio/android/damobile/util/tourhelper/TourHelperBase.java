/*
 * Drives a tooltip tour and records that it was completed. startTour builds the slides through the
 * subclass, starts a DAToolTipTour with this helper as its listener, then calls onTourStart. When
 * the tour reports it is finished, onTourFinished stores true under the subclass key in the
 * default shared preferences, where readPrefFlag reads it back. stopTour dismisses a visible tour
 * and drops both the tour and the activity references.
 */
package com.zenvovio.android.damobile.util.tourhelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.zenvovio.android.damobile.view.tooltip.DAToolTipRelativeLayout;
import com.zenvovio.android.damobile.view.tooltip.tour.DAToolTipTour;
import com.zenvovio.android.damobile.view.tooltip.tour.DATourSlideDescriptor;

public abstract class TourHelperBase implements DAToolTipTour.TourListener {

  protected Activity activity;

  private DAToolTipTour tour;

  public TourHelperBase(Activity activity) {
    this.activity = activity;
  }

  /**
   * Returns false when the key has never been written.
   */
  protected static boolean readPrefFlag(Context context, String key) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    return preferences.getBoolean(key, false);
  }

  public void startTour(View v, DAToolTipRelativeLayout layout) {

    tour = new DAToolTipTour(createSlideDescriptors(), this, v, layout);
    tour.start();
    onTourStart();
  }

  protected void onTourStart() {
    // Hook for subclasses, called once the tour has started.

  }

  public void stopTour() {
    if(tour != null && tour.isShowing()) {
      tour.dismiss();
    }
    tour = null;
    activity = null;
  }

  @Override
  public void onTourFinished() {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    // apply() writes to disk in the background, but the in-memory preferences are updated at once,
    // so a readPrefFlag straight afterwards already sees true.
    preferences.edit().putBoolean(getTourPreferenceKey(), true).apply();

    tour = null;
  }

  // Get the key used to identify a "has done" flag in the shared preferences.
  protected abstract String getTourPreferenceKey();

  protected abstract DATourSlideDescriptor[] createSlideDescriptors();
}
