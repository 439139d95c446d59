/*
 * Holds display texts in the order they are added and maps each text's position back to the value
 * given with it.
 */
package com.zenvovio.android.damobile.util;

import java.util.ArrayList;
import java.util.HashMap;

public class OptionList {

  private final HashMap<Integer, Integer> indexMap = new HashMap<>();
  private final ArrayList<CharSequence> values = new ArrayList<>();

  public void add(int value, CharSequence text) {
    values.add(text);
    // The key is the new text's position, so positions in getValues line up with getMappedValue.
    indexMap.put(values.size() - 1, value);
  }

  public int getMappedValue(int mappedIndex) {
    // Unboxing throws NullPointerException for an index that was never added.
    return indexMap.get(mappedIndex);
  }

  public CharSequence[] getValues() {
    CharSequence[] sequence = new CharSequence[values.size()];
    return values.toArray(sequence);
  }
}
