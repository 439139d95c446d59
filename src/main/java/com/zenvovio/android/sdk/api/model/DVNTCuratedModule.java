/*
 * Holds one curated-page module as Gson fills it from JSON, each field bound to its key by
 * @SerializedName and read back unchanged through a getter. The module's type tells which of the
 * optional fields carry data. Identity rests on moduleId alone: equals and hashCode both key on
 * it, so hash-based collections merge copies of the same module even when their other fields
 * differ.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One module of the curated "today" page: its type and headline and, by type, an artist, a
 * collection folder, deviations, tags, a text or a video. Two modules are equal when they have the
 * same id, so a page read twice shows each module once.
 */
public class DVNTCuratedModule implements Serializable {
    public enum Type {
        @SerializedName("artist")
        ARTIST,
        @SerializedName("collection")
        COLLECTION,
        @SerializedName("deviation")
        DEVIATION,
        @SerializedName("explore")
        EXPLORE,
        @SerializedName("featured_video")
        FEATURED_VIDEO,
        @SerializedName("journal")
        JOURNAL
    }

    @SerializedName("moduleid")
    String moduleId;
    @SerializedName("type")
    Type moduleType;
    @SerializedName("headline")
    String headline;
    @SerializedName("text")
    String text;
    @SerializedName("campaign")
    String campaign;
    @SerializedName("image_url")
    String imageURL;
    @SerializedName("youtube_id")
    String youtubeId;
    @SerializedName("user")
    DVNTUser user;
    @SerializedName("folderid")
    String folderId;
    @SerializedName("deviations")
    DVNTDeviation.List deviations;
    @SerializedName("tags")
    DVNTTag.List tags;
    @SerializedName("explore_tags")
    DVNTTag.List exploreTags;

    public String getModuleId() {
        return moduleId;
    }

    public Type getModuleType() {
        return moduleType;
    }

    public String getHeadline() {
        return headline;
    }

    public String getText() {
        return text;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public DVNTUser getUser() {
        return user;
    }

    public String getFolderId() {
        return folderId;
    }

    public DVNTDeviation.List getDeviations() {
        return deviations;
    }

    public DVNTTag.List getTags() {
        return tags;
    }

    public DVNTTag.List getExploreTags() {
        return exploreTags;
    }

    @Override
    public boolean equals(Object o) {
        // A module always equals itself, even when its id is null.
        if (o == this) return true;
        if (!(o instanceof DVNTCuratedModule)) return false;
        String otherId = ((DVNTCuratedModule) o).moduleId;
        // A null moduleId makes the module unequal to every other object. For example, two modules
        // with id "m1" but different headlines are equal, while two modules with null ids are not.
        return moduleId != null && moduleId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: a module with a null id equals only itself, so it falls
        // back to its identity hash; any other module hashes by its id.
        return moduleId == null ? System.identityHashCode(this) : moduleId.hashCode();
    }

    /**
     * A concrete, non-generic subclass keeps the element type available through reflection, so
     * Gson can build a typed list for a "modules" array.
     */
    public static class List extends ArrayList<DVNTCuratedModule> {
    }
}
