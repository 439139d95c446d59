/*
 * Sends analytics events and screen views through the application's app tracker. The event
 * overloads all funnel into trackDimensionValuedEvent, which sends only when the category permits
 * the action and the activity is alive. The short forms use defaultCategory, or leave out the
 * dimension, label and value. Login status and watch type are kept as shared values on
 * TrackerDimension constants, so setLoginStatus affects later screen views and trackWatchEvent
 * sets the watch dimension just before sending.
 */
package com.zenvovio.android.damobile.util.tracking;

import android.app.Activity;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TrackerUtil {

  /**
   * Category used by the overloads that take none; while it is null, those events are dropped by
   * the null check.
   */
  public static EventKeys$Category defaultCategory;

  public static void trackEvent(Activity context, String action) {
    trackValuedEvent(context, action, null, null);
  }

  public static void trackLabeledEvent(Activity context, String action, String label) {
    trackValuedEvent(context, action, label, null);
  }

  public static void trackValuedEvent(Activity context, String action, String label, Long value) {
    trackCategoryValuedEvent(context, defaultCategory, action, label, value);
  }

  public static void trackCategoryEvent(Activity context, EventKeys$Category category, String action) {
    trackCategoryValuedEvent(context, category, action, null, null);
  }

  public static void trackCategoryLabeledEvent(Activity context, EventKeys$Category category, String action, String label) {
    trackCategoryValuedEvent(context, category, action, label, null);
  }

  public static void trackCategoryValuedEvent(Activity context, EventKeys$Category category, String action, String label, Long value) {
    trackDimensionValuedEvent(context, null, category, action, label, value);
  }

  public static void trackDimensionEvent(Activity context, TrackerUtil$TrackerDimension dimension, EventKeys$Category category, String action, String label) {
    trackDimensionValuedEvent(context, dimension, category, action, label, null);
  }

  public static void trackDimensionValuedEvent(Activity context, TrackerUtil$TrackerDimension dimension, EventKeys$Category category, String action, String label, Long value) {

    // An event that fails any of these checks is dropped silently, with no error raised.
    if (category != null && action != null && category.isAllowed(action) && !DVNTContextUtils.isContextDead(context)) {

      DAMobileApplication app = (DAMobileApplication) context.getApplication();
      Tracker t = app.getTracker(DAMobileApplication.TrackerName.APP_TRACKER);

      // Build and send an Event.
      HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();

      // A dimension without a value, such as WATCH_TYPE before trackWatchEvent sets it, adds
      // nothing to the hit.
      if (dimension != null && dimension.getValue() != null) {
        // Only set the dimension when it has a value.
        builder.setCustomDimension(dimension.getIndex(), dimension.getValue());
      }
      builder.setCategory(category.getLabel())
          .setAction(action);

      if (label != null) {
        builder.setLabel(label);
      }

      if (value != null) {
        builder.setValue(value);
      }

      t.send(builder.build());
    }
  }

  public static void trackScreenView(Activity context, String screenName) {
    DAMobileApplication app = (DAMobileApplication) context.getApplication();
    Tracker t = app.getTracker(DAMobileApplication.TrackerName.APP_TRACKER);

    // Set screen name.
    t.setScreenName(screenName);

    HitBuilders.AppViewBuilder builder = new HitBuilders.AppViewBuilder();

    // Only enabled dimensions are attached, so USER_STATUS goes on every screen view and
    // WATCH_TYPE never does.
    for (TrackerUtil$TrackerDimension dimension : TrackerUtil$TrackerDimension.values()) {
      if (dimension.isEnabled()) {
        builder.setCustomDimension(dimension.getIndex(), dimension.getValue());
      }
    }

    // Send a screen view.
    t.send(builder.build());
  }

  public static void setUserId(Activity context, String userId) {
    DAMobileApplication app = (DAMobileApplication) context.getApplication();
    Tracker t = app.getTracker(DAMobileApplication.TrackerName.APP_TRACKER);

    // &uid is the tracker's user ID parameter and applies to hits sent after this call.
    t.set("&uid", userId);
  }

  /**
   * For example, value 40 with max 40 gives the label offset-40+, while value 20 gives offset-20.
   * The category must allow scroll_down, or nothing is sent.
   */
  public static void trackScrollEvent(Activity context, EventKeys$Category category, int value, int max) {
    String labelValue = String.valueOf(value);

    // Mark the offset that reached the maximum.
    if (value == max) {
      labelValue += "+";
    }

    trackCategoryLabeledEvent(context, category, "scroll_down", new TrackerUtil$EventLabelBuilder().addPair("offset", labelValue).build());
  }

  public static void trackWatchEvent(Activity context, MemberType type, String action, String source) {

    if (source == null || type == null) {
      return;
    }

    TrackerUtil$TrackerDimension dimension = TrackerUtil$TrackerDimension.WATCH_TYPE;

    if (type == MemberType.GROUP) {
      // The value stays on the shared constant after the event, so it carries over to any later
      // dimension event that uses WATCH_TYPE.
      dimension.setValue("Group");
    } else {
      dimension.setValue("Deviant");
    }

    trackDimensionEvent(context, dimension, EventKeys$Category.DEV_WATCH, action, "source=" + source);
  }

  /**
   * Updates the shared USER_STATUS value that trackScreenView attaches to every screen view.
   */
  public static void setLoginStatus(boolean isLoggedIn) {
    if(isLoggedIn) {
      TrackerUtil$TrackerDimension.USER_STATUS.setValue("logged_in");
    } else {
      TrackerUtil$TrackerDimension.USER_STATUS.setValue("logged_out");
    }
  }

}
