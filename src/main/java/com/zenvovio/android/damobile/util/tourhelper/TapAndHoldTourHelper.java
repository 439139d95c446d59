/*
 * Runs a one-slide tap-and-hold tooltip tour by filling in the hooks of TourHelperBase. It
 * supplies the slide, the preference key for the done flag, and a tracking event that is sent once
 * the tour has started.
 */
package com.zenvovio.android.damobile.util.tourhelper;

import android.app.Activity;
import android.content.Context;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.tooltip.tour.DATourSlideDescriptor;

public class TapAndHoldTourHelper extends TourHelperBase {

  /**
   * Passed unchanged to the single slide descriptor as its position argument.
   */
  int position;

  public TapAndHoldTourHelper(Activity activity, int position) {
    super(activity);

    this.position = position;
  }

  /**
   * Stays false until onTourFinished in the base class stores true under the same key.
   */
  public static boolean hasDoneTour(Context context) {
    return readPrefFlag(context, "tap_and_hold_did_tour");
  }

  @Override
  protected void onTourStart() {
    TrackerUtil.trackCategoryEvent(activity, EventKeys$Category.TAP_AND_HOLD_MENU, "Render_Overlay");
  }

  @Override
  protected String getTourPreferenceKey() {
    return "tap_and_hold_did_tour";
  }

  @Override
  protected DATourSlideDescriptor[] createSlideDescriptors() {
    return new DATourSlideDescriptor[] {
        new DATourSlideDescriptor(R.string.tap_and_hold_tour_title, R.drawable.tap_and_hold_tour_icon, R.string.tap_and_hold_tour_text, position, false)
    };
  }

}
