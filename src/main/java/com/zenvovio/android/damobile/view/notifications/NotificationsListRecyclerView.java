/*
 * RecyclerView for notification lists, typed so its adapter is a NotificationsListAdapter; it only
 * passes the context to the base class.
 */
package com.zenvovio.android.damobile.view.notifications;

import android.content.Context;

import com.zenvovio.android.damobile.view.mc.MCListRecyclerView;

public class NotificationsListRecyclerView extends MCListRecyclerView<NotificationsListAdapter> {
    public NotificationsListRecyclerView(Context context) {
        super(context);
    }
}
