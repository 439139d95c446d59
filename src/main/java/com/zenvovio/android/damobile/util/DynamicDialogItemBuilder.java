package com.zenvovio.android.damobile.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the items of a list dialog where some items may be left out: each label is added with a
 * value (an action id), and the clicked position is mapped back to that value.
 */
public class DynamicDialogItemBuilder {
    private final List<Integer> values = new ArrayList<>();
    private final List<CharSequence> labels = new ArrayList<>();

    public DynamicDialogItemBuilder addItem(int value, CharSequence label) {
        values.add(value);
        labels.add(label);
        return this;
    }

    /** The labels, in the order they were added, for AlertDialog.Builder.setItems. */
    public CharSequence[] build() {
        return labels.toArray(new CharSequence[0]);
    }

    /** The value added with the item at the given dialog position. */
    public int getItemValue(int position) {
        return values.get(position);
    }
}
