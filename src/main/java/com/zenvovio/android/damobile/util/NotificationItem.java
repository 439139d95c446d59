package com.zenvovio.android.damobile.util;

import com.zenvovio.android.sdk.api.model.DVNTFeedItem;

import java.util.ArrayList;

/**
 * One entry of the notifications feed, wrapping the feed item the API sent.
 */
public class NotificationItem {

    /** A page of notification entries. */
    public static class List extends ArrayList<NotificationItem> {
    }

    private final DVNTFeedItem data;

    public NotificationItem(DVNTFeedItem data) {
        this.data = data;
    }

    public DVNTFeedItem getData() {
        return data;
    }
}
