/*
 * Models a stash item read by Gson and exposes it through the DVNTThumbable image getters.
 * getThumbs picks the files or the single thumb, and getPreview and getContent both take the last
 * of those. Equality and hashing use itemId when either side has one and stackId otherwise, so an
 * entry with no item id matches by stack id.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An item in the user's stash: its ids, texts, tags, images (thumbs and files) and, for text
 * items, the HTML with its CSS and fonts.
 */
public class DVNTStashItem implements Serializable, DVNTThumbable {
    /**
     * These boxed ids stay null when the response omits them, and equals and hashCode branch on
     * which of them is null.
     */
    @SerializedName("itemid")
    Long itemId;
    @SerializedName("stackid")
    Long stackId;
    @SerializedName("deviationid")
    String deviationId;
    @SerializedName("title")
    String title;
    @SerializedName("path")
    String path;
    @SerializedName("description")
    String description;
    @SerializedName("artist_comments")
    String artistComments;
    @SerializedName("tags")
    ArrayList<String> tags;
    @SerializedName("original_url")
    String originalUrl;
    @SerializedName("category")
    String category;
    @SerializedName("creation_time")
    Long creationTime;
    @SerializedName("thumb")
    DVNTImage thumb;
    @SerializedName("files")
    DVNTImage.List files;
    @SerializedName("html")
    String html;
    @SerializedName("css")
    String css;
    @SerializedName("css_fonts")
    ArrayList<String> cssFonts;

    public Long getItemId() {
        return itemId;
    }

    public Long getStackId() {
        return stackId;
    }

    public String getDeviationId() {
        return deviationId;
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

    public String getArtistComments() {
        return artistComments;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getCategory() {
        return category;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public DVNTImage.List getFiles() {
        return files;
    }

    public String getHtml() {
        return html;
    }

    public String getCss() {
        return css;
    }

    public ArrayList<String> getCssFonts() {
        return cssFonts;
    }

    /**
     * The item's sized images: its files, or its single thumb when it lists no files.
     */
    @Override
    public DVNTImage.List getThumbs() {
        // The files win over the thumb when there is at least one; an empty list counts as none.
        if (files != null && !files.isEmpty()) {
            return files;
        }
        // A new list is built on each call and is empty when there is no thumb, so callers never
        // get null.
        DVNTImage.List thumbs = new DVNTImage.List();
        if (thumb != null) {
            thumbs.add(thumb);
        }
        return thumbs;
    }

    /**
     * The largest file that fits a screen preview: the last of the files, which the API lists
     * from small to large.
     */
    @Override
    public DVNTImage getPreview() {
        DVNTImage.List thumbs = getThumbs();
        // For files a, b and c, c is returned; with no files and no thumb, the result is null.
        return thumbs.isEmpty() ? null : thumbs.get(thumbs.size() - 1);
    }

    @Override
    public DVNTImage getContent() {
        // Content and preview are the same image, so this also returns null when the item has no
        // images.
        return getPreview();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DVNTStashItem)) return false;
        Object other = ((DVNTStashItem) o).itemId;
        // If either side has an itemId, both must have the same one; an item never equals an entry
        // whose itemId is null, even when their stack ids match.
        if (itemId != null || other != null) {
            return itemId != null && itemId.equals(other);
        }
        Object otherStack = ((DVNTStashItem) o).stackId;
        // Reached only when both itemIds are null: the stackIds are compared, and two nulls count
        // as equal.
        return stackId == null ? otherStack == null : stackId.equals(otherStack);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: an itemId decides the hash, so objects equal by itemId hash alike, and
        // stackId is used only when there is no itemId.
        if (itemId != null) {
            return itemId.hashCode();
        }
        return stackId == null ? 0 : stackId.hashCode();
    }

    public static class List extends ArrayList<DVNTStashItem> {
    }
}
