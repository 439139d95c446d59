/*
 * Shows one user's profile: a header card filled by an asynchronous profile request, and a
 * ViewPager with six tabs (gallery, journals, activity, favourites, watchers, comments) whose
 * views are built from the `username` and `ownProfile` read from the fragment arguments.
 * Collapsing the app bar enters a "focus mode" that swaps the card for a toolbar title; expanding
 * it or letting it settle leaves that mode, and back presses and tab reselects drive the app bar
 * through `setAppBarExpanded`. The Otto bus is registered between `onStart` and `onStop` and
 * delivers focused-comment, setting-change and comment-posted events, which rebuild or patch the
 * tab views. `InstanceBuilder` writes the argument keys that `onCreate` and `onCreateView` read
 * back.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.activity.MainTab;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
import com.zenvovio.android.damobile.drawable.SlashBackgroundDrawable;
import com.zenvovio.android.damobile.stream.loader.APIUserStatusesLoader;
import com.zenvovio.android.damobile.stream.loader.APIWatchersLoader;
import com.zenvovio.android.damobile.util.ActivityRequestCodes;
import com.zenvovio.android.damobile.util.AppBarStateChangeListener;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.util.CommentUtils;
import com.zenvovio.android.damobile.util.ErrorUtils;
import com.zenvovio.android.damobile.util.FloatingButtonDescription;
import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.damobile.util.ProfileCardBehavior;
import com.zenvovio.android.damobile.util.UserDisplay;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.ViewHelper;
import com.zenvovio.android.damobile.util.deeplink.DeepLinkUtils;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.util.tracking.pacaya.MobileLava;
import com.zenvovio.android.damobile.util.tracking.pacaya.UxTopicEventCreator;
import com.zenvovio.android.damobile.view.CommentsLayout;
import com.zenvovio.android.damobile.view.VerificationBanner;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.damobile.view.WatchersListLayout;
import com.zenvovio.android.damobile.view.userprofile.UserCardDataFactory;
import com.zenvovio.android.damobile.view.userprofile.UserProfileCardContainer;
import com.zenvovio.android.damobile.view.userprofile.UserProfileCollectionLayout;
import com.zenvovio.android.damobile.view.userprofile.UserProfileGalleryLayout;
import com.zenvovio.android.damobile.view.userprofile.UserProfileJournalsLayout;
import com.zenvovio.android.damobile.view.userprofile.UserProfileStatusLayout;
import com.zenvovio.android.damobile.view.viewpageindicator.CustomizableTabPageIndicator;
import com.zenvovio.android.damobile.view.viewpageindicator.DAPagerAdapter;
import com.zenvovio.android.damobile.view.viewpageindicator.DATabIndicator;
import com.zenvovio.android.damobile.view.viewpageindicator.UserProfileMenuIndicator;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTUserProfile;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.datoolkit.logger.DVNTLog;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.squareup.otto.Subscribe;
import com.zenvovio.android.damobile.util.BusStation$OnChangedCommentContext;
import com.zenvovio.android.damobile.util.BusStation$OnCommentPostedEvent;
import com.zenvovio.android.damobile.util.BusStation$OnLoadedFocusedComment;
import com.zenvovio.android.damobile.util.BusStation$OnUserSettingChangeEvent;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.AppBarStateChangeListener$AppBarStateChangeNotifier;
import com.zenvovio.android.damobile.view.WatchersListLayout$InstanceBuilder;
import com.zenvovio.android.damobile.util.CommentUtils$OnClickOpenCommentListener;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$EventLabelBuilder;

public class UserProfileFragment extends HomeBaseFragment implements AppBarStateChangeListener$AppBarStateChangeNotifier, CustomizableTabPageIndicator.OnTabReselectedListener, DATabIndicator.OnTabClickListener {

    ///////////////////////////////////////////////////////////////////////////
    // Private Classes
    ///////////////////////////////////////////////////////////////////////////

    public enum UserProfileTab {
        // NOTE: do not modify the order of this list
        // changing the order will break things
        TAB_GALLERY("gallery"),
        TAB_JOURNAL("journals"),
        TAB_ACTIVITY("activity"),
        TAB_FAV("favourites"),
        TAB_WATCHER("watchers"),
        TAB_COMMENT("comments");

        /**
         * Six constants, so the adapter reports six pages (positions 0 to 5).
         */
        public static final Integer tabCount = UserProfileTab.values().length;

        /**
         * No range check: a position outside 0 to `tabCount - 1` throws
         * `ArrayIndexOutOfBoundsException`. For example, 5 maps to `TAB_COMMENT`.
         */
        public static UserProfileTab fromPosition(int pos) {
            return UserProfileTab.values()[pos];
        }

        /**
         * Used as the tracking value in `trackTabViewed`.
         */
        String key;

        UserProfileTab(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Read from the arguments with a default of false. It decides whether the settings button can
     * show and is passed to each tab layout.
     */
    boolean ownProfile;
    /**
     * May start empty, for example when the own profile is opened before user info loads.
     * `onUserInfoLoaded` then fills it from `UserUtils.currentUsername`.
     */
    String username;
    /**
     * When non-null, the comments tab is built around this comment. Clicking inside that tab
     * clears it, so any later rebuild of the comments tab no longer targets it.
     */
    String notificationCommentId;
    /**
     * Null until the profile loads; it is then true when the user's deviation count is non-zero.
     * Gallery tabs built before the load receive null and are updated through their tag.
     */
    Boolean hasSubmittedDeviation = null;

    /**
     * Passed to the comments tab only when a notification comment id is set.
     */
    View.OnClickListener clearCommentIdListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            notificationCommentId = null;
        }
    };

    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.user_profile_card)
    UserProfileCardContainer userProfileCard;
    @Bind(R.id.indicator)
    UserProfileMenuIndicator indicator;
    @Bind(R.id.main_panel)
    CoordinatorLayout mainPanel;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.deactivated_profile_banner)
    VerificationBanner verificationBanner;

    @Bind(R.id.setting_btn)
    View settingButton;

    /**
     * Built in `onStart` and reused in `onStop`, so the app indexing `end` call receives the same
     * action that `start` received.
     */
    private Action appIndexAction;

    /**
     * True while the app bar is collapsed. It is set only in `onCollapsed` and cleared only in
     * `leaveFocusMode`.
     */
    private boolean focusModeActive = false;

    // otto callback
    @Subscribe
    public void onLoadedFocusedComment(BusStation$OnLoadedFocusedComment event) {
        // Replaces the floating button with one that opens the comment screen for the focused
        // comment on this user's profile.
        floatingButton = new FloatingButtonDescription(getString(R.string.comment),
                new CommentUtils$OnClickOpenCommentListener(event.getComment(), username, CommentType.PROFILE_COMMENT));
        setupFloatingButton();
    }

    // Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `getArguments()` must be non-null here. The fragment is meant to be created through
        // `InstanceBuilder`.
        username = getArguments().getString("username");
        DVNTLog.debug(">>>>>username : " + username);
        ownProfile = getArguments().getBoolean("own_profile", false);
        notificationCommentId = getArguments().getString("notification_comment_id");
        // The fragment instance and its fields, including `focusModeActive` and
        // `hasSubmittedDeviation`, survive activity recreation. Views are bound again in each
        // `onCreateView`.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_user_profile, container, false);
        ButterKnife.bind(this, root);

        // Starts the profile request before the pager gets its adapter. The success handler
        // returns early if the card or pager is not bound.
        ViewHelper.setBackground(mainPanel, SlashBackgroundDrawable.create(getActivity()));

        // Setup user card
        loadProfile();

        // The banner is left as the layout defines it only when viewing one's own profile with
        // watching disabled.
        if (UserUtils.watchingEnabled || !ownProfile) {
            this.verificationBanner.setVisibility(View.GONE);
        }

        // Setup tabs
        pager.setOffscreenPageLimit(1);
        // A new adapter is created instead of reusing one, because a retained instance would
        // otherwise keep views from a destroyed view hierarchy.
        pager.setAdapter(new UserProfileBodyPagerAdapter());
        indicator.setViewPager(pager);
        indicator.setOnTabClickListener(this);
        indicator.setOnTabReselectedListener(this);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int tab) {
                // Only the comments tab reports FOCUSED; every other page reports AWAY, so comment
                // views on the bus can tell whether they are on screen.
                CommentsLayout.CommentContextState commentContextState = UserProfileTab.TAB_COMMENT.equals(UserProfileTab.fromPosition(tab)) ? CommentsLayout.CommentContextState.FOCUSED : CommentsLayout.CommentContextState.AWAY;
                BusStation.getBus().post(new BusStation$OnChangedCommentContext(commentContextState));
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (getArguments().containsKey("initial_tab")) {
            // The stored value is a `UserProfileTab`, and its ordinal is used as the page index.
            UserProfileTab initialTab = (UserProfileTab) getArguments().getSerializable("initial_tab");
            pager.setCurrentItem(initialTab.ordinal());
        }

        // This listener calls back into `onExpanded`, `onCollapsed` and `onIdle`, which enter and
        // leave focus mode.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener(this));

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the toolbar and bottom bar to match the retained focus state. The activity is
        // cast to `HomeActivity` only when a user session exists.
        if (focusModeActive) {
            toolbarTitle.setVisibility(View.VISIBLE);
        } else {
            toolbarTitle.setVisibility(View.GONE);
            if (DVNTAsyncAPI.isUserSession(getActivity())) {
                ((HomeActivity) getActivity()).updateBottomBarVisibility(true);
            }
        }

        if (ownProfile && !focusModeActive)
            settingButton.setVisibility(View.VISIBLE);
        else
            settingButton.setVisibility(View.GONE);
        // Hides the verification banner again if watching became enabled while the fragment was
        // paused.
        onFavouriteChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusStation.getBus().register(this);
        // The title and web URL embed the username. The deep link combines the app URI prefix with
        // the username.
        appIndexAction = Action.newAction(
                Action.TYPE_VIEW,
                getString(R.string.title_activity_app_index, username),
                Uri.parse(getString(R.string.app_indexing_web_url, username)),
                Uri.parse(getString(R.string.app_indexing_deeplink_uri, DeepLinkUtils.getAppUriPrefix(getActivity()), username))
        );
        // `usesGoogleApiClient` returns true, which the base class presumably relies on to provide
        // the client used here.
        AppIndex.AppIndexApi.start(getGoogleApiClient(), appIndexAction);
    }

    @Override
    public void onStop() {
        AppIndex.AppIndexApi.end(getGoogleApiClient(), appIndexAction);
        BusStation.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public boolean isBackPressHandled() {
        // A fragment that is not resumed never consumes back presses.
        if (!isResumed())
            return false;
        if (focusModeActive) {
            // In focus mode the app bar is collapsed, so passing `focusModeActive` (true) expands
            // it. The back press is consumed instead of leaving the screen.
            setAppBarExpanded(focusModeActive);
            return true;
        } else {
            return super.isBackPressHandled();
        }
    }

    @Override
    protected boolean usesGoogleApiClient() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the view bindings. The bound fields become null, which is what the null checks
        // in the callbacks and `onFavouriteChanged` guard against.
        ButterKnife.unbind(this);
    }

    // Navigation
    @Override
    protected MainTab getBottomBarButton() {
        return MainTab.NONE;
    }

    @Override
    public void onUserInfoLoaded() {
        onFavouriteChanged();
        // Only an empty username is replaced. Profiles opened with an explicit name keep it.
        if (TextUtils.isEmpty(username)) {
            username = UserUtils.currentUsername;
            // Written back into the arguments so the resolved name survives recreation.
            getArguments().putString("username", username);
            if (pager != null) {
                // Detaching and then reattaching a fresh adapter drops the loading placeholders.
                // `createTabView` returned those while the username was empty; the new adapter
                // rebuilds them as real tabs.
                pager.setAdapter(null);
                pager.setAdapter(new UserProfileBodyPagerAdapter());
                pager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void onFavouriteChanged() {
        if (UserUtils.watchingEnabled) {
            // The banner can be null after `onDestroyView` unbinds it.
            if (verificationBanner != null)
                this.verificationBanner.setVisibility(View.GONE);
        }
    }

    // Otto events
    @Override
    public void onUserSettingChanged(BusStation$OnUserSettingChangeEvent event) {
        // Events can arrive while the fragment is detached; they are ignored then.
        if (!isAdded())
            return;
        switch (event.getUpdateType()) {
            case MATURE_SETTING:
                if (pager != null) {
                    // The adapter is rebuilt so every tab reloads, presumably with the new
                    // mature-content setting. The current position is read first and restored so
                    // the user stays on the same tab.
                    int currentTab = pager.getCurrentItem();
                    pager.setAdapter(new UserProfileBodyPagerAdapter());
                    pager.setCurrentItem(currentTab);
                    pager.getAdapter().notifyDataSetChanged();
                }
                break;
            case AVATAR_UPDATED:
                if (userProfileCard != null) {
                    // Calls the card's `onResume` so it updates for the new avatar.
                    userProfileCard.onResume();
                }
                break;
            case PROFILE_PICTURE_UPDATED:
                if (userProfileCard != null) {
                    userProfileCard.refreshProfilePic();
                }
                break;
            case PROFILE_UPDATED:
                // Re-requests the whole profile, but only while the card is still bound.
                if (userProfileCard != null) {
                    loadProfile();
                }
                break;
        }
    }

    @OnClick(R.id.setting_btn)
    void onSettingsClick() {
        getActivity().startActivityForResult(UserSettingsActivity.createIntent(getActivity()), ActivityRequestCodes.REQUEST_SETTINGS);
        getActivity().overridePendingTransition(R.anim.faded_in, R.anim.push_down_out);
    }

    /////////////////////////////////////////////////////////////////////////////
    // Comment posted callback
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCommentPosted(BusStation$OnCommentPostedEvent event) {
        super.onCommentPosted(event);
        // The lookup succeeds only if the comments tab is currently instantiated. With an
        // offscreen limit of 1, it may not be, and then the new comment is not inserted here.
        CommentsLayout currentTabView = (CommentsLayout) pager.findViewWithTag("comments_profile_tab");
        DVNTComment comment = (DVNTComment) event.getBundle().getSerializable("comment_posted");
        if (currentTabView != null) {
            currentTabView.insertComment(comment);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Pager adapter
    ///////////////////////////////////////////////////////////////////////////
    class UserProfileBodyPagerAdapter extends DAPagerAdapter {

        ///////////////////////////////////////////////////////////////////////////
        // pager adapter methods
        ///////////////////////////////////////////////////////////////////////////
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Also unbinds ButterKnife bindings held by the page view before removing it from the
            // container.
            ButterKnife.unbind(object);
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createTabView(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the page view itself, as returned by `instantiateItem`.
            return view == object;
        }

        public View createTabView(ViewGroup container, int position) {
            View view;
            // Without a username, every position shows a loading view. `onUserInfoLoaded` later
            // swaps in a fresh adapter once the name is known.
            if (TextUtils.isEmpty(username)) {
                view = ViewState.Helper.getLoadingView(getActivity(), null, null);
            } else {
                switch (UserProfileTab.fromPosition(position)) {
                    case TAB_GALLERY:
                        view = new UserProfileGalleryLayout(getActivity(), username, ownProfile, hasSubmittedDeviation);
                        // This tag lets `handleProfileLoaded` find the gallery and pass it the
                        // deviation flag once it is known.
                        view.setTag("user_gallery");
                        break;
                    case TAB_JOURNAL:
                        view = new UserProfileJournalsLayout(getActivity(), username, ownProfile);
                        break;
                    case TAB_FAV:
                        view = new UserProfileCollectionLayout(getActivity(), username, ownProfile);
                        break;
                    case TAB_WATCHER:
                        WatchersListLayout$InstanceBuilder watchersListBulder = new WatchersListLayout$InstanceBuilder();
                        // The watchers list pages through an API loader scoped to this username.
                        watchersListBulder.setUsername(username).setLoader(new APIWatchersLoader(username));
                        WatchersListLayout watcherLayout = watchersListBulder.build(getActivity());
                        watcherLayout.setEventSource("user_profile_watchers");
                        view = watcherLayout;
                        break;
                    case TAB_ACTIVITY:
                        view = new UserProfileStatusLayout(username, ownProfile, getActivity(), new APIUserStatusesLoader(username));
                        break;
                    case TAB_COMMENT:
                        CommentsLayout.InstanceBuilder builder = new CommentsLayout.InstanceBuilder()
                                .setType(CommentType.PROFILE_COMMENT)
                                .setId(username)
                                .setSeparatorEnabled(true)
                                .setTitle(username);
                        // Opens the comments around the notification comment. The listener clears
                        // the id after the first click inside the tab.
                        if (notificationCommentId != null) {
                            builder.setContextId(notificationCommentId)
                                    .setClickListener(clearCommentIdListener);
                        }
                        view = builder.build(getActivity());
                        // This tag is how `onCommentPosted` locates the comments tab to insert a
                        // newly posted comment.
                        view.setTag("comments_profile_tab");
                        break;
                    default:
                        // Unreachable while the switch covers all six constants. It yields an
                        // empty view instead of a null page.
                        view = new LinearLayout(getActivity());
                        Log.e("Runtime", "unknown user profile tab position " + position);
                        break;
                }
            }

            container.addView(view);
            return view;
        }

        @Override
        public int getIconResId(int position) {
            int iconResId;
            switch (UserProfileTab.fromPosition(position)) {
                case TAB_COMMENT:
                    iconResId = R.drawable.user_profile_tab_comment;
                    break;
                case TAB_FAV:
                    iconResId = R.drawable.user_profile_tab_favourite;
                    break;
                case TAB_ACTIVITY:
                    iconResId = R.drawable.user_profile_tab_activity;
                    break;
                case TAB_JOURNAL:
                    iconResId = R.drawable.user_profile_tab_journal;
                    break;
                case TAB_WATCHER:
                    iconResId = R.drawable.user_profile_tab_watchers;
                    break;
                // Gallery is the only constant not listed above, so the default serves it.
                default:// user profile tab gallery
                    iconResId = R.drawable.user_profile_tab_gallery;
                    break;
            }
            return iconResId;
        }

        @Override
        public CharSequence getTabTitle(int position) {
            // Every constant has a case, so null is never returned for a valid position.
            CharSequence title = null;
            switch (UserProfileTab.fromPosition(position)) {
                case TAB_COMMENT:
                    title = getString(R.string.comments);
                    break;
                case TAB_ACTIVITY:
                    title = getString(R.string.activity);
                    break;
                case TAB_JOURNAL:
                    title = getString(R.string.journals);
                    break;
                case TAB_FAV:
                    title = getString(R.string.collection_title);
                    break;
                case TAB_GALLERY:
                    title = getString(R.string.gallery);
                    break;
                case TAB_WATCHER:
                    title = getString(R.string.watchers);
                    break;
            }
            return title;
        }

        @Override
        public CharSequence getTabDescription(int position) {
            // Fixed tab identifiers, independent of the localized titles.
            String label = null;
            switch (UserProfileTab.fromPosition(position)) {
                case TAB_COMMENT:
                    label = "UserProfileComments";
                    break;
                case TAB_ACTIVITY:
                    label = "UserProfileActivity";
                    break;
                case TAB_JOURNAL:
                    label = "UserProfileJournals";
                    break;
                case TAB_FAV:
                    label = "UserProfileFavs";
                    break;
                case TAB_GALLERY:
                    label = "UserProfileGallery";
                    break;
                case TAB_WATCHER:
                    label = "UserProfileWatchers";
                    break;
            }
            return label;
        }

        @Override
        public int getCount() {
            return UserProfileTab.tabCount;
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // API loaders
    ///////////////////////////////////////////////////////////////////////////

    private void loadProfile() {
        // A null name is sent as an empty string. The request is never skipped.
        if (username == null)
            username = "";
        DVNTAsyncAPI.userProfile(username, true, true).call(getActivity(), new DVNTAsyncRequestListener() {

            @Override
            public void onSuccess(Object response) {
                handleProfileLoaded((DVNTUserProfile) response);
            }

            public void handleProfileLoaded(DVNTUserProfile response) {
                // The response can arrive after the fragment is detached or its views are unbound.
                // In either case it is dropped.
                if (!isAdded())
                    return;
                if (userProfileCard == null || pager == null || DVNTContextUtils.isContextDead(getActivity())) {
                    return;
                }

                MemberType type = MemberType.fromType(response.getUser().getType());
                // An unknown member type or a group account is not shown as a profile. A
                // non-cancelable dialog explains why, and its only button triggers the activity's
                // back navigation.
                if (type == null || type.getGroupFlag()) {

                    Integer message = R.string.user_not_found;
                    // The group-specific message applies only when the type is known.
                    if (type != null && type.getGroupFlag()) {
                        message = com.zenvovio.android.damobile.R.string.user_is_group;
                    }

                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.user_not_found_title)
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().onBackPressed();
                                }
                            })
                            .show();
                } else {
                    toolbarTitle.setText(UserDisplay.getUserDisplay(getActivity(), response.getUser()));
                    userProfileCard.setData(UserCardDataFactory.create(response), ownProfile);

                    // The flag is stored for later-built gallery tabs and pushed to any existing
                    // gallery tab. For example, a deviation count of 0 gives false and 12 gives
                    // true.
                    hasSubmittedDeviation = response.getStats().getUserDeviations() != 0;
                    UserProfileGalleryLayout tab = (UserProfileGalleryLayout) pager.findViewWithTag("user_gallery");
                    if (tab != null) {
                        tab.setHasSubmittedDeviation(hasSubmittedDeviation);
                    }

                }
            }

            @Override
            public void onFailure(DVNTEndpointError e) {
                if (userProfileCard == null || DVNTContextUtils.isContextDead(getActivity())) {
                    return;
                }
                userProfileCard.hideLoading();
                final String errorCode = e.getErrorCode();
                // The error code is compared as a string. "0", "1" and "2" select specific toasts;
                // any other code, including null, falls through to the generic not-found toast.
                if ("0".equals(errorCode)) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.user_not_found), Toast.LENGTH_SHORT).show();
                } else if ("1".equals(errorCode)) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.user_profile_frozen), Toast.LENGTH_SHORT).show();
                } else if ("2".equals(errorCode)) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.user_profile_suspended), Toast.LENGTH_SHORT).show();
                } else {
                    final Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.user_profile_not_found), Toast.LENGTH_SHORT);
                    toast.show();
                }
                // The generic error is shown in every failure case, in addition to the specific
                // toast.
                ErrorUtils.showError(getActivity(), R.string.problem_occurred, R.string.could_not_load_user_info);
            }

            @Override
            public void onException(Exception e) {
                if (userProfileCard == null || DVNTContextUtils.isContextDead(getActivity())) {
                    return;
                }
                userProfileCard.hideLoading();
                ErrorUtils.showError(getActivity(), R.string.problem_occurred, R.string.could_not_load_user_info);
            }

            @Override
            public boolean shouldCancel() {
                // The same condition as the early returns above, used to cancel the request once
                // the card is unbound or the activity is gone.
                return userProfileCard == null || DVNTContextUtils.isContextDead(getActivity());
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Analytics stuff
    ///////////////////////////////////////////////////////////////////////////
    private void trackTabViewed(int tabIndex) {
        if (!DVNTContextUtils.isContextDead(getActivity())) {
            UserProfileTab tab = UserProfileTab.fromPosition(tabIndex);
            // The label carries the tab key. For example, index 3 maps to `TAB_FAV` and is sent as
            // "favourites".
            String label = new TrackerUtil$EventLabelBuilder()
                    .addPair("tab", tab.getKey())
                    .build();
            // The same tab view is reported to two trackers: a categorized event and a UX topic
            // event under the "profile" section.
            TrackerUtil.trackCategoryLabeledEvent(getActivity(), EventKeys$Category.USER_PROFILE, "tab_viewed", label);
            MobileLava.getInstance().track(new UxTopicEventCreator()
                    .withSection("profile")
                    .withAction(tab.getKey())
                    .build());
        }
    }

    // Scrolling logic
    @Override
    public void setCurrentTab(int position) {
        // Goes through the indicator so that programmatic tab changes follow the same path as a
        // user tap.
        indicator.notifyTabClicked(position);
    }

    @Override
    public void onExpanded() {
        // Fully expanded: the card is re-enabled.
        leaveFocusMode(true);
    }

    @Override
    public void onCollapsed() {
        // Ignored when not resumed, so focus mode can only be entered while the fragment is
        // visible and interactive.
        if (DVNTContextUtils.isContextDead(getActivity()) || !isResumed()) {
            return;
        }
        // Entering focus mode hides the settings button, shows the toolbar title, and tracks the
        // tab that is current at that moment.
        userProfileCard.setEnabled(false);
        focusModeActive = true;
        settingButton.setVisibility(View.GONE);
        toolbarTitle.setVisibility(View.VISIBLE);
        trackTabViewed(pager.getCurrentItem());
    }

    @Override
    public void onIdle() {
        // Settling between collapsed and expanded also leaves focus mode, but keeps the card
        // disabled.
        leaveFocusMode(false);
    }

    private void leaveFocusMode(boolean isExpanded) {
        if (DVNTContextUtils.isContextDead(getActivity()) || !isResumed()) {
            return;
        }
        userProfileCard.setEnabled(isExpanded);
        focusModeActive = false;
        // The settings button is shown only for one's own profile. It is not hidden for other
        // profiles here; `onResume` and `onCollapsed` handle that case.
        if (ownProfile)
            settingButton.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.GONE);
        if (DVNTAsyncAPI.isUserSession(getActivity())) {
            ((HomeActivity) getActivity()).updateBottomBarVisibility(true);
        }
    }

    @Override
    public void onTabClick(int position, boolean tabReselected) {
        if (tabReselected) {
            // Reselecting a tab expands the app bar while in focus mode; otherwise it passes
            // false, which collapses the app bar and leads to focus mode.
            setAppBarExpanded(focusModeActive);
        } else {
            // Switching tabs is tracked only in focus mode. Entering focus mode already tracks the
            // current tab in `onCollapsed`.
            if (focusModeActive) {
                trackTabViewed(position);
            }
        }
    }


    private void setAppBarExpanded(boolean expanded) {
        if (appBarLayout != null) {
            CoordinatorLayout.LayoutParams lp =
                    (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

            try {
                // A negative fling velocity is used to expand and a positive one to collapse.
                ProfileCardBehavior behavior = (ProfileCardBehavior) lp.getBehavior();
                if (expanded) {
                    behavior.fling(mainPanel, appBarLayout, -5000);
                } else {
                    behavior.fling(mainPanel, appBarLayout, 5000);
                }
            } catch (Exception e) {
                // Fall back to the default expansion when the behavior can't be used
                appBarLayout.setExpanded(expanded);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // builder
    ///////////////////////////////////////////////////////////////////////////
    public static class InstanceBuilder extends HomeFragmentInstanceBuilder<Fragment, InstanceBuilder> {

        /**
         * Boxed or nullable fields mean unset values are left out of the arguments. `onCreate`
         * then falls back to defaults, such as `ownProfile` being false.
         */
        private String username;
        private Boolean ownProfile;
        private UserProfileTab initialTab;
        private String notificationCommentId;

        public InstanceBuilder withUsername(String username) {
            this.username = username;
            return this;
        }

        public InstanceBuilder withOwnProfile(boolean ownProfile) {
            this.ownProfile = ownProfile;
            return this;
        }

        public InstanceBuilder withInitialTab(UserProfileTab tab) {
            this.initialTab = tab;
            return this;
        }

        public InstanceBuilder withCommentId(String commentId) {
            // Implies the comments tab. A later `withInitialTab` call overrides this.
            withInitialTab(UserProfileTab.TAB_COMMENT);
            this.notificationCommentId = commentId;
            return this;
        }

        protected UserProfileFragment buildFragment(Bundle args) {
            if (username != null) {
                args.putString("username", username);
            }
            if (ownProfile != null) {
                args.putBoolean("own_profile", ownProfile);
            }
            if (initialTab != null) {
                args.putSerializable("initial_tab", initialTab);
            }
            if (notificationCommentId != null) {
                // Stored with `putSerializable` but read with `getString` in `onCreate`, which
                // works because `String` is serializable.
                args.putSerializable("notification_comment_id", notificationCommentId);
            }
            UserProfileFragment fragment = new UserProfileFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected Fragment create(Bundle args) {
            return buildFragment(args);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // static methods
    ///////////////////////////////////////////////////////////////////////////

    public static View createPlaceholderView(Context context) {
        // The outer frame uses `AbsListView` layout params, so the view is sized to sit inside a
        // list. Its height comes from a single empty child whose bottom margin is the profile
        // pull-animation motion limit dimension.
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new AbsListView.LayoutParams
                (AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        View view = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.pull_user_profile_animation_motion_limit));
        view.setLayoutParams(params);
        container.addView(view);
        return container;
    }
}
