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

    public static class List extends ArrayList<DVNTSearchedTag> {
    }
}
