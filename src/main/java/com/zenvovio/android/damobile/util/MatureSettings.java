package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.content.Context;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.data.GlobalStateData;
import com.zenvovio.android.damobile.kt_utils.DialogUtils;

public class MatureSettings {

    private static final String SETTING_MATURE = "setting_mature";

    public static String userName;

    /**
     * Gives the same result as matchesUser: false when either userName or name is null.
     */
    public static boolean isCurrentUser(String name) {
        return userName != null && userName.equals(name);
    }

    public static void setMatureEnabled(boolean enabled) {
        // The preference file name and key are both "setting_mature" plus userName, so each user has
        // their own flag. While userName is null, string concatenation makes both end in "null".
        DAMobileApplication.appContext.getSharedPreferences(SETTING_MATURE + userName, Context.MODE_PRIVATE).edit()
                .putBoolean(SETTING_MATURE + userName, enabled).apply();
    }

    /**
     * Return whether the user with the given name matches the currently-logged-in user.
     *
     * @param name The user name to check.
     * @return Whether the given name matches the currently-logged-in user.
     */
    public static boolean matchesUser(String name) {
        return name != null && name.equals(userName);
    }

    public static boolean isMatureEnabled() {
        return readMatureSetting(DAMobileApplication.appContext);
    }

    public static boolean readMatureSetting(Context context) {
        return context.getSharedPreferences(SETTING_MATURE + userName, Context.MODE_PRIVATE).getBoolean(SETTING_MATURE + userName, false);
    }

    /**
     * The checks run in this order and only the first failing one shows a dialog: no user session,
     * then minor, then mature setting off. When all three pass, nothing is shown.
     */
    public static void checkMatureAccess(Activity activity) {
        if (!DAMobileApplication.serviceLocator.getApiClient().isUserSession()) {
            DialogUtils.INSTANCE.showMatureLoginDialog(activity);
        } else if (GlobalStateData.INSTANCE.isMinor()) {
            DialogUtils.INSTANCE.showMinorDialog(activity);
        } else if (!readMatureSetting(activity)) {
            DialogUtils.INSTANCE.showMatureBlockedDialog(activity);
        }
    }
}
