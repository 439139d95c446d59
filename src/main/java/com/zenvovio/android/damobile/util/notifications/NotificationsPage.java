/*
 * Defines the notification tabs and builds each tab's list view. Each constant carries a title
 * string, an empty-message string and a key. Constructing a constant puts an empty
 * pending-position map under its key in the notification delete helper, so every tab's map exists
 * once the enum is loaded. createListFrame gets a loader from createLoader and records its cache
 * key in NotificationsFragment. It then wraps the loader's stream in a notifications filter and
 * hands it to a new NotificationsListFrame.
 */
package com.zenvovio.android.damobile.util.notifications;

import android.content.Context;
import android.util.Log;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.NotificationsFragment;
import com.zenvovio.android.damobile.stream.FilteredStream;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.filter.NotificationsModelFilter;
import com.zenvovio.android.damobile.stream.loader.APINotificationsAllLoader;
import com.zenvovio.android.damobile.stream.loader.APINotificationsLoader;
import com.zenvovio.android.damobile.stream.loader.APINotificationsMentionLoader;
import com.zenvovio.android.damobile.stream.loader.APINotificationsReplyLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.mc.ItemDeleteType;
import com.zenvovio.android.damobile.util.mc.ItemDeleteUtils;
import com.zenvovio.android.damobile.util.mc.ItemPendable;
import com.zenvovio.android.damobile.util.mc.NotificationItemDeleteHelper;
import com.zenvovio.android.damobile.view.notifications.NotificationsListAdapter;
import com.zenvovio.android.damobile.view.notifications.NotificationsListFrame;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackType;

import java.util.HashMap;

/**
 * Notification tabs, each with its title, empty message, key and stream loader.
 */
public enum NotificationsPage implements ItemPendable {
    ALL         (R.string.notification_all_title,         R.string.notification_all_empty,         "notification_all"),
    COMMENTS    (R.string.notification_comments_title,    R.string.notification_comments_empty,    "notification_comments"),
    REPLIES     (R.string.notification_replies_title,     R.string.notification_replies_empty,     "notification_replies"),
    ACTIVITY    (R.string.notification_activity_title,    R.string.notification_activity_empty,    "notification_activity"),
    MENTIONS    (R.string.notification_mentions_title,    R.string.notification_mentions_empty,    "notification_mentions");

    /**
     * values() builds a new array on each call, so this one is created once and reused.
     */
    public final static NotificationsPage[] ALL_PAGES = NotificationsPage.values();

    private final int titleResId;
    private final int emptyMessageResId;
    /**
     * The same key names the tab's pending map in the delete helper and tags its list frame.
     */
    private final String key;

    NotificationsPage(int titleResId, int emptyMessageResId, String key) {
        this.titleResId = titleResId;
        this.emptyMessageResId = emptyMessageResId;
        this.key = key;

        // Important side effect!
        NotificationItemDeleteHelper deleteHelper = (NotificationItemDeleteHelper) ItemDeleteUtils.getHelper(ItemDeleteType.NOTIFICATION);
        // Runs once per constant during enum initialization, in declaration order. Keys are all
        // distinct, so no constant's map replaces another's.
        deleteHelper.getPendingPositions().put(key, new HashMap<>());
    }

    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    public String getEmptyMessage(Context context) {
        return context.getString(emptyMessageResId);
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * limit sets the loader's page size, and scrollUnderSize is passed straight to the frame.
     */
    public NotificationsListFrame createListFrame(Context context, int limit, int scrollUnderSize) {
        StreamLoader loader = createLoader(this);

        loader.setLimit(limit);

        // Adds the loader's cache key to the static loaderCacheKeys collection on
        // NotificationsFragment, and this happens on every call, including repeats for the same
        // page.
        NotificationsFragment.loaderCacheKeys.add(loader.getCacheKey());
        // StreamCacher supplies the stream for this loader, and the filter wraps it so the adapter
        // sees only the items that NotificationsModelFilter lets through.
        Stream stream = new FilteredStream(StreamCacher.get(loader), new NotificationsModelFilter());

        NotificationsListFrame frame = new NotificationsListFrame(context);

        frame.setTag(getKey());

        frame.setEmptyMessage(getEmptyMessage(context));
        // The adapter receives both the filtered stream and this page, so it knows which tab it
        // serves.
        frame.getRecyclerView().setAdapterSafe(new NotificationsListAdapter(stream, this));

        frame.setScrollUnderSize(scrollUnderSize);

        // A first page is requested only when the stream is empty; a stream that already holds
        // items is shown without a new request.
        if (stream.size() <= 0) {
            frame.loadNextPage();
        }

        return frame;
    }

    /**
     * Every current constant has its own case, so the default branch runs only for a constant
     * added without one; it then logs and returns null.
     */
    public static StreamLoader createLoader(NotificationsPage page) {
        StreamLoader loader = null;

        switch (page) {
            case ALL:
                loader = new APINotificationsAllLoader();
                break;

            case COMMENTS:
                // COMMENTS and ACTIVITY share one loader class and differ only in the feedback
                // type they pass; the other three tabs use their own loader classes.
                loader = new APINotificationsLoader(DVNTFeedbackType.COMMENTS);
                break;

            case REPLIES:
                loader = new APINotificationsReplyLoader();
                break;

            case ACTIVITY:
                loader = new APINotificationsLoader(DVNTFeedbackType.ACTIVITY);
                break;

            case MENTIONS:
                loader = new APINotificationsMentionLoader();
                break;

            default:
                Log.e("Notifications", "Unhandled NotificationsPage type. Could not create stream loader.");
        }

        return loader;
    }
}
