package com.zenvovio.android.damobile.fragment;

/**
 * Receives the name and password the user entered in the login dialog.
 */
public interface LoginDialogFragment$LoginDialogListener {
    void onLogin(String username, String password);
}
