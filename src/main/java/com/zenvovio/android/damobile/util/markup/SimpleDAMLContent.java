/*
 * Holds what is parsed out of markup: lists of deviations, thumbs and stash items, an unavailable
 * flag and the accumulated text. Every field starts non-null, so callers can add and append
 * without checks.
 */
package com.zenvovio.android.damobile.util.markup;

import com.zenvovio.android.sdk.api.model.DVNTAbstractDeviation;
import com.zenvovio.android.sdk.api.model.DVNTStashItem;

public class SimpleDAMLContent {
    private DVNTAbstractDeviation.List deviations;
    private DVNTAbstractDeviation.List thumbs;
    private DVNTStashItem.List stashItems;

    private boolean unavailable;

    private String content;

    public SimpleDAMLContent() {
        deviations = new DVNTAbstractDeviation.List();
        thumbs = new DVNTAbstractDeviation.List();
        stashItems = new DVNTStashItem.List();

        unavailable = false;

        content = "";
    }

    /**
     * Returns the field itself, so items the builder adds to it land directly in this object.
     */
    public DVNTAbstractDeviation.List getDeviations() {
        return deviations;
    }

    public DVNTAbstractDeviation.List getThumbs() {
        return thumbs;
    }

    public DVNTStashItem.List getStashItems() {
        return stashItems;
    }

    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    public boolean isUnavailable() {
        return unavailable;
    }

    public String getContent() {
        return content;
    }

    /**
     * Concatenates onto the existing text, so pieces keep their call order; a null argument adds
     * the letters null.
     */
    public void appendContent(String append) {
        this.content = this.content + append;
    }
}
