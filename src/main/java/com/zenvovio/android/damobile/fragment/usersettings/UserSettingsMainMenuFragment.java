/*
 * Builds the main user settings screen: it inflates a scroll layout, binds four views with
 * ButterKnife, opens sub-settings fragments and handles the photo quality picker, logout and two
 * content toggles. Turning mature content on or off sets the inherited profileChanged flag. When
 * the user goes back, getBackResult reads that flag to clear the API and stream caches and post a
 * setting-change event. The photo quality dialog takes its current choice from the label that
 * updatePhotoQualityText writes. So onCreateView must run bind, then the label update, then the
 * switch setup, before any click arrives.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenvovio.android.damobile.BuildConfig;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.ImageUploadQuality;
import com.zenvovio.android.damobile.util.SharedPreferenceUtil;
import com.zenvovio.android.damobile.util.UserSettingUpdateType;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.dialogs.AlertDialogsBuilders;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.model.DVNTWhoAmIResponse;
import com.zenvovio.android.damobile.util.BusStation$OnUserSettingChangeEvent;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;

/**
 * The main User Settings menu
 */
public class UserSettingsMainMenuFragment extends UserSettingsBaseFragment {

    @Bind(R.id.view_mature_content_switch)
    SwitchCompat viewMatureContentSwitch;

    @Bind(R.id.rc_only_wrapper)
    RelativeLayout rcOnlyWrapper;

    @Bind(R.id.view_rc_only_switch)
    SwitchCompat viewRcOnlySwitch;

    @Bind(R.id.photo_quality_item_text)
    TextView photoQualityText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain this fragment across configuration changes.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cast assumes the layout's root is a ScrollView. Passing false keeps the inflater
        // from attaching the view, so the fragment system can add it.
        ScrollView view = (ScrollView) inflater.inflate(R.layout.fragment_user_settings_main_menu, container, false);

        ButterKnife.bind(this, view);
        loadWhoAmI();

        updatePhotoQualityText();

        // set up the switches to reflect user's settings
        boolean changedBeforeSetup = profileChanged;
        // setChecked fires onChangeMatureContent whenever the state changes, and that sets
        // profileChanged to true when logged in. Saving and restoring the flag around this call
        // keeps the initial setup from counting as a user change.
        viewMatureContentSwitch.setChecked(UserUtils.isMatureSettingOn(getActivity()));
        profileChanged = changedBeforeSetup;

