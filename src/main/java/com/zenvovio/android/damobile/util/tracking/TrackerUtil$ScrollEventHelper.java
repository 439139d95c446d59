package com.zenvovio.android.damobile.util.tracking;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Hands out the given values one at a time, in order; returns null once all have been used.
 */
public class TrackerUtil$ScrollEventHelper {

  private final ArrayList<Integer> values;

  private int index;

  public TrackerUtil$ScrollEventHelper(Integer... values) {
    // Copied into a new list, so later changes to a passed array do not affect it.
    this.values = new ArrayList<>(Arrays.asList(values));
    this.index = 0;
  }

  /**
   * For example, with values (10, 20), calls return 10, then 20, then null from then on.
   */
  public Integer next() {
    if (values.size() <= index) {
      return null;
    }

    index++;

    return values.get(index - 1);
  }

}
