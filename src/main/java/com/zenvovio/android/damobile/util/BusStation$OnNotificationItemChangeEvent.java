/*
 * Fixes the base event's payload type to NotificationItemData and forwards the data and notify
 * flag to the base constructor unchanged.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.damobile.util.notifications.NotificationItemData;

public class BusStation$OnNotificationItemChangeEvent extends BusStation$OnMCItemChangeEventBase<NotificationItemData> {
    public BusStation$OnNotificationItemChangeEvent(NotificationItemData data, boolean notify) {
        super(data, notify);
    }
}
