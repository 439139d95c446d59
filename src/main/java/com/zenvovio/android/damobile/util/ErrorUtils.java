package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.zenvovio.android.damobile.R;

/**
 * Shows errors to the user.
 */
public class ErrorUtils {

    /**
     * Shows a dialog with the given title and message. Nothing is shown when the activity is gone
     * or finishing.
     */
    public static void showError(Activity activity, int titleResId, int messageResId) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(R.string.error_dialog_ok, null)
                .show();
    }
}
