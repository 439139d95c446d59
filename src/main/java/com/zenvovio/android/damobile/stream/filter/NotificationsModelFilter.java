/*
 * Hides notifications that lack a type, message or originator, whose message is orphaned, or that
 * the notification delete helper holds as pending.
 */
package com.zenvovio.android.damobile.stream.filter;

import com.zenvovio.android.damobile.util.mc.ItemDeleteType;
import com.zenvovio.android.damobile.util.mc.ItemDeleteUtils;
import com.zenvovio.android.damobile.util.mc.NotificationItemDeleteHelper;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;

public class NotificationsModelFilter implements StreamFilter<NotificationItemData> {
    @Override
    public boolean accept(NotificationItemData data) {
        // The or-chain stops at its first true, so the message is checked for null before any of
        // its methods run.
        return data.getType() == null || data.getMessage() == null || data.getMessage().isOrphaned() || data.getMessage().getOriginator() == null ||
                ((NotificationItemDeleteHelper)ItemDeleteUtils.getHelper(ItemDeleteType.NOTIFICATION)).getPendingItems().contains(data);
    }
}
