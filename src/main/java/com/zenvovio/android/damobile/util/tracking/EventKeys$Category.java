/*
 * Whitelists analytics events. Each constant pairs the category label sent to the tracker with the
 * action names it accepts, and TrackerUtil drops any event whose action is not in its category's
 * list.
 */
package com.zenvovio.android.damobile.util.tracking;

import java.util.ArrayList;
import java.util.Collections;

// Event Categories
public enum EventKeys$Category {
  /**
   * The first constructor argument is the label and every following string is an allowed action.
   * Render_Overlay here is the action TapAndHoldTourHelper sends when its tour starts.
   */
  TAP_AND_HOLD_MENU("TapAndHoldMenu", "add_favourite", "remove_favourite", "tap_share", "tap_morelikethis", "Render_Overlay"),
  WATCH_FEED("WatchFeed", "tap_post_status", "tap_favourite_star", "tap_share", "tap_deviation", "tap_collection", "scroll_down", "swipe_horizontal", "open_manage_watchfeed", "open_toggle_watch_deviants_groups", "change_setting", "toggle_watch", "toggle_settings_button"),
  DEV_WATCH("DevWatch", "watch", "unwatch"),
  SUBMIT("Submit", "submit_deviation", "submit_status"),
  SETTINGS("Settings", "enabled_mature_content", "disabled_mature_content", "open_manage_watchfeed", "open_toggle_watch_deviants_groups", "change_setting", "toggle_watch", "toggle_settings_button"),
  USER_PROFILE("Profile", "tab_viewed", "tap_post_status"),
  COLLECTIONS("Collections", "add_favourite", "remove_favourite"),
  EXPLORE("Explore", "featuredtags_tap_tag_deviation", "featuredtags_tap_tag_explore"),
  DEVIATION("Deviation", "tab_viewed", "tap_tag", "tap_artist_profile", "tap_particiate_w_SB", "tap_more_icon", "tap_more_action"),
  COMMENT("Comment", "comment_posted"),
  WHATS_HOT("WhatsHot", "scroll_down"),
  UNDISCOVERED("Undiscovered", "scroll_down"),
  SEARCH("Search", "scroll_down"),
  DAILY_DEVIATION("DailyDeviation", "scroll_down"),
  CURATED("Curated", "scroll_down"),
  THUMBS("Temp-Thumb", "request_thumb"),
  MESSAGE_CENTER("MessageCenter", "View", "TapItem", "DeleteItem", "TapStack", "DeleteStack", "TapUndoDelete", "TapWriteComment", "TapUserAvatar"),
  NOTES("Notes", "view_a_note", "star_a_note", "open_notes_selection", "create_note", "send_note", "select_recipient_suggestion", "reply_to_a_note", "delete_a_note", "mark_note_unread", "mark_note_read", "undo_delete"),
  PUSH_NOTIFICATION("PushNotif", "tap_pn_note"),
  ;

  String label;
  /**
   * Lookups are linear and case-sensitive, so "scroll_down" is allowed for WHATS_HOT but
   * "Scroll_Down" is not. Each constant keeps its own list, so an action such as tap_share must be
   * listed under both TAP_AND_HOLD_MENU and WATCH_FEED to pass for both.
   */
  ArrayList<String> allowedActions;

  EventKeys$Category(String label, String... actions) {
    this.label = label;
    allowedActions = new ArrayList<>();
    Collections.addAll(allowedActions, actions);
  }

  public String getLabel() {
    return label;
  }

  /**
   * A null action gives false because the lists hold no nulls.
   */
  public boolean isAllowed(String action) {
    return allowedActions.contains(action);
  }
}
