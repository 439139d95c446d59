/*
 * Hands out one shared delete helper per item kind. Both helpers live in static fields, so their
 * pending, confirmed and undo state is the same for every caller.
 */
package com.zenvovio.android.damobile.util.mc;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zenvovio.android.damobile.stream.Stream;

public class ItemDeleteUtils {
    private static NotificationItemDeleteHelper notificationHelper = new NotificationItemDeleteHelper();
    private static NoteItemDeleteHelper noteHelper = new NoteItemDeleteHelper();

    /**
     * A null type throws from the switch. A value with no case logs an error and returns a new
     * helper that does nothing: its getStream returns null and its undo message id is 0.
     */
    @SuppressWarnings("unchecked")
    public static ItemDeleteHelperBase getHelper(ItemDeleteType type) {
        switch (type) {
            case NOTIFICATION:
                return notificationHelper;
            case NOTE:
                return noteHelper;
            default:
                Log.e("ItemDeleteUtil", "Unhandled Item Delete Util");
                return new ItemDeleteHelperBase() {
                    @Override
                    public Stream getStream(ItemPendable page) {return null;}

                    @Override
                    void trackDelete(Activity activity, Object item) {}

                    @Override
                    void postDeleteEvent(Object item) {}

                    @Override
                    void trackUndo(Activity activity, Object item) {}

                    @Override
                    void deleteOnServer(Context activity, Object item) {}

                    @Override
                    void postUndoEvent(Object item) {}

                    @Override
                    int getUndoMessageRes(Object item) {return 0;}
                };
        }
    }
}
