package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.Res;
import com.zenvovio.android.damobile.kt_utils.ExtensionsKt;

import app.feed.sheet.ConfirmDialogFragment;

/**
 * Static helpers for runtime permission checks and for the dialogs shown after a denial or before
 * a repeated request.
 */
public class PermissionHelper {

    /**
     * GRANTED means act now. REQUESTING means a system prompt was started and the answer arrives
     * in onRequestPermissionsResult. SHOW_RATIONALE means no request was made.
     */
    public enum PermissionResult {
        GRANTED, SHOW_RATIONALE, REQUESTING
    }

    /**
     * Only the first result is read, so this fits single-permission requests; an empty array
     * counts as not granted.
     */
    public static boolean isGranted(int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Call this with the values of onRequestPermissionsResult, inside of a Fragment.
     * You supply the message to be shown if permission was denied.
     * If the permission is granted, this method returns true, so you can execute your action immediately.
     * If the permission is denied, this method shows the denied dialog and you don't have to do anything more.
     *
     * @param fragment          The calling Fragment.
     * @param permissions       Array of permissions received by onRequestPermissionsResult.
     * @param grantResults      Array of results received by onRequestPermissionsResult.
     * @param dialogTitle       String resource shown first in the dialog message in case permission was not granted, this will be concatenated with deniedDialogRes.
     * @param deniedDialogRes   String resource to be used as message in case permission was not granted.
     *                          This should contain instructions on how to get the functionality back by giving the permission manually.
     * @return Whether or not the permission is currently granted. In case of true, your action can now be executed.
     */
    public static boolean handlePermissionResult(Fragment fragment, String[] permissions, int[] grantResults,
                                      int dialogTitle, int deniedDialogRes) {
        boolean result = isGranted(grantResults);
        // An empty permission array means the request was cancelled, so no dialog is shown.
        if (!result && permissions.length == 0) {
            Log.w("PermissionRequest", "Got empty permission array. Permission request cancelled?");
            return false;
        } else if (!result) {
            // The fragment's activity supplies the strings and is cast to FragmentActivity when
            // the dialog is shown, so the fragment must be attached here.
            Context context = fragment.getActivity();
            showPermissionDeniedDialog(context, TextUtils.concat(context.getText(dialogTitle), "\n\n", context.getText(deniedDialogRes)));
        }
        return result;
    }

    /**
     * context must be a FragmentActivity, because its support fragment manager hosts the dialog.
     * The positive button opens this app's system settings page so the permission can be granted
     * by hand.
     */
    public static void showPermissionDeniedDialog(Context context, CharSequence message) {
        new ConfirmDialogFragment()
                .setTitle(Res.getString(R.string.permission_never_dialog_title))
                .setMessage(message.toString())
                .setPositiveButton(Res.getString(R.string.permission_never_dialog_open_app_info), view -> openAppSettings(context, view))
                .setNegativeButton(Res.getString(R.string.permission_never_dialog_understood), null)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "Dialog");
    }

    private static void openAppSettings(Context context, View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name makes the settings screen open on this
        // app's own details.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Same result as checkPermission, but on SHOW_RATIONALE it also shows the rationale dialog,
     * whose positive button issues the request.
     */
    public static PermissionResult checkPermissionWithRationale(Fragment fragment, String permission, int requestCode, int message) {
        PermissionResult result = checkPermission(fragment, permission, requestCode);
        if (result == PermissionResult.SHOW_RATIONALE) {
            showRationaleDialog(fragment, permission, requestCode, message);
        }
        return result;
    }

    /**
     * Returns GRANTED without prompting if the permission is already held. Otherwise it requests
     * directly, unless a rationale should come first; in that case nothing is requested and the
     * caller must explain.
     */
    public static PermissionResult checkPermission(Fragment fragment, String permission, int requestCode) {
        // Nothing can be requested without a usable fragment
        if (fragment == null || ExtensionsKt.isActivityGone(fragment.getContext())) {
            return PermissionResult.SHOW_RATIONALE;
        }

        if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED)
            return PermissionResult.GRANTED;

        if (fragment.shouldShowRequestPermissionRationale(permission)) {
            return PermissionResult.SHOW_RATIONALE;
        } else {
            // Only this one permission is requested; the answer comes back to this fragment's
            // onRequestPermissionsResult with requestCode.
            fragment.requestPermissions(
                    new String[]{ permission }, requestCode);
            return PermissionResult.REQUESTING;
        }
    }

    /**
     * message is a string resource id used as the dialog body.
     */
    public static void showRationaleDialog(Fragment fragment, String permission, int requestCode, int message) {
        // Show explanation to the user *asynchronously* -- don't block
        // this thread waiting for the user's response! After the user sees the explanation, try again to request the permission.

        if (ExtensionsKt.isActivityGone(fragment.getActivity())) {
            return;
        }

        new ConfirmDialogFragment()
                .setTitle(Res.getString(R.string.permission_rationale_dialog_title))
                .setMessage(Res.getString(message))
                .setPositiveButton(Res.getString(R.string.permission_rationale_dialog_request),
                        view -> requestPermission(fragment, permission, requestCode, view))
                .setNegativeButton(Res.getString(R.string.cancel), null)
                .show(fragment.getActivity().getSupportFragmentManager(), "Dialog");
    }

    private static void requestPermission(Fragment fragment, String permission, int requestCode, View view) {
        fragment.requestPermissions(
                new String[]{ permission }, requestCode);
    }

}
