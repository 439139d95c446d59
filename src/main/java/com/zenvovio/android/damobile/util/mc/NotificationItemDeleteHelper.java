/*
 * Connects the generic undoable delete flow to message center notifications. Delete and undo are
 * posted as notification change events on the bus. The final delete calls the API by stack id for
 * stacked items, or by message id otherwise, and hands the reply to a
 * NotificationItemDeleteListener. Undo messages and tracking labels switch between single and
 * stack wording through isSingleItem. Streams are read from the stream cache through a
 * notifications filter, using a loader built for the page.
 */
package com.zenvovio.android.damobile.util.mc;

import android.app.Activity;
import android.content.Context;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.FilteredStream;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.filter.NotificationsModelFilter;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnNotificationItemChangeEvent;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;
import com.zenvovio.android.damobile.util.notifications.NotificationsPage;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;

public class NotificationItemDeleteHelper extends ItemDeleteHelperBase<NotificationItemData, NotificationsPage> {
    public Stream<NotificationItemData> getStream(NotificationsPage page) {
        return getNotificationStream(page);
    }


    @Override
    void trackDelete(Activity activity, NotificationItemData item) {
        trackNotificationDelete(activity, item);
    }

    @Override
    void postDeleteEvent(NotificationItemData item) {
        postNotificationDeleteEvent(item);
    }

    @Override
    void trackUndo(Activity activity, NotificationItemData item) {
        trackNotificationUndo(activity, item);
    }

    @Override
    void deleteOnServer(Context activity, NotificationItemData item) {
        deleteNotification(activity, item);
    }

    @Override
    void postUndoEvent(NotificationItemData item) {
        postNotificationUndoEvent(item);
    }

    @Override
    int getUndoMessageRes(NotificationItemData item) {
        return getNotificationUndoMessageRes(item);
    }

    /**************
     * Notifications
     **************/

    void postNotificationDeleteEvent(NotificationItemData item) {
        // False marks a delete; undo and a failed delete post the same event with true.
        BusStation.getBus().post(new BusStation$OnNotificationItemChangeEvent(item, false));
    }

    void postNotificationUndoEvent(NotificationItemData item) {
        BusStation.getBus().post(new BusStation$OnNotificationItemChangeEvent(item, true));
    }

    void deleteNotification(Context activity, NotificationItemData item) {
        // A stack whose stack id is null falls through to the single message delete, which then
        // reads the item's message id.
        String stackId = null;
        if (item.hasStack()) {
            stackId = item.getStack().getStackId();
        }

        // Stacked items are deleted by stack id, others by message id
        if (stackId != null) {
            DVNTAsyncAPI.deleteStackedMessage(null, stackId).call(
                    activity,
                    createDeleteListener(item)
            );
        } else {
            DVNTAsyncAPI.deleteSingleMessage(null, item.getMessage().getMessageId()).call(
                    activity,
                    createDeleteListener(item)
            );
        }
    }

    private ItemDeleteHelperBase<NotificationItemData, NotificationsPage>.ItemDeleteRequestListener createDeleteListener(NotificationItemData item) {
        return new NotificationItemDeleteListener(this, item);
    }

    int getNotificationUndoMessageRes(NotificationItemData item) {
        // A stack of 0 or 1, or with no count, gets the single-item message; a stack with count 3
        // gets the stack message.
        return isSingleItem(item) ?
                R.string.delete_notification_undo_message :
                R.string.delete_notification_undo_message_stack;
    }

    void trackNotificationDelete(Activity activity, NotificationItemData item) {
        // The event label is the item's tracking id here, while undo tracking uses the words Item
        // or Stack as its label.
        String action = isSingleItem(item) ? "DeleteItem" : "DeleteStack";

        TrackerUtil.trackCategoryLabeledEvent(activity, EventKeys$Category.MESSAGE_CENTER, action, item.getTrackingId());
    }

    void trackNotificationUndo(Activity activity, NotificationItemData item) {
        String action = isSingleItem(item) ? "Item" : "Stack";

        TrackerUtil.trackCategoryLabeledEvent(activity, EventKeys$Category.MESSAGE_CENTER, "TapUndoDelete", action);
    }

    /**
     * Single when there is no stack, or the count is null or at most 1. Count 1 is single and 2 is
     * a stack. The null check comes before the comparison, so the count is never unboxed while
     * null.
     */
    private boolean isSingleItem(NotificationItemData item) {
        return !item.hasStack() ||
                item.getStack().getCount() == null ||
                item.getStack().getCount() <= 1;
    }

    public Stream<NotificationItemData> getNotificationStream(NotificationsPage page) {
        // A new loader is built for the page on each call. The stream is returned only if the
        // cache reports it holds that loader; otherwise null, and the base class's hide, restore
        // and remove then do nothing.
        StreamLoader loader = NotificationsPage.createLoader(page);
        if (loader != null && StreamCacher.contains(loader)) {
            return new FilteredStream<>(StreamCacher.get(loader), new NotificationsModelFilter());
        }

        return null;
    }
}
