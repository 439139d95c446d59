/*
 * Shows one settings screen at a time and keeps two pieces of state for it. The first is the
 * screen currently on top, which each screen registers through setCurrentFragment so that Back and
 * Up can ask it what to do. The second is the list of setting changes, which is collected and
 * handed back as the result every time a screen reports a change. Watch feed choices are sent to
 * the server asynchronously, and the outcome is only logged.
 */
package com.zenvovio.android.damobile.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.usersettings.UserSettingsBaseFragment;
import com.zenvovio.android.damobile.fragment.usersettings.UserSettingsMainMenuFragment;
import com.zenvovio.android.damobile.fragment.usersettings.UserSettingsWatchFeedManageFragment;
import com.zenvovio.android.damobile.util.UserSettingUpdateType;
import com.zenvovio.android.damobile.util.WatchFeedContentsSetting;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import java.util.ArrayList;

/**
 * Hosts the user settings screens: the main menu (or, on request, the watch feed settings) and
 * the screens it opens, in R.id.settings_container. Back asks the current screen what to do. The
 * settings that changed go back to the caller as the result ("setting_updates").
 */
public class UserSettingsActivity extends BaseActivity {

    /**
     * What Back does on a settings screen: DEFAULT goes to the previous screen (or closes), FINISH
     * closes the settings.
     */
    public enum OnBackResult {
        DEFAULT,
        FINISH
    }

    /**
     * Null until a screen calls setCurrentFragment; while it is null, Back acts as DEFAULT.
     */
    private UserSettingsBaseFragment currentFragment;
    /**
     * Holds each update type once, in the order it was first reported; the whole list becomes the
     * result on every change.
     */
    private final ArrayList<UserSettingUpdateType> updates = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return createIntent(context, false);
    }

    /**
     * With watchFeedManage set, the settings open on the watch feed settings.
     */
    public static Intent createIntent(Context context, boolean watchFeedManage) {
        return new Intent(context, UserSettingsActivity.class).putExtra("watch_feed_manage", watchFeedManage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the shown screen itself, so adding the first
        // screen again would stack a second copy over it.
        if (savedInstanceState == null) {
            Fragment first = getIntent().getBooleanExtra("watch_feed_manage", false)
                    ? new UserSettingsWatchFeedManageFragment()
                    : new UserSettingsMainMenuFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, first, "settings_main")
                    .commit();
        }
    }

    public void setCurrentFragment(UserSettingsBaseFragment fragment) {
        currentFragment = fragment;
    }

    public void setToolbarTitle(int titleRes) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleRes);
        }
    }

    public void onUserSettingUpdated(UserSettingUpdateType updateType) {
        // Reporting PROFILE_UPDATED twice keeps a single entry. Because setResult runs on every
        // call, the caller gets the full list as it stood when the activity closed.
        if (!updates.contains(updateType)) {
            updates.add(updateType);
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("setting_updates", updates));
    }

    public void setProfileUpdated(boolean profileUpdated) {
        if (profileUpdated) {
            onUserSettingUpdated(UserSettingUpdateType.PROFILE_UPDATED);
        }
    }

    /**
     * Sends the watch feed content choices to the server.
     */
    public void saveContentsSetting(WatchFeedContentsSetting setting) {
        // The outcome is only logged: the screen is not told, and no update type is added to the
        // result.
        DVNTAsyncAPI.feedSettingsUpdate(
                setting.isDeviationsEnabled(),
                setting.isJournalEnabled(),
                setting.isStatusEnabled(),
                setting.isGroupsEnabled(),
                setting.isCollectionsEnabled())
                .call(this, new DVNTAsyncRequestListener<DVNTSuccess>() {
                    @Override
                    public void onSuccess(DVNTSuccess success) {
                        Log.d("UserSettings", "watch feed settings saved");
                    }

                    @Override
                    public void onFailure(DVNTEndpointError error) {
                        Log.e("UserSettings", "watch feed settings not saved: " + error.getErrorDescription());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        OnBackResult result = currentFragment != null ? currentFragment.getBackResult() : OnBackResult.DEFAULT;
        // FINISH closes the settings even with screens on the back stack. DEFAULT pops one screen,
        // or closes when the stack is empty, because the first screen is added without
        // addToBackStack.
        if (result == OnBackResult.FINISH || getFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back, so the current screen decides here too.
        onBackPressed();
        return true;
    }
}
