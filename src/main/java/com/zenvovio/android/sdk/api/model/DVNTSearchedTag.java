/*
 * Holds one tag name from a tag search. Equality and hashing use the name alone, so duplicate
 * names collapse in a set.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One tag name that a tag search found.
 */
public class DVNTSearchedTag implements Serializable {
    @SerializedName("tag_name")
    String tagName;

    public String getTagName() {
        return tagName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DVNTSearchedTag)) return false;
        Object other = ((DVNTSearchedTag) o).tagName;
        // The comparison is case sensitive, so "Art" and "art" stay distinct; two null names are
        // equal.
        return tagName == null ? other == null : tagName.equals(other);
    }

    @Override
    public int hashCode() {
        return tagName == null ? 0 : tagName.hashCode();
    }

    public static class List extends ArrayList<DVNTSearchedTag> {
    }
}
