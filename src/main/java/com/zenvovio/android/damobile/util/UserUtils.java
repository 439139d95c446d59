/*
 * Process-wide holder of the signed-in user's state, plus helpers that act on it. Static fields
 * keep the current user name, session key, member type, avatar files, feature flags and watcher
 * count, and they are set by callers elsewhere. The profile-opening methods compare the target
 * name with currentUsername to mark the user's own profile. The mature setting lives in a
 * preferences file and key named after the current user, so results depend on currentUsername
 * being set before these methods run.
 */
package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.fragment.UserProfileFragment;
import com.zenvovio.android.damobile.fragment.VerifyEmailDialogFragment;
import com.zenvovio.android.damobile.pushnotifications.GCMRegistration;
import com.zenvovio.android.damobile.view.dialogs.AlertDialogsBuilders;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import org.apmem.tools.layouts.FlowLayout;

public class UserUtils {
    public static String userDisplayName;
    private static String sessionKey;
    public static String currentUsername;
    public static String userEmail;
    public static MemberType currentMemberType;
    /**
     * While true, promptIfRestricted shows the info dialog for signed-in users instead of checking
     * the mature setting.
     */
    public static boolean showLoginPrompt = true;

    public static boolean watchingEnabled = false;
    public static boolean rcOnlyEnabled = false;
    /**
     * ANDed with the API session check in isSessionReady, so setting it false makes the session
     * count as not ready even while one exists.
     */
    public static boolean sessionEnabled = true;
    public static boolean notificationsEnabled = true;
    /**
     * Starts at -1 and is changed by one in updateWatcherCount; from -1, an increase gives 0.
     */
    public static int watcherCount = -1;

    /**
     * The avatar files are only read and written through the accessors below.
     */
    private static File avatarFile = null;
    private static File cachedAvatarFile = null;

    public static boolean isSessionReady(Context context) {
        return DVNTAsyncAPI.isUserSession(context) && sessionEnabled;
    }

    public static void openUserProfile(Activity activity, String userName) {
        // Returns without doing anything when the activity can no longer be used.
        if (DVNTContextUtils.isContextDead(activity)) {
            return;
        }

        // The fragment tag is "user_profile" followed by the name, so "x" gives "user_profilex".
        // The profile counts as the user's own only when currentUsername is set and equal to the
        // name.
        ScreenFlowManager.replaceFragment(activity, new UserProfileFragment.InstanceBuilder().withUsername(userName).withOwnProfile(currentUsername != null && currentUsername.equals(userName)).build(), "user_profile" + userName);
    }

    public static void openUserProfileTab(Activity activity, String userName, UserProfileFragment.UserProfileTab tab) {
        // Unlike openUserProfile, this has no activity check. An empty user name also counts as
        // the user's own profile, and userName must be non-null because equals is called on it.
        ScreenFlowManager.replaceFragment(activity, new UserProfileFragment.InstanceBuilder().withUsername(userName).withOwnProfile((currentUsername != null && currentUsername.equals(userName)) || userName.equals("")).withInitialTab(tab).build(), "user_profile" + userName);
    }

    public static void openUserProfileAt(Activity activity, String userName, String commentId, boolean addToBackStack) {
        // Falls back to the name stored under "recent_username" when currentUsername is unset, so
        // the user's own profile can still be recognised before the in-memory name is set.
        String currentUserName = currentUsername;
        if (currentUserName == null)
            currentUserName = SharedPreferenceUtil.getString(activity, "recent_username", null);

        boolean isCurrentUser = (currentUserName != null && currentUserName.equals(userName));

        // The tag uses the USER_PROFILE start-page tag as its prefix, and the back-stack choice is
        // passed through unchanged.
        ScreenFlowManager.replaceFragmentWithBackStack(activity, new UserProfileFragment.InstanceBuilder().withUsername(userName).withOwnProfile(isCurrentUser).withCommentId(commentId).build(), HomeActivity.StartPage.USER_PROFILE.getTag() + userName, addToBackStack);
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    public static File getAvatarFile() { return avatarFile; }

    public static void setAvatarFile(File file) { avatarFile = file; }

    public static File getCachedAvatarFile() { return cachedAvatarFile; }

    public static String getDefaultAvatarUrl() {
        return "http://a.deviantart.net/avatars/default.gif";
    }

    public static void setCachedAvatarFile(File file) { cachedAvatarFile = file; }

    public static void setCurrentMemberType(String memberType) {
        currentMemberType = MemberType.fromType(memberType);
    }

    public static void showVerifyEmailDialog(Activity activity) {
        VerifyEmailDialogFragment verifyEmailDialogFragment = new VerifyEmailDialogFragment();
        verifyEmailDialogFragment.show(activity.getFragmentManager(), "VerifyEmailDialogFragment");
    }

    public static boolean isMatureSettingOn(Context context) {
        // Both the preferences file name and the key contain currentUsername, so each user has a
        // separate setting; while it is null, both become "setting_maturenull".
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting_mature" + UserUtils.currentUsername, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setting_mature" + UserUtils.currentUsername, false);
    }
    public static boolean isRcOnlyContent(Context context) {
        // Stored under one fixed key with no user name, unlike the mature setting.
        return SharedPreferenceUtil.getBoolean(context, "setting_rc_only_content", false);
    }

