/*
 * Holds one sized image: its source, pixel size and transparency flag. It is filled by Gson or
 * built directly with the three-argument constructor.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One sized image of a deviation (a thumb, the preview or the content).
 */
public class DVNTImage implements Serializable {
    @SerializedName("src")
    String src;
    @SerializedName("width")
    int width;
    @SerializedName("height")
    int height;
    /**
     * Boxed, so null means the response did not say; the three-argument constructor also leaves it
     * null.
     */
    @SerializedName("transparency")
    Boolean transparency;

    /**
     * Leaves width and height at 0 and src and transparency null until set.
     */
    public DVNTImage() {
    }

    public DVNTImage(String src, int width, int height) {
        this.src = src;
        this.width = width;
        this.height = height;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Boolean getTransparency() {
        return transparency;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public static class List extends ArrayList<DVNTImage> {
    }
}
