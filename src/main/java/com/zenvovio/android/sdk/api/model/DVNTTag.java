/*
 * Holds one tag read by Gson. Identity rests on the tag name alone, so in sets and maps two tags
 * with the same name are equal whatever their sponsor flag or deviations hold.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tag, with its sponsor when sponsored and, in tag listings, some of its deviations.
 */
public class DVNTTag implements Serializable {
    @SerializedName("tag_name")
    String tagName;
    @SerializedName("sponsored")
    Boolean sponsored;
    /**
     * The JSON key is sponsor; only the field name adds Name.
     */
    @SerializedName("sponsor")
    String sponsorName;
    @SerializedName("deviations")
    DVNTDeviation.List deviations;

    public DVNTTag() {
    }

    /**
     * Builds a tag from a name only; sponsor and deviations stay null.
     */
    public DVNTTag(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }

    public Boolean getSponsored() {
        return sponsored;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public DVNTDeviation.List getDeviations() {
        return deviations;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Compares tag names only, with two null names counting as equal; an instance of any subclass
     * passes the instanceof check.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DVNTTag)) return false;
        Object other = ((DVNTTag) o).tagName;
        return tagName == null ? other == null : tagName.equals(other);
    }

    @Override
    public int hashCode() {
        // The name's hash, or 0 for a null name, so tags that equals treats as equal hash alike.
        return tagName == null ? 0 : tagName.hashCode();
    }

    public static class List extends ArrayList<DVNTTag> {
    }
}
