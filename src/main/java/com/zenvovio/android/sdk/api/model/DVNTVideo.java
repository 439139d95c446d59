/*
 * Gson fills one video encoding: its source, its quality label, its file size and its duration.
 * Film deviations hold several encodings in a DVNTVideo.List.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One encoding of a film deviation.
 */
public class DVNTVideo implements Serializable {
    @SerializedName("src")
    String src;
    @SerializedName("quality")
    String quality;
    /**
     * Boxed Integers, null when the reply leaves out filesize or duration; the values are stored
     * as sent, with no unit conversion.
     */
    @SerializedName("filesize")
    Integer fileSize;
    @SerializedName("duration")
    Integer duration;

    public String getSrc() {
        return src;
    }

    public String getQuality() {
        return quality;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public Integer getDuration() {
        return duration;
    }

    /**
     * A concrete ArrayList subclass, so Gson sees the element type.
     */
    public static class List extends ArrayList<DVNTVideo> {
    }
}
