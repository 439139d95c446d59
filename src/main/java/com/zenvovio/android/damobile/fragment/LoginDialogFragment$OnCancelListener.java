package com.zenvovio.android.damobile.fragment;

/**
 * Called when the user leaves a recovery tab of the login dialog.
 */
public interface LoginDialogFragment$OnCancelListener {
    void onCancel();
}
