/*
 * Holds a deviation's metadata as Gson reads it, each field bound to its JSON key. Most getters
 * return fields unchanged. getCollections instead creates its list on first use and keeps it, so
 * changes made through it persist on the object. Flags stored as primitives read false when their
 * key is absent.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The metadata of a deviation: texts, licence, tags, submission details, camera data, counters
 * and the viewer's collection folders that hold it.
 */
public class DVNTDeviationMetadata implements Serializable {
    @SerializedName("deviationid")
    String deviationId;
    @SerializedName("printid")
    String printId;
    @SerializedName("author")
    DVNTUser author;
    /**
     * Primitive: an absent key reads as false, and setWatchingAuthor lets callers update it after
     * a local watch or unwatch.
     */
    @SerializedName("is_watching")
    boolean isWatchingAuthor;
    @SerializedName("title")
    String title;
    @SerializedName("description")
    String description;
    @SerializedName("license")
    String license;
    /**
     * Primitive, so an absent key means comments are not allowed here, unlike
     * DVNTDeviationInfo.getAllowsComments.
     */
    @SerializedName("allows_comments")
    boolean allowsComments;
    @SerializedName("is_favourited")
    boolean isFavourited;
    @SerializedName("is_mature")
    boolean isMature;
    @SerializedName("tags")
    ArrayList<DVNTTag> tags;
    @SerializedName("submission")
    DVNTSubmission submission;
    @SerializedName("stats")
    DVNTDeviationStats stats;
    /**
     * Key names and values are kept exactly as the response sends them.
     */
    @SerializedName("camera")
    HashMap<String, String> camera;
    @SerializedName("collections")
    DVNTCollection.List collections;

    public String getDeviationId() {
        return deviationId;
    }

    public String getPrintId() {
        return printId;
    }

    public DVNTUser getAuthor() {
        return author;
    }

    public boolean isWatchingAuthor() {
        return isWatchingAuthor;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLicense() {
        return license;
    }

    public boolean isAllowsComments() {
        return allowsComments;
    }

    public boolean isFavourited() {
        return isFavourited;
    }

    public boolean isMature() {
        return isMature;
    }

    public ArrayList<DVNTTag> getTags() {
        return tags;
    }

    public DVNTSubmission getSubmission() {
        return submission;
    }

    public DVNTDeviationStats getStats() {
        return stats;
    }

    public HashMap<String, String> getCamera() {
        return camera;
    }

    /**
     * The viewer's collection folders holding this deviation; never null, so callers can add to
     * and remove from it as they fave and unfave.
     */
    public DVNTCollection.List getCollections() {
        // The new list is stored in the field rather than only returned, so every later call hands
        // back the same instance and additions made through it stay on this object.
        if (collections == null) {
            collections = new DVNTCollection.List();
        }
        return collections;
    }

    public void setWatchingAuthor(boolean watchingAuthor) {
        isWatchingAuthor = watchingAuthor;
    }

    public static class List extends ArrayList<DVNTDeviationMetadata> {
    }

    /**
     * How and when the deviation was submitted.
     */
    public static class DVNTSubmission implements Serializable {
        @SerializedName("creation_time")
        String creationTime;
        @SerializedName("category")
        String category;
        /**
         * A string here, unlike the numeric file size in DVNTDeviationDownloadInfo.
         */
        @SerializedName("file_size")
        String fileSize;
        @SerializedName("resolution")
        String resolution;

        public String getCreationTime() {
            return creationTime;
        }

        public String getCategory() {
            return category;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getResolution() {
            return resolution;
        }
    }
}
