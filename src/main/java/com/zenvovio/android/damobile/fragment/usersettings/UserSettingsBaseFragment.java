/*
 * Provides the shared base for the user settings screens. It keeps a bus subscriber registered
 * while the fragment has a view, tells the hosting UserSettingsActivity which fragment is on
 * screen, and swaps in other settings fragments with an animated back-stack transaction. It also
 * wraps four async API calls, each paired with a static listener. On success a listener calls a
 * hook that is empty here and meant for subclasses; otherwise it shows a failure toast. Bus events
 * end in UserSettingsActivity.onUserSettingUpdated, so the host must be a UserSettingsActivity or
 * the casts throw ClassCastException.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
import com.zenvovio.android.damobile.fragment.PhotoFragment;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnUserSettingChangeEvent;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.api.model.DVNTUserProfile;
import com.zenvovio.android.sdk.api.model.DVNTWhoAmIResponse;

public abstract class UserSettingsBaseFragment extends PhotoFragment {

    /**
     * Edit flags for subclasses; nothing in this class sets or reads them.
     */
    protected boolean accountChanged = false, profileChanged = false;

    /**
     * Built once in the constructor, so the same object registered in onCreateView is the one
     * unregistered in onDestroyView.
     */
    private UserSettingsBaseFragment$Subscriber busSubscriber;

    public UserSettingsBaseFragment() {
        super();
        busSubscriber = new UserSettingsBaseFragment$Subscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((UserSettingsActivity) getActivity()).setCurrentFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation registers once and each view destruction unregisters once, so events
        // arrive only while the fragment has a view.
        BusStation.getBus().register(busSubscriber);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusStation.getBus().unregister(busSubscriber);
    }

    /**
     * Returns DEFAULT here; overriding it changes what this fragment reports when the activity
     * asks for its back result.
     */
    public UserSettingsActivity.OnBackResult getBackResult() {
        return UserSettingsActivity.OnBackResult.DEFAULT;
    }

    /**
     * Replaces the content of settings_container and records the transaction on the back stack
     * under the tag, so Back restores the previous settings screen.
     */
    protected void replaceFragment(UserSettingsBaseFragment fragment, String tag) {
        FragmentManager manager = getActivity().getFragmentManager();

        // an already existing fragment with the same tag is reused instead of the given one
        Fragment oldFrag = manager.findFragmentByTag(tag);
        // A null or empty tag always uses the given fragment. For example, with tag "profile" and
        // a fragment already tagged "profile", that existing instance is shown and the argument is
        // dropped.
        if (tag != null && !tag.isEmpty() && oldFrag != null)
            fragment = (UserSettingsBaseFragment) oldFrag;

        // The animation order is enter, exit, popEnter, popExit, so moving forward slides in from
        // the right and Back slides the other way. The commit tolerates state loss, so it does not
        // throw after the activity has saved its state.
        manager.beginTransaction()
                .addToBackStack(tag)
                .setCustomAnimations(R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_left, R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_right)
                .replace(R.id.settings_container, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Called from the bus subscriber. It passes only the event's update type on to the activity.
     */
    public void handleUserSettingChange(BusStation$OnUserSettingChangeEvent e) {
        UserSettingsActivity activity = (UserSettingsActivity) getActivity();

        activity.onUserSettingUpdated(e.getUpdateType());
    }

    /* Async Requests */

    protected void loadUserProfile() {
        // On success the profile reaches onUserProfileLoaded. An endpoint error or exception only
        // shows the load-failed toast.
        DVNTAsyncAPI.userProfile("", true, true).call(getActivity(), new UserProfileLoadListener(this));
    }

    protected void loadWhoAmI() {
        // On success the response reaches onWhoAmILoaded. On failure the same load-failed toast
        // appears.
        DVNTAsyncAPI.whoAmI().call(getActivity(), new WhoAmILoadListener(this));
    }

    protected void updateAccount(String username, String dob, String dateVisibility, String gender, Boolean dailyDeviations) {
        // onAccountUpdated runs only when the returned DVNTSuccess reports success.
        DVNTAsyncAPI.updateAccount(username, dob, dateVisibility, gender, dailyDeviations).call(getActivity(), new AccountUpdateListener(this));
    }

    protected void updateUserProfile(Boolean postCreatedAt, Integer mature_content, Integer mature_level, String real_name, String tagline, Integer country_id, String website, String username) {
        // There is no success hook for this call. Its listener only shows a toast when the update
        // fails.
        DVNTAsyncAPI.updateUserProfile(postCreatedAt, mature_content, mature_level, real_name, tagline, country_id, website, username).call(getActivity(), new UserProfileUpdateListener(this));
    }

    /**
     * These hooks are called by the listeners below on success. A subclass that does not override
     * one drops that result.
     */
    protected void onWhoAmILoaded(DVNTWhoAmIResponse response) {

    }

    protected void onUserProfileLoaded(DVNTUserProfile profile) {

    }

    protected void onAccountUpdated() {

    }

    /**
     * Listener for loadUserProfile that passes the profile to onUserProfileLoaded. Endpoint errors and
     * exceptions both show the same short toast and skip the hook.
     */
    static class UserProfileLoadListener
    extends DVNTAsyncRequestListener {
        /**
         * The fragment whose onUserProfileLoaded hook receives the result.
         */
        final UserSettingsBaseFragment fragment;

        UserProfileLoadListener(UserSettingsBaseFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object object) {
            // The cast assumes the SDK delivers a DVNTUserProfile; any other type throws
            // ClassCastException before the hook runs.
            handleUserProfile((DVNTUserProfile) object);
        }

        public void handleUserProfile(DVNTUserProfile profile) {
            fragment.onUserProfileLoaded(profile);
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_load_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onException(Exception exception) {
            Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_load_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same shape as UserProfileLoadListener, but for whoAmI. It casts the result to
     * DVNTWhoAmIResponse and hands it to onWhoAmILoaded; errors and exceptions show the
     * load-failed toast.
     */
    static class WhoAmILoadListener
    extends DVNTAsyncRequestListener {
        final UserSettingsBaseFragment fragment;

        WhoAmILoadListener(UserSettingsBaseFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object object) {
            handleWhoAmI((DVNTWhoAmIResponse) object);
        }

        public void handleWhoAmI(DVNTWhoAmIResponse response) {
            fragment.onWhoAmILoaded(response);
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_load_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onException(Exception exception) {
            Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_load_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts an account update as done only when the result's isSuccess is true. A false flag, an
     * endpoint error or an exception all show the update-failed toast instead of calling
     * onAccountUpdated.
     */
    static class AccountUpdateListener
    extends DVNTAsyncRequestListener {
        final UserSettingsBaseFragment fragment;

        AccountUpdateListener(UserSettingsBaseFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object object) {
            handleUpdateResult((DVNTSuccess) object);
        }

        public void handleUpdateResult(DVNTSuccess success) {
            // Returning early keeps onAccountUpdated from running for an update the server
            // rejected.
            if (!success.isSuccess()) {
                Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            fragment.onAccountUpdated();
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onException(Exception exception) {
            Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports failures of the profile update only; a successful result calls nothing on the
     * fragment.
     */
    static class UserProfileUpdateListener
    extends DVNTAsyncRequestListener {
        final UserSettingsBaseFragment fragment;

        UserProfileUpdateListener(UserSettingsBaseFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object object) {
            handleUpdateResult((DVNTSuccess) object);
        }

        public void handleUpdateResult(DVNTSuccess success) {
            // This toast is skipped when the application context is null; the onFailure and
            // onException toasts below have no such check.
            if (!success.isSuccess() && DAMobileApplication.getContext() != null) {
                Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onException(Exception exception) {
            Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
