/*
 * Models a notes folder read by Gson. Only the unread count can be changed, and equals and
 * hashCode compare folderId alone, so a folder with an updated count still matches its earlier
 * copy.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A notes folder: id, parent, title and the count of unread notes in it.
 */
public class DVNTNotesFolder implements Serializable {
    /**
     * The JSON key is "folder", not the "folderid" that gallery folders use.
     */
    @SerializedName("folder")
    String folderId;
    @SerializedName("parentid")
    String parentId;
    @SerializedName("title")
    String title;
    @SerializedName("count")
    int count;

    public String getFolderId() {
        return folderId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    /**
     * The count takes no part in equals or hashCode, so changing it keeps the folder's place in
     * sets and maps.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DVNTNotesFolder)) return false;
        Object other = ((DVNTNotesFolder) o).folderId;
        return folderId == null ? other == null : folderId.equals(other);
    }

    @Override
    public int hashCode() {
        return folderId == null ? 0 : folderId.hashCode();
    }

    public static class List extends ArrayList<DVNTNotesFolder> {
    }
}
