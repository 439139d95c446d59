/*
 * Base for home-screen fragments hosted by HomeActivity: it wires the optional toolbar and app
 * bar, the shared options menu, a bottom floating button, and a bus subscriber that forwards
 * events to overridable hook methods. The constructor creates one Subscriber; onCreateView
 * registers it on the bus and sets up the floating button, and onDestroyView unregisters it and
 * clears the stream cache, so bus events reach the fragment only while its view exists. onResume
 * syncs the activity's bottom bar visibility and selected tab with the subclass's answers, loads
 * user info when a session is ready, and refreshes stale note folders. Subclasses are built
 * through HomeFragmentInstanceBuilder, which passes the floating button in the arguments Bundle.
 * The isAnimating flag is shared by the fragment and the subscriber and blocks new bottom bar
 * animations until the end listener clears it.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.activity.MainTab;
import com.zenvovio.android.damobile.activity.HomeActivity.StartPage;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.util.ActivityRequestCodes;
import com.zenvovio.android.damobile.util.AppBarStateChangeListener;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.DAAnimationUtils;
import com.zenvovio.android.damobile.util.FloatingButtonDescription;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.UserSettingUpdateType;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.notes.NotesFolders;
import com.zenvovio.android.damobile.util.notes.NotesFoldersLoader;
import com.zenvovio.android.damobile.view.tooltip.DAToolTipRelativeLayout;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.squareup.otto.Subscribe;
import com.zenvovio.android.damobile.util.BusStation$OnBackPressedEvent;
import com.zenvovio.android.damobile.util.BusStation$OnChangedCommentContext;
import com.zenvovio.android.damobile.util.BusStation$OnCommentPostedEvent;
import com.zenvovio.android.damobile.util.BusStation$OnFeedSettingsUpdateEvent;
import com.zenvovio.android.damobile.util.BusStation$OnGetUserInfoEvent;
import com.zenvovio.android.damobile.util.BusStation$OnGetUserProfileEvent;
import com.zenvovio.android.damobile.util.BusStation$OnLoggedInEvent;
import com.zenvovio.android.damobile.util.BusStation$OnLoggedOutEvent;
import com.zenvovio.android.damobile.util.BusStation$OnNoteItemChangeEvent;
import com.zenvovio.android.damobile.util.BusStation$OnNotesFoldersUpdated;
import com.zenvovio.android.damobile.util.BusStation$OnNotesItemMarkUpdated;
import com.zenvovio.android.damobile.util.BusStation$OnNotesRefreshAll;
import com.zenvovio.android.damobile.util.BusStation$OnNotificationItemChangeEvent;
import com.zenvovio.android.damobile.util.BusStation$OnSignificantScrollEvent;
import com.zenvovio.android.damobile.util.BusStation$OnUserSettingChangeEvent;
import com.zenvovio.android.damobile.util.AppBarStateChangeListener$AppBarStateChangeNotifier;
import com.zenvovio.android.damobile.util.DAAnimationUtils$AnimationEndListener;

public abstract class HomeBaseFragment extends DABaseFragment implements AppBarStateChangeListener$AppBarStateChangeNotifier {

    /**
     * Null when the layout has no toolbar view, which is why setupToolbar checks it first.
     */
    @Nullable
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Button shown in the activity's bottom bar; when still null at setup it is read from the
     * arguments under the key that HomeFragmentInstanceBuilder.build writes.
     */
    protected @Nullable
    FloatingButtonDescription floatingButton;
    /**
     * Set by setupFloatingButton; the subscriber reacts to comment context changes only when this
     * is true.
     */
    boolean hasFloatingButton;
    /**
     * Created once per fragment, so the same object is registered in onCreateView and unregistered
     * in onDestroyView, and its lostContext flag outlives view recreation.
     */
    private Subscriber subscriber;

    @Nullable
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    /**
     * True from the moment a bottom bar slide starts until animationEndListener resets it; comment
     * context events that arrive meanwhile are ignored.
     */
    boolean isAnimating = false;
    /**
     * Passed to every bottom bar animation started here and in the subscriber.
     */
    DAAnimationUtils$AnimationEndListener animationEndListener = () -> clearAnimating();

    private void clearAnimating() {
        isAnimating = false;
    }

    public HomeBaseFragment() {
        subscriber = new Subscriber(this);
    }

    /**
     * The host is cast to HomeActivity, so this fragment only works inside that activity.
     */
    @Override
    public void onResume() {
        ((HomeActivity) getActivity()).updateBottomBarVisibility(isBottomBarEnabled());

        // User info is requested only once the session is ready.
        if (UserUtils.isSessionReady(getActivity())) {
            loadUserInfo();
        }

        ((HomeActivity) getActivity()).selectBottomBarButton(getBottomBarButton());

        NotesFoldersLoader loader = NotesFolders.getLoader();
        // Note folders are refreshed only for a user session and when the subclass allows notes:
        // an unloaded loader gets refreshIfStale, while a loaded one is fetched again only once
        // isStale reports it.
        if(DVNTAsyncAPI.isUserSession(getActivity()) && isNotesEnabled()) {
            if(!loader.isLoaded()) {
                loader.refreshIfStale(getActivity());
            } else if(loader.isStale(getActivity())) {
                loader.fetchFolders(getActivity());
            }
        }

        // The superclass runs last, after the bottom bar and folders have been handled.
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Paired with the unregister in onDestroyView; events are delivered only between these two
        // calls.
        BusStation.getBus().register(subscriber);
        // The floating button is set up before the superclass creates the view.
        setupFloatingButton();
        ((HomeActivity) getActivity()).releaseLayoutViews();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void setupFloatingButton() {
        // Once the subscriber has seen a LOST comment context, this does nothing, also for any
        // later view of the same fragment.
        if (!subscriber.lostContext) {
            Bundle args = getArguments();
            FrameLayout bottomBarContainer = getBottomBarContainer();
            if (args != null) {
                if (floatingButton == null) {
                    // A button already set on the field takes precedence over the one in the
                    // arguments.
                    floatingButton = (FloatingButtonDescription) getArguments().getSerializable("home_floating_bottom_button");
                }
            }
            hasFloatingButton = floatingButton != null;
            if (hasFloatingButton) {
                // Puts the button's text and click handler on the activity's bottom bar container
                // and slides it up, with isAnimating held until the end listener fires.
                TextView bottomButtonText = ButterKnife.findById(bottomBarContainer, R.id.activity_toolbar_bottom_text);
                bottomButtonText.setText(floatingButton.getText());
                bottomBarContainer.setOnClickListener(floatingButton.getOnClickListener());
                isAnimating = true;
                DAAnimationUtils.startAnimationWithEndListener(bottomBarContainer, R.anim.toolbar_slide_up, true, animationEndListener);
            } else {
                // Without a button the container is hidden outright, and the subscriber's comment
                // handling is skipped because hasFloatingButton is false.
                bottomBarContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering happens after the superclass teardown, and StreamCacher is cleared every
        // time the view goes away.
        BusStation.getBus().unregister(subscriber);
        StreamCacher.clear();
    }

    /**
     * Only when the layout has a toolbar: enables the options menu, installs the toolbar as the
     * action bar of the host (which must be a BaseActivity) and replaces the overflow icon.
     */
    protected void setupToolbar() {
        if (toolbar != null) {
            setHasOptionsMenu(true);
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setOverflowIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_create_white_24dp));
        }
    }

    protected void setupAppBarListener() {
        if (appBarLayout != null) {
            // This fragment is the notifier, so the listener's state changes reach onExpanded,
            // onCollapsed and onIdle below.
            appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener(this));
        }
    }

    @Override
    public void onExpanded() {
        // Expanding posts true and collapsing posts false; registered subscribers, this fragment's
        // included, map that to onTopBarShown or onTopBarHidden.
        BusStation.getBus().post(new BusStation$OnSignificantScrollEvent(true));
    }

    @Override
    public void onCollapsed() {
        BusStation.getBus().post(new BusStation$OnSignificantScrollEvent(false));
    }

    @Override
    public void onIdle() {

    }

    /**
     * Handles the four menu actions shared by home screens and returns true for them; any other id
     * gets the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            case R.id.action_logout:
                graduateUser();
                success = true;
                break;
            case R.id.action_search:
                openSearch();
                success = true;
                break;
            case R.id.action_settings:
                openUserSettings();
                success = true;
                break;
            case R.id.dev:
                // The dev item only clears the API cache.
                DVNTAsyncAPI.clearCache();
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(item);
        }

        return success;
    }

    public void openSearch() {
        // Search opens in place of the current fragment with a back stack entry, tagged as the
        // home search page.
        ScreenFlowManager.replaceFragmentWithBackStack(getActivity(), new SearchFragment(), StartPage.HOME_SEARCH.getTag(), true);
    }

    public void graduateUser() {
        DVNTAsyncAPI.graduate(getActivity());
    }

    /**
     * With a user session, the settings screen is started from the activity with REQUEST_SETTINGS,
     * so its result goes to the activity rather than this fragment. Without one, a dialog explains
     * that login is required.
     */
    public void openUserSettings() {
        if (DVNTAsyncAPI.isUserSession(this.getActivity())) {
            Intent userSettingsActivity = UserSettingsActivity.createIntent(getActivity());
            getActivity().startActivityForResult(userSettingsActivity, ActivityRequestCodes.REQUEST_SETTINGS);
            // Applies the slide animations to this transition only.
            getActivity().overridePendingTransition(R.anim.crop_slide_in, R.anim.crop_slide_out);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.user_settings_not_allowed))
                    .setMessage(getString(R.string.user_must_be_logged_in_to_view_user_settings))
                    .setNeutralButton(getString(R.string.ok), (dialog, which) -> dismissDialog(dialog, which));
            builder.create().show();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The profile item uses an action view, so its clicks are handled by the listener attached
     * here.
     */
    protected void setupOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_page_menu_items, menu);
        MenuItem profileActionView = menu.findItem(R.id.action_go_to_user_profile);
        MenuItemCompat.getActionView(profileActionView).setOnClickListener(view -> onProfileClick(view));
    }

    private void onProfileClick(View view) {
        // Ignores clicks whose view context is already dead.
        if (!DVNTContextUtils.isContextDead(view.getContext()) ) {
            openUserProfile();
        }
    }

    public void openUserProfile() {
        // A null current username is passed to the builder as an empty string.
        String currentUsername = UserUtils.currentUsername == null ? "" : UserUtils.currentUsername;
        // Pending API requests are cancelled before switching to the user's own profile.
        DVNTAsyncAPI.cancelAllRequests();
        Fragment userProfileFragment = new UserProfileFragment.InstanceBuilder().withUsername(currentUsername).withOwnProfile(true).build();
        ScreenFlowManager.replaceFragment(getActivity(), userProfileFragment, StartPage.USER_PROFILE.getTag() + UserUtils.currentUsername);
    }

    public void invalidateMenu() {
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Tab that onResume selects in the activity's bottom bar.
     */
    protected abstract MainTab getBottomBarButton();

    /**
     * onResume passes this to updateBottomBarVisibility; the default shows the bar.
     */
    protected boolean isBottomBarEnabled() {
        return true;
    }

    /**
     * Gates the note folder refresh in onResume; the default allows it.
     */
    protected boolean isNotesEnabled() {
        return true;
    }

    /**
     * Shared container used by setupFloatingButton and by the subscriber's animations.
     */
    public FrameLayout getBottomBarContainer() {
        return ((HomeActivity) getActivity()).getBottomBarContainer();
    }

    public DAToolTipRelativeLayout getToolTipLayout() {
        return ((HomeActivity) getActivity()).getToolTipLayout();
    }

    /**
     * User info is loaded only if no username is known yet; the menu is rebuilt either way so it
     * matches the logged-in state.
     */
    public void onUserLoggedIn() {
        if (UserUtils.currentUsername == null) {
            loadUserInfo();
        }
        getActivity().invalidateOptionsMenu();
    }

    public void onUserLoggedOut() {
        getActivity().invalidateOptionsMenu();
    }

    public void onUserSettingChanged(BusStation$OnUserSettingChangeEvent event) {
        // Only an avatar update rebuilds the menu, and only while the activity is alive.
        if (!DVNTContextUtils.isContextDead(getActivity()) && event.getUpdateType().equals(UserSettingUpdateType.AVATAR_UPDATED))
            getActivity().invalidateOptionsMenu();
    }

    /**
     * A subclass returns true to consume back presses; the subscriber then cancels the
     * OnBackPressedEvent.
     */
    public boolean isBackPressHandled() {
        return false;
    }

    /**
     * This and the following empty hooks do nothing by default; the subscriber calls them for the
     * matching bus events.
     */
    protected void onTopBarHidden() {
    }

    protected void onTopBarShown() {
    }

    public void onFeedSettingsUpdated() {
    }

    public void onCommentPosted(BusStation$OnCommentPostedEvent event) {
    }

    public void onUserProfileLoaded() {
    }

    /**
     * Newly loaded user info rebuilds the options menu.
     */
    public void onUserInfoLoaded() {
        invalidateMenu();
    }

    public void onNotificationChanged(BusStation$OnNotificationItemChangeEvent event) {
    }

    public void onNoteChanged(BusStation$OnNoteItemChangeEvent event) {
    }

    public void onNotesFoldersUpdated() {
    }

    public void onNotesMarkUpdated(BusStation$OnNotesItemMarkUpdated event) {
    }

    public void onNotesRefreshAll(BusStation$OnNotesRefreshAll event) {
    }

    /**
     * Subclass builders add their own entries to args; build adds the floating button, when set,
     * under the key that setupFloatingButton reads and hands the Bundle to create.
     */
    public abstract static class HomeFragmentInstanceBuilder<T, V extends HomeFragmentInstanceBuilder> {

        private FloatingButtonDescription floatingButton;
        protected Bundle args = new Bundle();

        public final T build() {
            if (floatingButton != null)
                args.putSerializable("home_floating_bottom_button", floatingButton);
            return create(args);
        }

        protected abstract T create(Bundle args);
    }

    // Forwards bus events to the fragment
    static class Subscriber {
        final HomeBaseFragment fragment;
        /**
         * Set when a LOST comment context arrives and never reset; afterwards FOCUSED no longer
         * slides the bar up, and setupFloatingButton returns early.
         */
        boolean lostContext;

        Subscriber(HomeBaseFragment fragment) {
            this.fragment = fragment;
            lostContext = false;
        }

        @Subscribe
        public void backButtonPressed(BusStation$OnBackPressedEvent event) {
            // Lets a subclass consume the back press through isBackPressHandled.
            if (fragment.isBackPressHandled())
                event.cancel();
        }

        @Subscribe
        public void onLoggedIn(BusStation$OnLoggedInEvent event) {
            fragment.onUserLoggedIn();
        }

        @Subscribe
        public void onLoggedOut(BusStation$OnLoggedOutEvent event) {
            fragment.onUserLoggedOut();
        }

        @Subscribe
        public void onCommentPosted(BusStation$OnCommentPostedEvent event) {
            fragment.onCommentPosted(event);
        }

        @Subscribe
        public void onGetUserInfo(BusStation$OnGetUserInfoEvent event) {
            fragment.onUserInfoLoaded();
        }

        @Subscribe
        public void onGetUserProfile(BusStation$OnGetUserProfileEvent event) {
            fragment.onUserProfileLoaded();
        }

        @Subscribe
        public void onSlideTopBar(BusStation$OnSignificantScrollEvent event) {
            // True means the app bar expanded (top bar shown), false means it collapsed.
            if (event.significant)
                fragment.onTopBarShown();
            else
                fragment.onTopBarHidden();
        }

        @Subscribe
        public void onUserSettingChanged(BusStation$OnUserSettingChangeEvent event) {
            fragment.onUserSettingChanged(event);
        }

        @Subscribe
        public void onFeedSettingsUpdated(BusStation$OnFeedSettingsUpdateEvent event) {
            fragment.onFeedSettingsUpdated();
        }

        @Subscribe
        public void onNotificationItemChange(BusStation$OnNotificationItemChangeEvent event) {
            fragment.onNotificationChanged(event);
        }

        @Subscribe
        public void onNoteItemChange(BusStation$OnNoteItemChangeEvent event) {
            fragment.onNoteChanged(event);
        }

        @Subscribe
        public void onNotesFoldersUpdated(BusStation$OnNotesFoldersUpdated event) {
            fragment.onNotesFoldersUpdated();
        }

        @Subscribe
        public void onNotesItemMarkUpdated(BusStation$OnNotesItemMarkUpdated event) {
            fragment.onNotesMarkUpdated(event);
        }

        @Subscribe
        public void onNotesRefreshAll(BusStation$OnNotesRefreshAll event) {
            fragment.onNotesRefreshAll(event);
        }

        @Subscribe
        public void onCommentContextChanged(BusStation$OnChangedCommentContext event) {
            // Dropped when there is no button or an animation is running. Example: the container
            // is GONE and FOCUSED arrives with no earlier LOST; isAnimating becomes true, the
            // slide-up starts, and later events are dropped until the end listener resets the
            // flag.
            if (fragment.hasFloatingButton && !fragment.isAnimating)
                switch (event.getCommentContextState()) {
                    case FOCUSED:
                        // Slides up only if the bar is not already visible and the context was
                        // never lost.
                        if (!lostContext && fragment.getBottomBarContainer().getVisibility() != View.VISIBLE) {
                            fragment.isAnimating = true;
                            DAAnimationUtils.startAnimationWithEndListener(fragment.getBottomBarContainer(), R.anim.toolbar_slide_up, true, fragment.animationEndListener);
                        }
                        break;
                    case LOST:
                        // LOST sets the permanent flag and then hides the bar the same way as
                        // AWAY.
                        lostContext = true;
                        // falls through: hide the button as for AWAY
                    case AWAY:
                        // Hides only if the bar is not already GONE, so repeated AWAY events start
                        // no new animation.
                        if (fragment.getBottomBarContainer().getVisibility() != View.GONE) {
                            fragment.isAnimating = true;
                            DAAnimationUtils.startAnimationWithEndListener(fragment.getBottomBarContainer(), R.anim.toolbar_slide_down, false, fragment.animationEndListener);
                        }
                        break;
                    default:
                        break;
                }
        }
    }
}
