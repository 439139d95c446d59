/*
 * Base class for fragments. It optionally connects the host activity's Google API client between
 * onStart and onStop, records the resumed fragment class in a static field, and sends a
 * screen-view event unless the class is excluded. loadUserInfo fires two independent async
 * requests, whoAmI and the user profile. Their responses fill static UserUtils fields, update
 * shared preferences and post bus events, in whichever order they arrive. The static
 * pendingLandingRedirect flag links a saved landing screen to the username the next whoAmI
 * response returns.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.util.Log;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.SharedPreferenceUtil;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.notes.NotesFolders;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTUserProfile;
import com.zenvovio.android.sdk.api.model.DVNTWhoAmIResponse;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.caccao.Caccao;
import com.zenvovio.datoolkit.logger.DVNTLog;
import com.google.android.gms.common.api.GoogleApiClient;

import rx.schedulers.Schedulers;
import com.zenvovio.android.damobile.util.BusStation$OnGetUserInfoEvent;
import com.zenvovio.android.damobile.util.BusStation$OnGetUserProfileEvent;

public abstract class DABaseFragment extends Fragment {

    /**
     * Overwritten on every onResume with the runtime class of the most recently resumed fragment,
     * shared across all instances.
     */
    public static Class currentClass;
    /**
     * When true, the next successful whoAmI response moves the stored landing screen into that
     * user's own preferences and clears this flag.
     */
    public static boolean pendingLandingRedirect = false;

    /**
     * Matched with equals in onResume, so only these exact classes skip screen tracking; their
     * subclasses are still tracked.
     */
    private static final Class[] untrackedFragmentClasses = new Class[]{
            DiscoveryFragment.class
            , DiscoverySearchFragment.class
    };

    private boolean apiConnected = false;


    /**
     * Connecting after super.onStart and disconnecting before super.onStop keeps the client
     * connected only while the fragment is started.
     */
    public void onStart() {
        super.onStart();
        if (usesGoogleApiClient()) {
            getGoogleApiClient().connect();
        }
    }


    public void onStop() {
        if (usesGoogleApiClient()) {
            getGoogleApiClient().disconnect();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        // Set before the tracking check because both the exclusion test and the tracked path read
        // it.
        currentClass = getClass();

        boolean shouldTrack = true;
        for (Class c : untrackedFragmentClasses) {
            if (currentClass.equals(c)) {
                shouldTrack = false;
                break;
            }
        }
        if (shouldTrack) {
            // The path has the form "/<activity simple name>/<fragment simple name>", the same
            // string getScreenPath builds.
            TrackerUtil.trackScreenView(getActivity(), "/" + getActivity().getClass().getSimpleName() + "/" + currentClass.getSimpleName());
        }

        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, handing the finished fragment to the leak watcher obtained
        // from the activity.
        DAMobileApplication.getRefWatcher(getActivity()).watch(this);
    }

    protected String getScreenPath() {
        return "/" + getActivity().getClass().getSimpleName() + "/" + this.getClass().getSimpleName();
    }

    protected GoogleApiClient getGoogleApiClient() {
        // The cast throws ClassCastException if the host activity is not a BaseActivity. It is
        // only reached when usesGoogleApiClient returns true.
        return ((BaseActivity)this.getActivity()).getGoogleApiClient();
    }

    /**
     * Base implementation is for most fragments, subclasses should override this to make use of the google api client.
     */
    protected boolean usesGoogleApiClient() {
        return false;
    }

    /**
     * The two requests are independent and may complete in either order. Each success handler
     * updates only its own UserUtils fields.
     */
    protected void loadUserInfo() {
        DVNTAsyncAPI.whoAmI()
            .noCache()
            .call(getActivity(), new DVNTAsyncRequestListener<DVNTWhoAmIResponse>() {
                @Override
                public void onSuccess(DVNTWhoAmIResponse response) {
                    String username = response.getUserName();
                    String displayName = response.getUserUUID();
                    Activity activity = getActivity();
                    // Checked once and reused below. The UserUtils fields and the bus event are
                    // updated even when the activity is dead; only the preference and side-effect
                    // steps are skipped.
                    boolean contextDead = DVNTContextUtils.isContextDead(activity);
                    if (pendingLandingRedirect && !contextDead) {
                        pendingLandingRedirect = false;
                        SharedPreferenceUtil.putString(activity, "recent_username", username);
                        // -1 means no landing screen is stored. For example, a stored 2 is copied
                        // into the preferences file named after the user, and the shared value is
                        // then reset to -1 so the move happens once.
                        int preRedirectScreen = SharedPreferenceUtil.getInt(activity, "landing_screen", -1);

                        if (preRedirectScreen != -1) {
                            activity.getSharedPreferences(username, Context.MODE_PRIVATE)
                                    .edit()
                                    .putInt("landing_screen", preRedirectScreen)
                                    .apply();
                            SharedPreferenceUtil.putInt(activity, "landing_screen", -1);
                        }
                    }

                    UserUtils.currentUsername = username;
                    UserUtils.userDisplayName = displayName;
                    UserUtils.userEmail = response.getEmail();
                    UserUtils.showLoginPrompt = response.isMinor();
                    UserUtils.watchingEnabled = response.isVerified();

                    UserUtils.setCurrentMemberType(response.getUserType());
                    UserUtils.sessionEnabled = false;
                    UserUtils.setSessionKey(response.getUserIconURL());

                    // Posted only after all UserUtils fields above are assigned, so subscribers
                    // read the new values.
                    BusStation.getBus().post(new BusStation$OnGetUserInfoEvent());

                    if (!contextDead) {
                        // Called after userEmail is assigned above, so the email guard in
                        // sendUserDataToCaccao can pass.
                        sendUserDataToCaccao(activity);
                        TrackerUtil.setUserId(activity, response.getUserUUID());
                        if (DVNTAsyncAPI.getConfig() != null) {
                            DVNTAsyncAPI.getConfig().setShowMatureContent(UserUtils.isMatureSettingOn(activity));
                        }
                        // Note folders are fetched only for users whose whoAmI response reports
                        // them as verified.
                        if (UserUtils.watchingEnabled) {
                            NotesFolders.getLoader().fetchFolders(activity);
                        }
                    }
                }

                @Override
                public void onFailure(DVNTEndpointError error) {
                    // On failure nothing is updated, so UserUtils keeps whatever values it held
                    // before.
                    Log.e("Runtime", "Failed to load whoami" + error.getErrorDescription());
                }

                @Override
                public void onException(Exception e) {
                    Log.e("Runtime", "Failed to load whoami" + e.getMessage());
                }
            });

        // Seeded synchronously from the value cached by an earlier profile response, or -1 if
        // none. It is replaced if the profile request below succeeds.
        UserUtils.watcherCount = SharedPreferenceUtil.getPreferences(getActivity())
                .getInt("num_watchers", -1);

        DVNTAsyncAPI.userProfile("", false, true)
                .noCache()
                .call(getActivity(), new DVNTAsyncRequestListener<DVNTUserProfile>() {
                    @Override
                    public void onSuccess(DVNTUserProfile response) {
                        // Returning here skips the preference write and the event, so watcherCount
                        // keeps the cached seed.
                        if (DVNTContextUtils.isContextDead(getActivity())) return;

                        // If any level of the response is null, nothing changes and no profile
                        // event is posted.
                        if (response != null &&
                                response.getUser() != null &&
                                response.getUser().getStats() != null) {
                            UserUtils.watcherCount = response.getUser().getStats().getFriends();
                            // Persisted so the next loadUserInfo call starts from this count.
                            SharedPreferenceUtil.getPreferences(getActivity()).edit()
                                    .putInt("num_watchers", UserUtils.watcherCount)
                                    .apply();
                            BusStation.getBus().post(new BusStation$OnGetUserProfileEvent());
                        }
                    }

                    @Override
                    public void onFailure(DVNTEndpointError error) {
                        Log.e("Runtime", "Failed to load user profile" + error.getErrorDescription());
                    }

                    @Override
                    public void onException(Exception e) {
                        Log.e("Runtime", "Failed to load user profile" + e.getMessage());
                    }
                });
    }

    /**
     * The sync runs only for a live activity in a user session. The email is sent on the io
     * scheduler, and each outcome goes to one of the two static log-only callbacks.
     */
    private void sendUserDataToCaccao(Activity activity) {
        // UserUtils.userEmail is set from the whoAmI email, so nothing is sent before that
        // response has arrived.
        if (!DVNTContextUtils.isContextDead(activity) && DVNTAsyncAPI.isUserSession(activity) && UserUtils.userEmail != null) {
            Caccao caccao = DAMobileApplication.getCaccao();
            if (caccao == null) {
                // A missing instance only logs a warning, and no data is sent.
                DVNTLog.warn("caccao is null");
            } else {
                caccao.syncEmail(UserUtils.userEmail)
                        .subscribeOn(Schedulers.io())
                        .subscribe(DABaseFragment::onDataSent, DABaseFragment::onDataSendFailed);

            }
        }
    }

    private static void onDataSent(final Void e) {
        DVNTLog.info("pippio - data succesfully sent");
    }

    private static void onDataSendFailed(final Throwable e) {
        DVNTLog.warn("pippio - could not send data - {}", e.getMessage());
    }

}
