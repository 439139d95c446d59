/*
 * Enumerates the notification list filters. Each filter holds a title string resource and the
 * Component returned by getEventFilter. ALL through MENTIONS each map onto the Component constant
 * of the same name.
 */
package com.zenvovio.android.damobile.notifications;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.kt_utils.events.Component;

public enum NotificationFilter {
    ALL(R.string.notifications_all, Component.ALL),
    COMMENTS(R.string.notifications_comments, Component.COMMENTS),
    REPLIES(R.string.notifications_replies, Component.REPLIES),
    ACTIVITY(R.string.notifications_activity, Component.ACTIVITY),
    MENTIONS(R.string.notifications_mentions, Component.MENTIONS);

    private final int titleRes;
    private final Component eventFilter;

    NotificationFilter(int titleRes, Component eventFilter) {
        this.titleRes = titleRes;
        this.eventFilter = eventFilter;
    }

    public final Component getEventFilter() {
        return this.eventFilter;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
