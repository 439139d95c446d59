package com.zenvovio.android.damobile.util;

import com.zenvovio.android.damobile.R;

/**
 * Kinds of watch feed item that the app shows, by the type string the API sends with each item,
 * with the label shown on the item.
 */
public enum FeedItemType {
    DEVIATION_SUBMITTED("deviation_submitted", R.string.feed_item_deviation_submitted),
    JOURNAL_SUBMITTED("journal_submitted", R.string.feed_item_journal_submitted),
    STATUS("status", R.string.feed_item_status),
    COLLECTION_UPDATE("collection_update", R.string.feed_item_collection_update);

    private final String type;
    private final int resId;

    FeedItemType(String type, int resId) {
        this.type = type;
        this.resId = resId;
    }

    public String getType() {
        return type;
    }

    public int getResId() {
        return resId;
    }

    /**
     * The item type for the API's type string, or null for a type the app doesn't show.
     */
    public static FeedItemType fromString(String type) {
        if (type == null) {
            return null;
        }
        for (FeedItemType itemType : values()) {
            if (itemType.type.equals(type)) {
                return itemType;
            }
        }
        return null;
    }
}
