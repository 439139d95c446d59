/*
 * Custom dimensions for analytics hits, each with a tracker slot index, a current value and a flag
 * for whether screen views include it. The values are mutable and shared app-wide, and TrackerUtil
 * sets them.
 */
package com.zenvovio.android.damobile.util.tracking;

public enum TrackerUtil$TrackerDimension {
  USER_STATUS(3, "logged_out", true),
  WATCH_TYPE(4, false);

  private int index;
  private String value;
  private boolean enabled;

  TrackerUtil$TrackerDimension(int index, String value, boolean enabled) {
    this.index = index;
    this.value = value;
    this.enabled = enabled;
  }

  TrackerUtil$TrackerDimension(int index, boolean enabled) {
    this.index = index;
    this.enabled = enabled;
  }

  public int getIndex() {
    return index;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
