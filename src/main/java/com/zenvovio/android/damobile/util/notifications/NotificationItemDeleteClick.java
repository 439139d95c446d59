/*
 * Asks the user to confirm deleting a notification, and on confirmation hands the item to the
 * notification delete helper for an undoable delete. A stack holding more than one message gets
 * its own title and a message with the count filled in.
 */
package com.zenvovio.android.damobile.util.notifications;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.mc.ItemDeleteType;
import com.zenvovio.android.damobile.util.mc.ItemDeleteUtils;
import com.zenvovio.android.damobile.util.mc.NotificationItemDeleteHelper;

public class NotificationItemDeleteClick {

    public static boolean showDeleteDialog(final Context context, final NotificationItemData notification) {

        // A missing stack, a null count or a count of 1 is treated as a single message. For
        // example, a count of 3 selects the stack strings and turns {num} into 3.
        final boolean isUndoableStack = notification.hasStack() && notification.getStack().getCount() != null && notification.getStack().getCount() > 1;
        final int title = isUndoableStack
                ? R.string.feedback_delete_dialog_title_stack
                : R.string.feedback_delete_dialog_title;
        String reason = context.getString(isUndoableStack
                ? R.string.feedback_delete_dialog_reason_stack
                : R.string.feedback_delete_dialog_reason);
        final String message = isUndoableStack
                ? reason.replace("{num}", notification.getStack().getCount().toString())
                : reason;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.generic_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion starts only here, after confirmation; cancel just dismisses the
                        // dialog.
                        getDeleteHelper().showUndoableDelete(context, notification);
                    }
                })
                .setNegativeButton(R.string.generic_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
        // Always returns true once the dialog has been shown.
        return true;
    }

    /**
     * Casts the generic helper registered for ItemDeleteType.NOTIFICATION, so that registration
     * must be a NotificationItemDeleteHelper.
     */
    static NotificationItemDeleteHelper getDeleteHelper() {
        return (NotificationItemDeleteHelper) ItemDeleteUtils.getHelper(ItemDeleteType.NOTIFICATION);
    }
}