        // Only the debug and rc build types show the RC-only row. For any other build type the row
        // keeps the visibility set in the layout. Setting this switch also fires onChangeRConly,
        // which writes the preference and clears the API cache.
        switch (BuildConfig.BUILD_TYPE) {
            case "debug":
            case "rc":
                rcOnlyWrapper.setVisibility(View.VISIBLE);
                viewRcOnlySwitch.setChecked(UserUtils.isRcOnlyContent(getActivity()));
                break;
        }
        return view;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the title comes back when returning from a sub-settings
        // fragment. The cast requires UserSettingsActivity as the host.
        super.onResume();
        ((UserSettingsActivity) getActivity()).setToolbarTitle(R.string.fragment_usersettings_mainmenu_title);
    }

    @Override
    public UserSettingsActivity.OnBackResult getBackResult() {
        // profileChanged is only set by a mature-content toggle. Clearing both caches makes later
        // loads fetch content under the new setting. Whether or not anything changed, the result
        // is always FINISH.
        if (profileChanged) {
            DVNTAsyncAPI.clearCache();
            StreamCacher.clear();
            BusStation.getBus().post(new BusStation$OnUserSettingChangeEvent(UserSettingUpdateType.MATURE_SETTING));
        }
        return UserSettingsActivity.OnBackResult.FINISH;
    }

    @OnClick(R.id.change_profile_pictures)
    public void changeProfilePicturesClick() {
        // Each sub-screen replaces this menu under its own tag string. The four handlers differ
        // only in fragment and tag, and the watch feed one also sends a tracking event.
        replaceFragment(new UserSettingsChangeProfilePicsFragment(), "change_profile_pictures");
    }

    @OnClick(R.id.update_personal_info)
    public void updatePersonalInfoClick() {
        replaceFragment(new UserSettingsUpdateProfileFragment(), "update_profile");
    }

    @OnClick(R.id.edit_account_settings)
    public void editAccountSettingsClick() {
        replaceFragment(new UserSettingsUpdateAccountFragment(), "update_account");
    }

    @OnClick(R.id.manage_watchfeed)
    public void manageWatchFeedClick() {
        TrackerUtil.trackEvent(getActivity(), "open_manage_watchfeed");
        replaceFragment(new UserSettingsWatchFeedManageFragment(), "manage_watch_feed");
    }

    @OnClick(R.id.photo_quality_setting)
    public void photoUploadQualityClick() {
        final CharSequence[] items = ImageUploadQuality.getLabels().toArray(new CharSequence[0]);
        // The preselected index is the enum ordinal of the label now shown. This relies on
        // getLabels listing labels in ordinal order. For example, if the shown label maps to the
        // second constant, ordinal 1 checks the second item.
        final int currentQuality = ImageUploadQuality.fromLabel(photoQualityText.getText().toString()).ordinal();

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
        builderSingle.setTitle(R.string.fragment_usersettings_photolocation_photoquality);
        builderSingle.setSingleChoiceItems(items, currentQuality, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen label is shown first, then parsed back to a constant. setCurrent runs
                // only when fromLabel finds a match, and the dialog closes either way.
                photoQualityText.setText(items[which]);
                ImageUploadQuality selectedQuality = ImageUploadQuality.fromLabel(photoQualityText.getText().toString());
                if (selectedQuality != null)
                    ImageUploadQuality.setCurrent(selectedQuality);
                dialog.dismiss();
            }
        });
        builderSingle.setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builderSingle.show();
    }

    @OnClick(R.id.logout_main_menu)
    public void logoutClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.fragment_usersettings_logout_title))
                .setMessage(getString(R.string.fragment_usersettings_logout_bo_message))
                .setPositiveButton(getString(R.string.confirmation_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // hell yeah clean all the cache @.@
                        DVNTAsyncAPI.clearCache();

                        StreamCacher.clear();

                        // fuckit, clean all fields immediately!
                        UserUtils.currentUsername = null;
                        UserUtils.userEmail = null;
                        UserUtils.userDisplayName = null;
                        UserUtils.watcherCount = -1;
                        UserUtils.rcOnlyEnabled = false;
                        UserUtils.sessionEnabled = true;
                        UserUtils.showLoginPrompt = true;
                        UserUtils.setSessionKey(null);
                        DVNTAsyncAPI.getConfig().setShowMatureContent(false);
                        UserUtils.currentMemberType = null;

                        // refresh user now
                        ((BaseActivity) getActivity()).refreshUser();

                        // RESULT_OK tells the activity that launched settings that the user logged
                        // out. finish then closes the whole settings screen, not just this
                        // fragment.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.confirmation_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    @OnCheckedChanged(R.id.view_mature_content_switch)
    public void onChangeMatureContent(boolean newState) {
        // When showLoginPrompt is true the toggle is refused: the switch is forced off and an info
        // dialog is shown. Nothing is saved, and profileChanged is left as it was.
        if (UserUtils.showLoginPrompt) {
            viewMatureContentSwitch.setChecked(false);
            // log in to do this
            AlertDialog dialog = AlertDialogsBuilders.buildInfoDialog(getActivity()).create();
            dialog.show();
        } else {
            if (newState)
                TrackerUtil.trackCategoryEvent(getActivity(), EventKeys$Category.SETTINGS, "enabled_mature_content");
            else
                TrackerUtil.trackCategoryEvent(getActivity(), EventKeys$Category.SETTINGS, "disabled_mature_content");

            // yes baby. you're logged in
            UserUtils.setMatureSetting(getActivity(), newState);
            // The choice is saved through UserUtils and applied to the live API config at once.
            // The caches are not cleared here; that waits for getBackResult, which profileChanged
            // triggers.
            DVNTAsyncAPI.getConfig().setShowMatureContent(newState);
            profileChanged = true;
        }
    }

    @OnCheckedChanged(R.id.view_rc_only_switch)
    public void onChangeRConly(boolean newState) {
        // Unlike the mature toggle, this one saves under the "setting_rc_only_content" key and
        // clears the API cache at once, without setting profileChanged.
        SharedPreferenceUtil.putBoolean(getActivity(), "setting_rc_only_content", newState);
        DVNTAsyncAPI.getConfig().setShowRCContent(newState);
        DVNTAsyncAPI.clearCache();

        BaseActivity.initialized = true;
    }

    @Override
    protected void onWhoAmILoaded(DVNTWhoAmIResponse whoAmIResponse) {
        // A mature toggle made before the whoami response arrives stays recorded
    }

    /**
     * getCurrent supplies the label shown in the row, and photoUploadQualityClick later parses
     * that text to find the preselected item.
     */
    private void updatePhotoQualityText() {
        ImageUploadQuality quality = ImageUploadQuality.getCurrent();
        photoQualityText.setText(quality.getLabel());
    }
}
