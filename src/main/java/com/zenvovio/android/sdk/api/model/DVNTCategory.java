/*
 * Holds a category tree node that Gson fills from the API's JSON; it is Serializable so it can be
 * stored or passed whole. A node points to its parent only through parentPath, so a caller climbs
 * the tree by matching that string against another node's catPath. Equality and hashing use
 * catPath alone.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One node of the category tree: its path, title, parent path and whether it has children.
 */
public class DVNTCategory implements Serializable {
    @SerializedName("catpath")
    String catPath;
    @SerializedName("title")
    String title;
    @SerializedName("parent_catpath")
    String parentPath;
    /**
     * Primitive, so a missing has_subcategory reads as false.
     */
    @SerializedName("has_subcategory")
    boolean hasSubCategory;

    public String getCatPath() {
        return catPath;
    }

    public String getTitle() {
        return title;
    }

    public String getParentPath() {
        return parentPath;
    }

    public boolean getHasSubCategory() {
        return hasSubCategory;
    }

    public void setCatPath(String catPath) {
        this.catPath = catPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setHasSubCategory(boolean hasSubCategory) {
        this.hasSubCategory = hasSubCategory;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DVNTCategory)) return false;
        // Title and flags are ignored here, so two nodes with path "a/b" but different titles are
        // equal, and so are two nodes with null paths.
        Object other = ((DVNTCategory) o).catPath;
        return catPath == null ? other == null : catPath.equals(other);
    }

    @Override
    public int hashCode() {
        return catPath == null ? 0 : catPath.hashCode();
    }

    public static class List extends ArrayList<DVNTCategory> {
    }
}
