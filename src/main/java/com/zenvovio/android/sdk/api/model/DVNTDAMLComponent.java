package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One piece of a parsed markup text: plain HTML, an embedded deviation or thumb, a stash item, or
 * an item that is no longer there. fallbackHTML is what to show when the piece can't be drawn.
 */
public class DVNTDAMLComponent implements Serializable {
    public enum Type {
        @SerializedName("html")
        HTML,
        @SerializedName("deviation")
        DEVIATION,
        @SerializedName("thumb")
        THUMB,
        @SerializedName("stash")
        STASH,
        @SerializedName("unavailable_item")
        UNAVAILABLE_ITEM,
        UNKNOWN
    }

    @SerializedName("type")
    Type type;
    @SerializedName("fallback_html")
    String fallbackHTML;
    @SerializedName("deviation")
    DVNTDeviation deviation;
    @SerializedName("stash_metadata")
    DVNTStashItem stashMetadata;

    public Type getType() {
        return type;
    }

    public String getFallbackHTML() {
        return fallbackHTML;
    }

    public DVNTDeviation getDeviation() {
        return deviation;
    }

    public DVNTStashItem getStashMetadata() {
        return stashMetadata;
    }

    public static class List extends ArrayList<DVNTDAMLComponent> {
    }
}
