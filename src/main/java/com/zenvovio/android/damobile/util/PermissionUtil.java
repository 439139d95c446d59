package com.zenvovio.android.damobile.util;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.zenvovio.android.damobile.R;

/**
 * Runtime permissions for the older screens (android.app.Fragment): asking, with an explanation
 * first where Android says one is due, and telling the user how to grant a permission that was
 * refused.
 */
public class PermissionUtil {

    /**
     * GRANTED: the permission is held, act now. REQUESTING: a request (or the explanation that
     * leads to it) is on screen, and the answer comes to the fragment's
     * onRequestPermissionsResult.
     */
    public enum CheckResult {
        GRANTED, REQUESTING
    }

    /**
     * GRANTED when the permission is held; otherwise asks for it (see
     * requestPermissionWithRationale) and returns REQUESTING.
     */
    public static CheckResult checkPermission(Fragment fragment, String permission, int requestCode, int rationaleResId) {
        Context context = fragment.getActivity();
        if (context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return CheckResult.GRANTED;
        }
        requestPermissionWithRationale(fragment, permission, requestCode, rationaleResId);
        return CheckResult.REQUESTING;
    }

    /**
     * Asks for the permission. When Android says the user should first be told why, a dialog
     * with the rationale comes first and its button makes the request.
     */
    public static void requestPermissionWithRationale(final Fragment fragment, final String permission, final int requestCode, int rationaleResId) {
        Context context = fragment.getActivity();
        if (context == null) {
            return;
        }
        if (fragment.shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.permission_rationale_dialog_title)
                    .setMessage(rationaleResId)
                    .setPositiveButton(R.string.permission_rationale_dialog_request,
                            (dialog, which) -> fragment.requestPermissions(new String[]{permission}, requestCode))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    /**
     * Call with the values of onRequestPermissionsResult. Returns true when the permission was
     * granted, so the action can go ahead. When it was refused, a dialog with the title and
     * message (which says how to grant it by hand) offers to open the app's settings page. An
     * empty result (a request that was cancelled) does neither.
     */
    public static boolean handlePermissionResult(Fragment fragment, String[] permissions, int[] grantResults, int titleResId, int messageResId) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        final Context context = fragment.getActivity();
        if (!granted && permissions.length > 0 && context != null) {
            new AlertDialog.Builder(context)
                    .setTitle(titleResId)
                    .setMessage(messageResId)
                    .setPositiveButton(R.string.permission_never_dialog_open_app_info, (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    })
                    .setNegativeButton(R.string.permission_never_dialog_understood, null)
                    .show();
        }
        return granted;
    }
}