    public static void setMatureSetting(Context context, boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting_mature" + UserUtils.currentUsername, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but reads in the same process see the new value
        // at once.
        sharedPreferences.edit().putBoolean("setting_mature" + UserUtils.currentUsername, status).apply();
    }

    /**
     * The checks run in order and show at most one dialog: no session gives the graduate dialog,
     * then showLoginPrompt gives the info dialog, then a mature setting that is off gives the
     * settings prompt. No dialog appears when every check passes.
     */
    public static void promptIfRestricted(Activity activity) {
        if (!DVNTAsyncAPI.isUserSession(activity)) {
            AlertDialogsBuilders.buildGraduateDialog(activity).create().show();
        }
        else if (UserUtils.showLoginPrompt) {
            AlertDialogsBuilders.buildInfoDialog(activity).create().show();
        }
        else if (!isMatureSettingOn(activity)) {
            AlertDialogsBuilders.buildSettingsPromptDialog(activity).create().show();
        }
    }

    public static boolean isCurrentUser(String userName) {
        return UserUtils.currentUsername != null && UserUtils.currentUsername.equals(userName);
    }

    public static LinearLayout createUserView(Context context, String userName, String userIconUrl) {
        return createUserViewWithLayout(context, userName, userIconUrl, false);
    }

    public static LinearLayout createUserViewWithLayout(Context context, String userName, String userIconUrl, boolean flowLayout) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated root must be a LinearLayout, or the cast fails.
        LinearLayout userView = (LinearLayout) inflater.inflate(2130968756, null, false);

        // The layout params must suit the parent: FlowLayout params get right and bottom margins,
        // while LinearLayout params get only a right margin.
        if (flowLayout) {
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, context.getResources().getDimensionPixelSize(2131361959), context.getResources().getDimensionPixelSize(2131361958));
            userView.setLayoutParams(lp);
        }
        else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, context.getResources().getDimensionPixelSize(2131361974), 0);
            userView.setLayoutParams(lp);
        }

        TextView userNameText = ButterKnife.findById(userView, R.id.userNameText);
        SimpleDraweeView userIcon = ButterKnife.findById(userView, R.id.userIcon);

        userNameText.setText(userName);
        // A null URL leaves the icon unloaded.
        if (userIconUrl != null) {
            ImageUtils.loadUri(userIcon, Uri.parse(userIconUrl));
        }

        return userView;
    }

    public static void logoutUser(Context context) {
        // Ends the API session, then unregisters push notifications; the static user fields are
        // not cleared here.
        DVNTAsyncAPI.logout(context);
        GCMRegistration.unregister(context);
    }

    /**
     * Changes the in-memory count by one and saves the new value under "num_watchers"; the write
     * is asynchronous.
     */
    public static void updateWatcherCount(Context context, boolean increase) {
        if (increase) {
            UserUtils.watcherCount++;
        }
        else {
            UserUtils.watcherCount--;
        }

        SharedPreferences.Editor sharedPreferences = SharedPreferenceUtil.getPreferences(context).edit();
        sharedPreferences.putInt("num_watchers", UserUtils.watcherCount);
        sharedPreferences.apply();
    }

}
