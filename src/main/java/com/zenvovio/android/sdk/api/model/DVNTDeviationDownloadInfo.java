/*
 * Carries the download address and dimensions that Gson reads for a deviation's file, each exposed
 * through a plain getter.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where to download a deviation's original file, and its size.
 */
public class DVNTDeviationDownloadInfo implements Serializable {
    @SerializedName("src")
    String src;
    /**
     * Primitives: when the key is absent, width, height and fileSize read as 0 rather than null.
     */
    @SerializedName("width")
    int width;
    @SerializedName("height")
    int height;
    @SerializedName("filesize")
    long fileSize;

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getFileSize() {
        return fileSize;
    }
}
