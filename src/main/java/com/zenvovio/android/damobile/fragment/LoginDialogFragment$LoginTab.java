package com.zenvovio.android.damobile.fragment;

/**
 * The login dialog's tabs: the login form and the two recovery forms.
 */
public enum LoginDialogFragment$LoginTab {
    LOGIN,
    FORGOT_USERNAME,
    FORGOT_PASSWORD
}
