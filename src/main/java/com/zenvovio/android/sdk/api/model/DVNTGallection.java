/*
 * Models a gallery or collection folder read by Gson, with setters for the id, name and size so a
 * copy can be edited. equals and hashCode compare folderId alone, so folders with the same id
 * collide in sets and list lookups, whatever their name, size or deviations.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A gallery or collection folder: id, name, size and premium data. Two folders are equal when
 * their ids are.
 */
public class DVNTGallection implements Serializable {
    @SerializedName("folderid")
    String folderId;
    @SerializedName("parent")
    String parentId;
    @SerializedName("name")
    String name;
    @SerializedName("size")
    Integer size;
    @SerializedName("premium_folder_data")
    DVNTPremiumData premiumData;
    /**
     * The deviations the folder carries; null when the response omits them.
     */
    @SerializedName("deviations")
    DVNTDeviation.List deviations;

    public String getFolderId() {
        return folderId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public Integer getSize() {
        return size;
    }

    public DVNTPremiumData getPremiumData() {
        return premiumData;
    }

    public DVNTDeviation.List getDeviations() {
        return deviations;
    }

    /**
     * Changing folderId changes the hash, so a folder must not be changed while it sits in a
     * hash-based set or map.
     */
    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DVNTGallection)) return false;
        String otherId = ((DVNTGallection) o).folderId;
        // Two folders with null ids are equal, and a null id never equals a set one.
        return folderId == null ? otherId == null : folderId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return folderId == null ? 0 : folderId.hashCode();
    }

    public static class List extends ArrayList<DVNTGallection> {
    }
}
