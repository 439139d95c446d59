/*
 * Shows a horizontally swiped series of deviations under a collapsible app bar that holds a tab
 * indicator and a pager of panels describing the current deviation. onCreateView picks a source:
 * an embedded container first, then a single deviation id fetched from the API, then a cached
 * stream found through a serialized loader. Each path ends in showStream, which reads until the
 * requested index exists and then selects it. onDeviationSelected builds the
 * DeviationCompositeModel shared by the panels, menu and tab indicator. Callbacks arriving after
 * onDestroyView are screened through viewDestroyed or null view fields.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.activity.CreateNoteActivity$IntentBuilder;
import com.zenvovio.android.damobile.activity.SubmitActivity;
import com.zenvovio.android.damobile.adapter.DeviationFullViewPagerAdapter;
import com.zenvovio.android.damobile.adapter.DeviationPanelTabsPagerAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.Stream.Notifiable;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIDeviationEmbeddedLoader;
import com.zenvovio.android.damobile.stream.loader.StaticStreamLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader.ErrorType;
import com.zenvovio.android.damobile.util.AppBarStateChangeListener;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnChangedCommentContext;
import com.zenvovio.android.damobile.util.BusStation$OnCommentPostedEvent;
import com.zenvovio.android.damobile.util.BusStation$OnLoadedFocusedComment;
import com.zenvovio.android.damobile.util.BusStation$OnUserSettingChangeEvent;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.util.CommentUtils$OnClickOpenCommentListener;
import com.zenvovio.android.damobile.util.DAAnimationUtils;
import com.zenvovio.android.damobile.util.DeviationAdController;
import com.zenvovio.android.damobile.util.DeviationCompositeModel;
import com.zenvovio.android.damobile.util.DeviationCompositeModel;
import com.zenvovio.android.damobile.util.DeviationDownloadUtils;
import com.zenvovio.android.damobile.util.DeviationFullViewBehavior;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.FloatingButtonDescription;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.PermissionUtil;
import com.zenvovio.android.damobile.util.PermissionUtil;
import com.zenvovio.android.damobile.util.ShareUtils;
import com.zenvovio.android.damobile.util.UserSettingUpdateType;
import com.zenvovio.android.damobile.util.deeplink.DeepLinkUtils;
import com.zenvovio.android.damobile.util.deviation.DeviationPanelTab;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$EventLabelBuilder;
import com.zenvovio.android.damobile.util.tracking.pacaya.MobileLava;
import com.zenvovio.android.damobile.util.tracking.pacaya.UxTopicEventCreator;
import com.zenvovio.android.damobile.view.CommentsLayout;
import com.zenvovio.android.damobile.view.CommentsLayout.CommentContextState;
import com.zenvovio.android.damobile.view.DeviationFullViewCollapsingLayout;
import com.zenvovio.android.damobile.view.DeviationFullViewPager;
import com.zenvovio.android.damobile.view.DeviationFullViewPager$DeviationFullViewPagerListener;
import com.zenvovio.android.damobile.view.deviationtab.FavouritesLoggedInLayout;
import com.zenvovio.android.damobile.view.viewpageindicator.DATabIndicator;
import com.zenvovio.android.damobile.view.viewpageindicator.DeviationTabIndicator;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.squareup.otto.Subscribe;

import java.util.Arrays;

public class DeviationFullViewFragment extends HomeFullViewFragment implements DeviationCompositeModel.FaveListener, DeviationFullViewPager$DeviationFullViewPagerListener, DATabIndicator.OnTabClickListener, DATabIndicator.OnTabIconClickListener {

    /**
     * Argument and saved-state keys: InstanceBuilder writes them, and onSaveInstanceState reuses
     * the index and tab keys, so a restored bundle is read the same way as fresh arguments.
     */
    static final String PARAMETER_DEVIATION_ID = "deviationid";
    static final String PARAMETER_STREAM_LOADER = "stream_loader";
    static final String PARAMETER_STREAM_INDEX = "stream_index";
    static final String PARAMETER_INITIAL_TAB = "initial_tab";
    static final String PARAMETER_INITIAL_AD_ENABLED = "initial_ad_enabled";
    static final String PARAMETER_NOTIFICATION_COMMENT_ID = "notification_comment_id";
    static final String PARAMETER_EMBEDDED_CONTAINER = "embedded_deviation_container";
    /**
     * Length in milliseconds of the indicator's translate animation in showBar and hideBar.
     */
    private static final int BAR_HIDE_SHOW_DURATION = 300;

    /**
     * Wraps the deviation currently selected. It is null until the first onDeviationSelected and
     * is replaced with a new instance on each later selection, so the menu, panels and tap
     * handling check it for null.
     */
    DeviationCompositeModel compositeModel;

    @Bind(R.id.deviation_panel_indicator)
    DeviationTabIndicator deviationPanelIndicator;

    @Bind(R.id.deviation_panel_pager)
    ViewPager deviationPanelPager;

    @Bind(R.id.deviation_pager)
    DeviationFullViewPager deviationViewPager;

    @Bind(R.id.collapsing_layout)
    DeviationFullViewCollapsingLayout collapsingLayout;

    @Bind(R.id.main_container)
    CoordinatorLayout mainContainer;

    @Bind(R.id.app_bar)
    AppBarLayout appBarLayout;

    @Bind(R.id.deviation_title)
    TextView appBarDeviationTitle;

    @Bind(R.id.deviation_author)
    TextView appBarDeviationAuthor;

    @Bind(R.id.loading_progressbar)
    View loading;

    /**
     * Supplies the detail panels. A new adapter is made with each view, and refreshPanels hands it
     * the current composite model.
     */
    private DeviationPanelTabsPagerAdapter panelAdapter;

    //minimum number of items to preload in the swipe images list, defaults to 10
    int minPreloadCount = 10;

    /**
     * Position of the deviation now shown, or -1 before any selection. onDeviationSelected uses it
     * to ignore a repeat of the same position, and onSaveInstanceState saves it. When the view is
     * rebuilt without a saved index, showStream reopens at it once and resets it to -1 until the
     * selection sets it again.
     */
    private int streamIndex = -1;
    /**
     * Panel tab to reopen, as an index into DeviationPanelTab.values(), or -1 for none.
     * setupPanelTabs and trackViewedTab set it and resetInitialTab clears it; while set, it
     * overrides the tab taken from arguments or saved state.
     */
    private int initialTabIndex = -1;
    /**
     * Distance handed to the app bar behavior. It stays -1 until scrollAppBar first runs and
     * derives it from the screen height.
     */
    private int expandOffset = -1;
    /**
     * Survives view recreation within the same instance, so a second onCreateView counts as
     * animated.
     */
    private boolean hasCreatedView = false;
    private boolean pendingResume = false;
    /**
     * Set when resetPanelToFirstTab moves the panel pager itself; the next onTabClick clears it
     * and does nothing else.
     */
    private boolean skipNextPageSelect = false;
    /**
     * Set when setupPanelTabs opens a specific tab, so the first switch to SHOWING_DEFAULT keeps
     * that tab instead of returning to the first one.
     */
    private boolean initialTabPending = false;
    /**
     * True from onDestroyView until the next onCreateView; bar animations and selection callbacks
     * that outlive the view stop early while it is set.
     */
    private boolean viewDestroyed;
    /**
     * App-indexing action started for the shown deviation; it is ended before a new one starts and
     * in onStop.
     */
    private Action appIndexAction;

    // set when an ad page is selected, forces the next deviation selection to refresh
    boolean refreshPending = false;

    /**
     * Set to SHOWING_DEFAULT for every new view, and held at ANIMATED while a show or hide
     * animation runs.
     */
    DeviationFullViewFragment$BarState barState;

    /**
     * The index and tab are saved only once a deviation has been selected, and the tab only if one
     * was chosen or viewed. showStream and setupPanelTabs read them from the restored bundle in
     * preference to the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (streamIndex > -1) {
            outState.putInt(PARAMETER_STREAM_INDEX, this.streamIndex);
            if (initialTabIndex != -1) {
                outState.putSerializable(PARAMETER_INITIAL_TAB, DeviationPanelTab.fromIndex(initialTabIndex));
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Delivered on the bus, which this fragment joins only between onStart and onStop. Replaces
     * the floating button with one that opens the loaded comment on the deviation now shown.
     */
    @Subscribe
    public void onLoadedFocusedComment(BusStation$OnLoadedFocusedComment event) {
        floatingButton = new FloatingButtonDescription(
                getString(R.string.deviation_comments_user_bubble_label),
                new CommentUtils$OnClickOpenCommentListener(
                        event.getComment(),
                        compositeModel.getDeviation().getId(),
                        CommentType.DEVIATION_COMMENT
                )
        );
        setupFloatingButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // The first view with no saved state is not animated, while a view rebuilt in this
        // instance or after a restore is. showStream asks the pager to refresh ads only when this
        // is false.
        final boolean animated = hasCreatedView || savedInstanceState != null;
        hasCreatedView = true;
        viewDestroyed = false;
        // A fresh view has no bar animation running, so the state restarts from the default shown
        // state.
        barState = DeviationFullViewFragment$BarState.SHOWING_DEFAULT;

        View root = inflater.inflate(R.layout.fragment_deviation_full_view, container, false);
        // Must run before any @Bind field is used below.
        ButterKnife.bind(this, root);

        // Each view gets its own ad controller, which onDestroyView releases before the views are
        // unbound.
        DeviationAdController adController = new DeviationAdController(getActivity().getApplicationContext());
        adController.setAdsAllowed(getArguments().getBoolean(PARAMETER_INITIAL_AD_ENABLED));
        deviationViewPager.setAdController(adController);
        deviationViewPager.setFullViewPagerListener(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener(this));

        // The notification's comment id reaches the comments panel only on a fresh start; after a
        // restore, null is passed instead.
        String viewIdentifier = savedInstanceState == null ? getArguments().getString(PARAMETER_NOTIFICATION_COMMENT_ID) : null;
        panelAdapter = new DeviationPanelTabsPagerAdapter();
        panelAdapter.setCommentsSource(viewIdentifier);
        // ViewPager keeps three pages alive on each side of the current one, so the lookups by tag
        // in onCommentPosted and onTabIconClick find only those panels and must allow for null.
        deviationPanelPager.setOffscreenPageLimit(3);
        deviationPanelPager.setAdapter(panelAdapter);

        deviationPanelIndicator.setViewPager(deviationPanelPager);

        collapsingLayout.setCollapsedViewHeight(getResources().getDimensionPixelOffset(R.dimen.deviation_full_view_collapsed_height));

        setupToolbar();

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The embedded container takes priority over the id, and the id over the stream loader. An
        // id given together with a container is used only to check that the loaded content
        // includes it.
        String deviationId = getArguments().getString(PARAMETER_DEVIATION_ID, null);
        String embeddedContainer = getArguments().getString(PARAMETER_EMBEDDED_CONTAINER, null);
        if (embeddedContainer != null) {
            loadEmbeddedDeviation(embeddedContainer, deviationId, savedInstanceState, animated);
        } else if (deviationId != null) {
            loadDeviation(deviationId, savedInstanceState, animated);
        } else {
            // The literal key is the value of PARAMETER_STREAM_LOADER, so this reads the loader
            // InstanceBuilder stored.
            Stream<DVNTDeviation> stream = StreamCacher.get((StreamLoader<DVNTDeviation>) getArguments().getSerializable("stream_loader"));
            // A read still in flight from the previous screen reports to that screen's listener;
            // dropping its loading flag lets showStream start its own read.
            stream.clearLoading();
            showStream(stream, savedInstanceState, animated);
        }

        return root;
    }

    /**
     * Loads the content of an embedded container through a cached stream and opens it once it
     * arrives, with the spinner replacing the main container until then. An empty stream, a load
     * error, or content missing the requested id each show a toast and back out of the screen.
     */
    private void loadEmbeddedDeviation(String container, final String deviationId, Bundle savedInstanceState, boolean animated) {
        loading.setVisibility(View.VISIBLE);
        mainContainer.setVisibility(View.GONE);
        final Stream<DVNTDeviation> stream = StreamCacher.get(new APIDeviationEmbeddedLoader(container, deviationId));
        Stream.Notifiable notifiable = new Stream.Notifiable() {
            @Override
            public void onDataChanged() {
                if (DVNTContextUtils.isContextDead(getActivity())) {
                    return;
                }
                // Views are nulled by unbind after onDestroyView, and the stream can finish later
                // than that.
                if (loading == null || mainContainer == null) {
                    return;
                }
                //make sure the deviation is found
                boolean foundDeviation = deviationId == null;
                if (!foundDeviation) {
                    for (DVNTDeviation deviation : stream.getItems()) {
                        if (deviation.getId().equals(deviationId)) {
                            foundDeviation = true;
                            break;
                        }
                    }
                }
                if (!foundDeviation) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.deviation_not_available), Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                } else {
                    mainContainer.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    showStream(stream, savedInstanceState, animated);
                }
            }

            @Override
            public void onEmpty() {
                if (DVNTContextUtils.isContextDead(getActivity())) {
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.deviation_failed_to_load), Toast.LENGTH_SHORT).show();
                getActivity().onBackPressed();
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {

            }

            @Override
            public void onError(StreamLoader.ErrorType type, String description) {
                if (DVNTContextUtils.isContextDead(getActivity())) {
                    return;
                }
                Toast.makeText(getActivity(), getActivity().getString(R.string.deviation_load_error), Toast.LENGTH_SHORT).show();
                getActivity().onBackPressed();
            }
        };

        // A closed stream is not read again: its current items go straight to the notifiable, as
        // onEmpty when there are none and as onDataChanged otherwise.
        if (stream.isClosed()) {
            if (stream.size() == 0) {
                notifiable.onEmpty();
            } else {
                notifiable.onDataChanged();
            }
        } else {
            stream.read(getActivity(), notifiable, true);
        }
    }

    /**
     * Fetches one deviation by id and shows it as a one-item stream. A result without an id, or
     * one marked deleted, shows a toast and backs out; an API failure does the same.
     */
    private void loadDeviation(final String deviationId, Bundle savedInstanceState, boolean animated) {
        loading.setVisibility(View.VISIBLE);
        mainContainer.setVisibility(View.GONE);
        DVNTAsyncAPI.deviationInfo(deviationId).call(getActivity(), new DVNTAsyncRequestListener() {
            @Override
            public void onSuccess(Object result) {
                onDeviationLoaded((DVNTDeviation) result);
            }

            // Not an override: a helper on the anonymous listener that onSuccess calls after
            // casting the result.
            public void onDeviationLoaded(DVNTDeviation deviation) {
                if (DVNTContextUtils.isContextDead(getActivity())) {
                    return;
                }
                // The request can finish after onDestroyView has already nulled the views.
                if (loading == null || mainContainer == null) {
                    return;
                }
                if (deviation.getId() == null) {
                    Toast.makeText(getActivity(), getString(R.string.deviation_download_not_available), Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                } else if (deviation.isDeleted()) {
                    Toast.makeText(getActivity(), getString(R.string.deviation_not_available), Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                } else {
                    mainContainer.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    // The loader is named with the id embedded, e.g. id abc gives
                    // staticstreamloader-deviation-abc, and the cached stream is looked up with
                    // it.
                    Stream<DVNTDeviation> stream = StreamCacher.get(new StaticStreamLoader(deviation, "staticstreamloader-deviation-" + deviation.getId()));
                    showStream(stream, savedInstanceState, animated);
                }
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                if (DVNTContextUtils.isContextDead(getActivity())) {
                    return;
                }
                Toast.makeText(getActivity(), "could not load deviation", Toast.LENGTH_SHORT).show();
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Puts the stream behind the deviation pager and opens the requested index. The index comes
     * from saved state first, then from a streamIndex left by an earlier view of this instance
     * (consumed here), then from the arguments, which default to 0. If the stream holds no more
     * items than the index, it keeps reading with a raised loader limit until that index exists.
     */
    private void showStream(final Stream<DVNTDeviation> stream, final Bundle savedInstanceState, final boolean animated) {
        deviationViewPager.setAdapter(new DeviationFullViewPagerAdapter(stream));
        final int index;
        if (savedInstanceState != null && savedInstanceState.containsKey(PARAMETER_STREAM_INDEX)) {
            index = savedInstanceState.getInt(PARAMETER_STREAM_INDEX);
        } else if (streamIndex != -1) {
            index = streamIndex;
            streamIndex = -1;
        } else {
            index = getArguments().getInt(PARAMETER_STREAM_INDEX);
        }

        // Example: with 20 items loaded and index 50, 20 <= 50, so the spinner shows and the limit
        // is raised before reading.
        if (stream.size() <= index) {
            mainContainer.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);

            //remember the loader's preload count, it is restored once the index is loaded
            minPreloadCount = stream.getLoader().getLimit();

            // Continuing the example with a loader limit of 10: computePreloadCount(19, 50) = 50 -
            // 19 + 5 = 36.
            stream.getLoader().setLimit(computePreloadCount(stream.size() - 1, index));
            stream.read(getActivity(), new Stream.Notifiable() {
                @Override
                public void onDataChanged() {
                    // The views may already be unbound when the read completes.
                    if (deviationPanelIndicator == null || deviationViewPager == null) {
                        return;
                    }
                    Stream<DVNTDeviation> stream = deviationViewPager.getAdapter().getStream();
                    if (stream.size() <= index) {
                        //the requested index is still not loaded, keep loading
                        stream.read(getActivity(), this);
                        return;
                    }
                    // Puts back the limit saved before it was raised, so later reads use the
                    // normal batch size.
                    stream.getLoader().setLimit(minPreloadCount);
                    mainContainer.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    deviationViewPager.onDataChanged();

                    DVNTDeviation deviation = stream.get(index);
                    // Same order as the already-loaded branch below: the panel tabs are set up,
                    // the selection is applied, and only then is the pager moved to the index.
                    setupPanelTabs(savedInstanceState);
                    onDeviationSelected(index, deviation);
                    deviationViewPager.setCurrentItem(index);
                    // Only a first, non-animated view refreshes the ads for the opened page.
                    if (!animated) {
                        deviationViewPager.refreshAds(index, deviation);
                    }
                }

                @Override
                public void onEmpty() {
                    if (DVNTContextUtils.isContextDead(getActivity())) {
                        return;
                    }
                    Toast.makeText(getActivity(), R.string.deviation_stream_load_failed, Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                }

                @Override
                public void onLoadStart() {}

                @Override
                public void onLoadEnd(){}

                @Override
                public void onError(StreamLoader.ErrorType type, String description) {
                    if (DVNTContextUtils.isContextDead(getActivity())) {
                        return;
                    }
                    Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                }
            });
        } else {
            DVNTDeviation deviation = deviationViewPager.getAdapter().getDeviation(index);

            setupPanelTabs(savedInstanceState);
            onDeviationSelected(index, deviation);
            deviationViewPager.setCurrentItem(index);
            if (!animated) {
                deviationViewPager.refreshAds(index, deviation);
            }
        }
    }

    /**
     * Returns the size of the next read needed to get from loaded, the last loaded position, to
     * index, plus five extra items. Examples with minPreloadCount 10: loaded 19 and index 22 give
     * 8, which is raised to 10; loaded 19 and index 50 give 36; loaded -1 and index 300 give 306,
     * which is halved to 153 and capped at 120. A raw count of 130 is halved to 65.
     */
    private int computePreloadCount(int loaded, int index) {
        int bufferSize = 5;
        int preloadCount = index - loaded + bufferSize;

        //keep at least the minimum, halve large counts and cap them at 120
        if (preloadCount < minPreloadCount) {
            preloadCount = minPreloadCount;
        } else if (preloadCount >= 120) {
            preloadCount = Math.min(preloadCount / 2, 120);
        }
        return preloadCount;
    }

    /**
     * Wires the indicator and panel pager for a newly shown stream and picks the panel tab to
     * open. The tab comes from the arguments on a fresh start or from saved state after a restore,
     * and initialTabIndex overrides both. With a tab, the panel pager moves to it and the app bar
     * is scrolled to reveal the panels once the post runs. Without one, and with the panels not
     * expanded, landscape hides the bar and the indicator is left with no tab selected.
     */
    private void setupPanelTabs(Bundle savedInstanceState) {
        toolbar.setVisibility(View.VISIBLE);

        deviationPanelIndicator.setIsAnimated(false);
        // Reselecting the current tab is handled as a click on it.
        deviationPanelIndicator.setOnTabReselectedListener(deviationPanelIndicator::notifyTabClicked);
        deviationPanelIndicator.setOnTabClickListener(this);
        deviationPanelIndicator.setOnTabIconClickListener(this);
        deviationPanelIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tells the comments panel whether it is now in front: FOCUSED for the comment
                // tab, AWAY for any other.
                BusStation.getBus().post(new BusStation$OnChangedCommentContext(
                                DeviationPanelTab.TAB_COMMENT.equals(DeviationPanelTab.fromIndex(position)) ?
                                        CommentsLayout.CommentContextState.FOCUSED :
                                        CommentsLayout.CommentContextState.AWAY)
                );
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Single taps on the deviation pager toggle the bar through SimpleTapListener.
        deviationViewPager.setGestureDetector(new GestureDetector(getActivity(), new DeviationFullViewFragment$SimpleTapListener(this)));

        DeviationPanelTab tab;
        if (savedInstanceState == null) {
            tab = (DeviationPanelTab) getArguments().getSerializable(PARAMETER_INITIAL_TAB);
        } else {
            tab = (DeviationPanelTab) savedInstanceState.getSerializable(PARAMETER_INITIAL_TAB);
        }
        if (initialTabIndex != -1) {
            tab = DeviationPanelTab.fromIndex(initialTabIndex);
        }
        if (tab != null) {
            // The stored index is the tab's position in DeviationPanelTab.values().
            initialTabIndex = Arrays.asList(DeviationPanelTab.values()).indexOf(tab);
            deviationPanelPager.setCurrentItem(initialTabIndex);
            initialTabPending = true;
            // Posted, so onPanelReady runs on a later pass of the UI thread after this setup has
            // finished.
            appBarLayout.post(this::onPanelReady);
        }

        // In landscape with no requested tab, the bar starts hidden.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && tab == null && !isBarExpanded()) {
            hideBar();
        }

        if (tab == null && !isBarExpanded() && initialTabIndex == -1) {
            resetInitialTab();
        }
    }

    /**
     * Runs from the post in setupPanelTabs and scrolls the app bar so the panel for the opened tab
     * shows.
     */
    final void onPanelReady() {
        scrollAppBar(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus events such as onLoadedFocusedComment arrive only while registered, from here until
        // onStop.
        BusStation.getBus().register(this);
    }

    @Override
    public void onStop() {
        // Ends the app-indexing action started by the last selection.
        if (appIndexAction != null) {
            Log.d("AppIndex", "end");
            AppIndex.AppIndexApi.end(getGoogleApiClient(), appIndexAction);

        }

        BusStation.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingResume) {
            pendingResume = false;
            showBar();
        }
        // When resuming with the panels expanded, the indicator is matched to the panel pager and
        // the viewed tab is recorded.
        if (isBarExpanded()) {
            syncIndicatorToPager();
        }
    }

    @Override
    protected boolean usesGoogleApiClient() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before ButterKnife.unbind, which nulls deviationViewPager.
        deviationViewPager.releaseAdController();
        if (compositeModel != null) {
            // Detached so that favourite changes on the old model no longer reach this fragment.
            compositeModel.setFaveListener(null);
        }
        ButterKnife.unbind(this);
        // Later selection and animation callbacks check this flag and skip view work.
        viewDestroyed = true;
    }

    @Override
    public boolean isBackPressHandled() {
        // While the panels are expanded, back collapses them instead of leaving the screen;
        // otherwise false lets the caller handle the press.
        if (isResumed() && isBarExpanded()) {
            scrollAppBar(false);
            return true;
        }
        return false;
    }

    @Override
    public void onAdPageSelected() {
        // Forces the next onDeviationSelected to run even for the position already shown, and
        // blocks bar toggling by tap until then.
        refreshPending = true;
        // The bar is hidden while an ad page is shown; hideBar itself refuses if an animation is
        // running or the panels are expanded.
        if (!DeviationFullViewFragment$BarState.HIDDEN.equals(barState)) {
            hideBar();
        }
    }

    @Override
    public void onUserSettingChanged(BusStation$OnUserSettingChangeEvent event) {
        if (isAdded() && !DVNTContextUtils.isContextDead(getActivity())) {
            // Only a change of the mature setting reloads the pager's content.
            if (event.getUpdateType().equals(UserSettingUpdateType.MATURE_SETTING)) {
                deviationViewPager.reloadAdapter();
            }
        }
    }

    /**
     * Login and logout both rebuild the panels from the current composite model.
     */
    @Override
    public void onUserLoggedOut() {
        super.onUserLoggedOut();
        refreshPanels();
    }

    @Override
    public void onUserLoggedIn() {
        super.onUserLoggedIn();
        refreshPanels();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Rebuilt after every selection through invalidateOptionsMenu in onDeviationSelected, so
        // the download item follows the current deviation.
        inflater.inflate(R.menu.activity_deviation_full_view, menu);

        // With no deviation selected, or one that cannot be downloaded, the download item is
        // removed; otherwise its title gains the file size in parentheses.
        if (compositeModel == null || !compositeModel.getDeviation().getIsDownloadable()) {
            menu.removeItem(R.id.menu_deviation_download);
        } else {
            if (!DVNTContextUtils.isContextDead(getActivity())) {
                DVNTDeviation deviation = compositeModel.getDeviation();
                MenuItem item = menu.findItem(R.id.menu_deviation_download);
                item.setTitle(getString(R.string.deviation_download) + " (" + DeviationDownloadUtils.formatFileSize(getActivity(), deviation) + ")");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (DVNTContextUtils.isContextDead(getActivity()) || compositeModel == null) {
            return super.onOptionsItemSelected(item);
        }
        DVNTDeviation deviation = compositeModel.getDeviation();
        Activity activity = getActivity();
        // Label for the tap_more_action event. Download, home and unknown items leave it null, so
        // only tap_more_icon is logged for them.
        String action = null;

        switch (item.getItemId()) {
            case R.id.menu_deviation_note:
                action = "send_note";
                // Pending API requests are cancelled before the note screen opens.
                DVNTAsyncAPI.cancelAllRequests();
                activity.startActivityForResult(new CreateNoteActivity$IntentBuilder()
                                .setDeviation(deviation)
                                .setSubject(DeviationUtils.getTitleAndAuthor(deviation))
                                .createIntent(activity),
                        110);

                activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.nothing);

                break;
            case R.id.menu_deviation_social:
                action = "social_share";
                Intent socialIntent = ShareUtils.createDeviationShareIntent(deviation);
                activity.startActivity(socialIntent);
                break;
            case R.id.menu_deviation_comments:
                action = "post_to_watchers";
                activity.startActivityForResult(new SubmitActivity.IntentBuilder().withDeviation(deviation).createIntent(activity), 108);
                break;
            case R.id.menu_deviation_copy:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(deviation.getTitle(), deviation.getUrl());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, R.string.deviation_link_copied, Toast.LENGTH_SHORT).show();
                action = "copy_link";
                break;
            case R.id.menu_deviation_download:
                // The download starts here only when permission is already granted; otherwise
                // onRequestPermissionsResult starts it when it handles request code 2 with a
                // positive result.
                if (DeviationDownloadUtils.requestStoragePermission(this) == PermissionUtil.CheckResult.GRANTED) {
                    DeviationDownloadUtils.startDownload(activity, deviation);
                }
                break;
            case android.R.id.home:
                activity.onBackPressed();
                break;
        }

        // Logged for every item that reaches this point, home included.
        TrackerUtil.trackCategoryLabeledEvent(getActivity(), EventKeys$Category.DEVIATION, "tap_more_icon", "tap_more_icon");

        if (action != null) {
            TrackerUtil.trackCategoryLabeledEvent(activity, EventKeys$Category.DEVIATION, "tap_more_action", action);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Nothing runs once the activity is gone.
        if (DVNTContextUtils.isContextDead(getActivity())) {
            return;
        }
        switch (requestCode) {
            case 2:
                if (PermissionUtil.handlePermissionResult(this, permissions, grantResults, R.string.permission_storage_rationale, R.string.permission_storage_failed)) {
                    DeviationDownloadUtils.startDownload(getActivity(), compositeModel.getDeviation());
                }
                break;
        }
    }

    /**
     * Handles a page change in the deviation pager as well as the initial selection from
     * showStream. A repeat of the current position is ignored unless an ad page set
     * refreshPending. The new composite model is stored even when the view is already destroyed.
     * The title, author, menu, app indexing and panels are updated only with a live view and a
     * deviation that has an author.
     */
    @Override
    public void onDeviationSelected(int position, DVNTDeviation deviation) {
        if (streamIndex == position && !refreshPending) {
            return;
        }

        if (DVNTContextUtils.isContextDead(getActivity())) {
            return;
        }

        if (refreshPending) {
            refreshPending = false;
        }

        // A hidden bar is shown again for the newly selected deviation.
        if (DeviationFullViewFragment$BarState.HIDDEN.equals(barState)) {
            showBar();
        }
        streamIndex = position;
        compositeModel = new DeviationCompositeModel(deviation);
        compositeModel.setFaveListener(this);

        if (viewDestroyed) {
            return;
        }

        String title = deviation.getTitle();
        DVNTUser author = deviation.getAuthor();
        if (author == null) {
            return;
        }
        String username = author.getUserName();
        appBarDeviationTitle.setText(title);
        appBarDeviationAuthor.setText(username);
        getActivity().invalidateOptionsMenu();

        // Only one app-indexing action is active at a time: the previous one ends before the new
        // one starts.
        if (appIndexAction != null) {
            Log.d("AppIndex", "end-pager");
            AppIndex.AppIndexApi.end(getGoogleApiClient(), appIndexAction);
        }

        appIndexAction = Action.newAction(Action.TYPE_VIEW   ,
                getString(R.string.deviation_appindexing_title, title, username) ,
                Uri.parse(deviation.getUrl()) ,
                Uri.parse(getString(R.string.deviation_appindexing_url, DeepLinkUtils.getAppUriPrefix(getActivity()), deviation.getId())));
        Log.d("AppIndex ", "start for " + title);
        AppIndex.AppIndexApi.start(getGoogleApiClient(), appIndexAction);

        // The panels receive the new composite model last, after the header and menu are updated.
        refreshPanels();
    }

    @Override
    public void onFavouriteChanged() {
        // Favourite changes on the composite model only redraw the tab indicator, and only while
        // the views are bound.
        if (!isAdded() || deviationPanelIndicator == null) {
            return;
        }
        deviationPanelIndicator.updateTabs();
    }

    /**
     * Runs the parent handling, then inserts the posted comment into the comments panel when that
     * page exists. It also bumps the model's comment count and redraws the indicator tabs.
     */
    @Override
    public void onCommentPosted(BusStation$OnCommentPostedEvent event) {
        if (!isAdded() || deviationPanelIndicator == null || deviationPanelPager == null || compositeModel == null) {
            return;
        }
        super.onCommentPosted(event);
        DVNTComment comment = (DVNTComment) event.getBundle().getSerializable("comment_posted");
        CommentsLayout layout = (CommentsLayout) deviationPanelPager.findViewWithTag("comments_tab");
        if (layout != null) {
            layout.insertComment(comment);
        }
        compositeModel.incrementComments();
        deviationPanelIndicator.updateTabs();
    }

    /**
     * Decides what a tap on a panel tab does. A tap right after resetPanelToFirstTab's own move
     * only clears the skip flag, and in ANIMATED nothing happens. With the panels not expanded,
     * the app bar scrolls to show them; a tap on the already selected tab collapses them; a tap on
     * another tab while expanded records the viewed tab.
     */
    @Override
    public void onTabClick(int position, boolean selected) {
        if (skipNextPageSelect) {
            skipNextPageSelect = false;
        } else if (!barState.allowsTabSelection()) {
            return;
        } else if (!isBarExpanded()) {
            scrollAppBar(true);
        } else if (selected) {
            scrollAppBar(false);
        } else {
            trackViewedTab();
        }
    }

    @Override
    public void onTabIconClick(int position, boolean selected) {
        // Only the icon of an unselected tab reacts, and only on the favourites tab.
        if (selected) {
            return;
        }
        if (position == DeviationPanelTab.TAB_FAV.ordinal()) {
            // If the logged-in favourites panel exists, the deviation is added to featured at
            // once; otherwise the adapter is flagged to refresh favourites.
            FavouritesLoggedInLayout layout = (FavouritesLoggedInLayout) deviationPanelPager.findViewWithTag("logged_in_fave_layout");
            if (layout != null) {
                layout.addToFeatured();
            } else {
                panelAdapter.setRefreshFavourites(true);
            }
        }
    }

    /**
     * App bar callbacks map to bar states: expanded means SHOWING_DEFAULT, while collapsed and
     * idle both mean SHOWING_EXPANDED, the state in which the panels count as expanded.
     */
    @Override
    public void onExpanded() {
        setBarState(DeviationFullViewFragment$BarState.SHOWING_DEFAULT);
    }

    @Override
    public void onCollapsed() {
        setBarState(DeviationFullViewFragment$BarState.SHOWING_EXPANDED);
    }

    @Override
    public void onIdle() {
        setBarState(DeviationFullViewFragment$BarState.SHOWING_EXPANDED);
    }

    /**
     * Animates the app bar through DeviationFullViewBehavior, by +expandOffset to show the panels
     * or by -expandOffset to hide them. If the behavior is not that class, or any call throws, the
     * bar is set directly instead: show collapses it and hide expands it.
     */
    private void scrollAppBar(boolean show) {
        if (appBarLayout == null || mainContainer == null) {
            return;
        }

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        if (expandOffset == -1) {
            // Four screen heights, e.g. 8000 for a 2000-pixel screen, computed once and then
            // reused.
            expandOffset = Graphics.getScreenHeight(getActivity()) * 4;
        }

        try {
            DeviationFullViewBehavior behavior = (DeviationFullViewBehavior) params.getBehavior();
            if (show) {
                behavior.animateOffset(mainContainer, appBarLayout, expandOffset);
            } else {
                behavior.animateOffset(mainContainer, appBarLayout, -expandOffset);
            }
        } catch (Exception e) {
            appBarLayout.setExpanded(!show);
        }
    }

    /**
     * Only while expanded: records the viewed tab and selects the indicator tab that matches the
     * panel pager, clamped to no lower than 0.
     */
    private void syncIndicatorToPager() {
        if (isBarExpanded()) {
            trackViewedTab();
            if (deviationPanelPager != null) {
                deviationPanelIndicator.setCurrentItem(Math.max(0, deviationPanelPager.getCurrentItem()));
            }
        }
    }

    /**
     * -1 leaves the indicator with no selected tab and forgets the remembered tab.
     */
    private void resetInitialTab() {
        deviationPanelIndicator.setCurrentItem(-1);
        initialTabIndex = -1;
    }

    /**
     * Hands the current composite model to the panel adapter and reloads every panel; the
     * indicator is redrawn only when the bar is not hidden.
     */
    private void refreshPanels() {
        if (deviationPanelPager != null) {
            // Tell the panel to reload all views
            panelAdapter.setCompositeModel(compositeModel);
            panelAdapter.notifyDataSetChanged();

            if (!DeviationFullViewFragment$BarState.HIDDEN.equals(barState)) {
                deviationPanelIndicator.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called on the switch to SHOWING_DEFAULT. The comments panel is always told it is away. A
     * pending initial tab is then kept once; otherwise the panel pager returns to the first tab
     * and the remembered tab is cleared.
     */
    private void resetPanelToFirstTab() {
        BusStation.getBus().post(new BusStation$OnChangedCommentContext(CommentsLayout.CommentContextState.AWAY));
        if (viewDestroyed) {
            return;
        } else if (initialTabPending) {
            initialTabPending = false;
        } else {
            if (deviationPanelPager.getCurrentItem() != 0) {
                // Flagged before the move, so the next onTabClick is swallowed.
                skipNextPageSelect = true;
                deviationPanelPager.setCurrentItem(0);
            }

            resetInitialTab();
        }
    }

    /**
     * Ignores repeats of the current state and calls made after the views are unbound. Entering
     * SHOWING_EXPANDED syncs the indicator and lays out the panel pager again, entering
     * SHOWING_DEFAULT resets the panel, and the other states only record the value.
     */
    private void setBarState(DeviationFullViewFragment$BarState barState) {
        if (barState == this.barState || deviationPanelPager == null) {
            return;
        }
        this.barState = barState;
        switch (barState) {
            case SHOWING_EXPANDED:
                syncIndicatorToPager();
                deviationPanelPager.invalidate();
                deviationPanelPager.requestLayout();
                break;
            case SHOWING_DEFAULT:
                resetPanelToFirstTab();
                break;
        }
    }

    /**
     * Stores the current panel tab as initialTabIndex, so it is saved and reopened, and logs the
     * tab's key to both trackers.
     */
    private void trackViewedTab() {
        if (deviationPanelPager == null) {
            return;
        }
        initialTabIndex = deviationPanelPager.getCurrentItem();
        DeviationPanelTab tab = DeviationPanelTab.fromIndex(deviationPanelPager.getCurrentItem());
        TrackerUtil.trackCategoryLabeledEvent(
                getActivity(),
                EventKeys$Category.DEVIATION,
                "tab_viewed",
                new TrackerUtil$EventLabelBuilder()
                        .addPair("tab", tab.getKey())
                        .build());


        MobileLava.getInstance().track(new UxTopicEventCreator()
                .withSection("deviation")
                .withAction(tab.getKey())
                .build());
    }

    private boolean isBarExpanded() {
        return DeviationFullViewFragment$BarState.SHOWING_EXPANDED.equals(barState);
    }

    /**
     * Starts the show animation, but only from HIDDEN or SHOWING_DEFAULT, as
     * BarState.allowsAnimation permits. The state stays ANIMATED, and tab taps are ignored, until
     * the toolbar animation ends and onShowFinished sets SHOWING_DEFAULT.
     */
    final void showBar() {
        if (viewDestroyed) {
            return;
        } else if (!barState.allowsAnimation()) {
            return;
        }
        this.barState = DeviationFullViewFragment$BarState.ANIMATED;
        deviationPanelIndicator.setIsAnimated(true);
        DAAnimationUtils.startAnimationWithEndListener(toolbar, R.anim.notify_view_show, true, this::onShowFinished);
        // Translations are relative: hideBar moves the indicator down by the toolbar height, and
        // this moves it back up by the same amount.
        deviationPanelIndicator.animate()
                .translationYBy(-getResources().getDimensionPixelSize(R.dimen.deviation_full_view_toolbar_height))
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(BAR_HIDE_SHOW_DURATION)
                .start();
        // refreshPanels skips the indicator while the bar is HIDDEN, so it is redrawn here as the
        // bar comes back.
        deviationPanelIndicator.notifyDataSetChanged();
        panelAdapter.notifyDataSetChanged();
    }

    /**
     * End listener of the show animation; if the view is gone, it leaves the state as it is.
     */
    final void onShowFinished() {
        if (viewDestroyed) {
            return;
        }
        deviationPanelIndicator.setIsAnimated(false);
        barState = DeviationFullViewFragment$BarState.SHOWING_DEFAULT;
    }

    /**
     * Mirror of showBar: from HIDDEN or SHOWING_DEFAULT it runs the hide animation in the ANIMATED
     * state, and onHideFinished later sets HIDDEN.
     */
    final void hideBar() {
        if (viewDestroyed) {
            return;
        } else if (!barState.allowsAnimation()) {
            return;
        }
        this.barState = DeviationFullViewFragment$BarState.ANIMATED;
        deviationPanelIndicator.setIsAnimated(true);
        DAAnimationUtils.startAnimationWithEndListener(toolbar, R.anim.notify_view_hide, false, this::onHideFinished);
        deviationPanelIndicator.animate()
                .translationYBy(getResources().getDimensionPixelSize(R.dimen.deviation_full_view_toolbar_height))
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(BAR_HIDE_SHOW_DURATION)
                .start();
    }

    /**
     * Once HIDDEN, a single tap or a new deviation selection shows the bar again.
     */
    final void onHideFinished() {
        if (viewDestroyed) {
            return;
        }
        deviationPanelIndicator.setIsAnimated(false);
        barState = DeviationFullViewFragment$BarState.HIDDEN;
    }
}
