/*
 * Handles the server reply for one notification delete. Success removes the item from the ALL page
 * and, when the item has a type, from the page that type maps to. Failure shows a short toast if
 * the application context is alive, then posts a change event with the true flag, as undo does.
 */
package com.zenvovio.android.damobile.util.mc;

import android.content.Context;
import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnNotificationItemChangeEvent;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;
import com.zenvovio.android.damobile.util.notifications.NotificationsPage;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

class NotificationItemDeleteListener extends ItemDeleteHelperBase<NotificationItemData, NotificationsPage>.ItemDeleteRequestListener {
    final NotificationItemDeleteHelper helper;

    NotificationItemDeleteListener(NotificationItemDeleteHelper helper, NotificationItemData item) {
        helper.super(item);
        this.helper = helper;
    }

    @Override
    public void onDeleteSucceeded(NotificationItemData item) {
        // Remove the item from the ALL page
        removeFromPage(item, NotificationsPage.ALL);

        // Remove the item from the page of its type
        if (item.getType() != null) {
            // If the type maps to ALL itself, this second removal finds no position and no item
            // left, so it changes nothing.
            NotificationsPage page = item.getType().getPage();
            removeFromPage(item, page);
        }
    }

    @Override
    public void onDeleteFailed(NotificationItemData item) {
        Context context = DAMobileApplication.getContext();
        if (!DVNTContextUtils.isContextDead(context)) {
            Toast.makeText(context, R.string.delete_message_fail, Toast.LENGTH_SHORT).show();
        }
        // Update the view for this item
        BusStation.getBus().post(new BusStation$OnNotificationItemChangeEvent(item, true));
    }
}
