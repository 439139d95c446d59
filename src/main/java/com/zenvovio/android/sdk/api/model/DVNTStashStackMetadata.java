/*
 * Gson maps each stash stack entry onto these fields by their JSON keys. The same class is the
 * element of stash contents pages (through the nested List) and of the move answers' target and
 * changes. Every field is a reference type, so any key the reply leaves out stays null.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A stash stack (folder): its id, parent, title, path, description, size and thumb.
 */
public class DVNTStashStackMetadata implements Serializable {
    /**
     * Boxed Longs, so a stack whose reply has no parentid keeps a null parentId rather than 0.
     */
    @SerializedName("stackid")
    Long stackId;
    @SerializedName("parentid")
    Long parentId;
    @SerializedName("title")
    String title;
    @SerializedName("path")
    String path;
    @SerializedName("description")
    String description;
    @SerializedName("size")
    Integer size;
    @SerializedName("thumb")
    DVNTImage thumb;

    public Long getStackId() {
        return stackId;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getDescription() {
        return description;
    }

    public Integer getSize() {
        return size;
    }

    public DVNTImage getThumb() {
        return thumb;
    }

    /**
     * A named, non-generic subclass of ArrayList. A field declared with it, such as
     * DVNTStashStackContents.results, carries the element type, which Gson can read by reflection.
     */
    public static class List extends ArrayList<DVNTStashStackMetadata> {
    }
}
