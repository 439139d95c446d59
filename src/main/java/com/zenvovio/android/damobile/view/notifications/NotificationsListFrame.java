/*
 * List frame that hosts a NotificationsListRecyclerView; createRecyclerView builds one through
 * createNotificationsRecyclerView, and getRecyclerView casts the base field back to that type.
 */
package com.zenvovio.android.damobile.view.notifications;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvovio.android.damobile.view.mc.MCListFrameBase;
import com.zenvovio.android.damobile.view.mc.MCListRecyclerView;

public class NotificationsListFrame extends MCListFrameBase {

    public NotificationsListFrame(Context context) {
        super(context);
    }

    public NotificationsListFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationsListRecyclerView createNotificationsRecyclerView(Context context) {
        return new NotificationsListRecyclerView(context);
    }

    @Override
    public MCListRecyclerView createRecyclerView(Context context) {
        return createNotificationsRecyclerView(context);
    }

    @Override
    public NotificationsListRecyclerView getRecyclerView() {
        // The cast holds while createRecyclerView returns a NotificationsListRecyclerView.
        return (NotificationsListRecyclerView) recyclerView;
    }
}
