/*
 * Builds an event label from name-value pairs. Each pair becomes name-value, and the pairs are
 * joined with underscores, e.g. offset and 5 give offset-5. With no pairs the result is an empty
 * string.
 */
package com.zenvovio.android.damobile.util.tracking;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class TrackerUtil$EventLabelBuilder {

  private ArrayList<String> pairs;

  public TrackerUtil$EventLabelBuilder() {
    pairs = new ArrayList<>();
  }

  public TrackerUtil$EventLabelBuilder addPair(String name, String value) {
    pairs.add(name + "-" + value);
    return this;
  }

  public String build() {
    return pairs.isEmpty() ? "" : StringUtils.join(pairs, "_");
  }
}
