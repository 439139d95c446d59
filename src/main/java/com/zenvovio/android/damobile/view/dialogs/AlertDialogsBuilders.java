/*
 * Static helpers that each configure and return an AlertDialog.Builder for the caller to create
 * and show. Every builder here uses plain AlertDialog buttons, which close the dialog after their
 * listener runs, so an empty listener just closes it. The first three share the my_family title
 * and differ only in message and in what their positive button does.
 */
package com.zenvovio.android.damobile.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
import com.zenvovio.android.damobile.util.ActivityRequestCodes;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;

public class AlertDialogsBuilders {
    /**
     * Info-only dialog: its single OK button closes it and has no other effect.
     */
    public static AlertDialog.Builder buildInfoDialog(final Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getString(R.string.my_family))
                .setMessage(context.getString(R.string.graduate_info))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Do nothing.
                    }
                });
        return alertDialog;
    }

    /**
     * The yes button calls DVNTAsyncAPI.graduate with the dialog's context; the other button only
     * closes the dialog.
     */
    public static AlertDialog.Builder buildGraduateDialog(final Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getString(R.string.my_family))
                .setMessage(context.getString(R.string.graduate_msg))
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                DVNTAsyncAPI.graduate(context);
                            }
                        })
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Do nothing.
                    }
                });
        return alertDialog;
    }

    /**
     * Takes an Activity rather than a Context because it has to start another activity for a
     * result, which a plain Context cannot do.
     */
    public static AlertDialog.Builder buildSettingsPromptDialog(final Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(activity.getString(R.string.my_family))
                .setMessage(activity.getString(R.string.settings_prompt))
                .setPositiveButton(R.string.con,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent settingsIntent = UserSettingsActivity.createIntent(activity);
                                // The result comes back to this activity's onActivityResult under
                                // ActivityRequestCodes.REQUEST_SETTINGS, so that handler has to
                                // check for that code.
                                activity.startActivityForResult(
                                        settingsIntent,
                                        ActivityRequestCodes.REQUEST_SETTINGS);
                                // Android applies a pending transition only if it is set right
                                // after the activity is started, so this call has to stay directly
                                // after startActivityForResult.
                                activity.overridePendingTransition(R.anim.slide_up,
                                        R.anim.stay);
                            }
                        })
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Do nothing.
                    }
                });
        return alertDialog;
    }

    /**
     * setCancelable(false) stops the back button and outside taps from closing this dialog, so OK
     * is the only way to close it.
     */
    public static AlertDialog.Builder buildCancelableDialog(final Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.all_pagination_end_of_results)
                .setMessage(R.string.alert_dialog_collections_no_items_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Do nothing.
                    }
                });
    }

}
