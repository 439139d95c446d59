package com.zenvovio.android.damobile.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.activity.MainTab;
import com.zenvovio.android.damobile.adapter.DiscoveryPagerAdapter;
import com.zenvovio.android.damobile.stream.loader.APIBrowseHotLoader;
import com.zenvovio.android.damobile.stream.loader.APIBrowseUndiscoveredLoader;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.ZoomOutPageTransformer;
import com.zenvovio.android.damobile.util.discovery.DiscoveryPageInfo;
import com.zenvovio.android.damobile.util.discovery.DiscoveryCategoryBrowsePage;
import com.zenvovio.android.damobile.util.discovery.DiscoveryCuratedTagPage;
import com.zenvovio.android.damobile.util.discovery.DiscoveryDailyDeviationPage;
import com.zenvovio.android.damobile.util.discovery.DiscoveryTorpedoPage;
import com.zenvovio.android.damobile.util.tourhelper.TapAndHoldTourHelper;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.util.tracking.pacaya.MobileLava;
import com.zenvovio.android.damobile.util.tracking.pacaya.UxTopicEventCreator;
import com.zenvovio.android.damobile.view.viewpageindicator.DATextTabIndicator;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;

import java.util.Date;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;

/**
 * Home tab that pages between the discovery sections and opens on the requested page or the
 * landing position.
 */
public class DiscoveryFragment extends HomeBaseFragment {
    private DiscoveryPagerAdapter pagerAdapter;

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    DATextTabIndicator indicator;

    private Date lastPausedDate;
    private TapAndHoldTourHelper tourHelper;

    public DiscoveryFragment() { }

    /**
     * The page info is stored under "mode", and onCreateView reads it to pick the starting page.
     */
    public static DiscoveryFragment newInstance(DiscoveryPageInfo pageInfo) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("mode", pageInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The adapter outlives the view. It is built once here and dropped only in onDestroy, so
        // the pages survive view recreation.
        if (pagerAdapter == null) {
            createPages();
        }

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_discovery, container, false);
        ButterKnife.bind(this, rootView);

        // This has to run after ButterKnife.bind, because onUserLoggedIn uses pager.
        if (DVNTAsyncAPI.isUserSession(getActivity())) {
            onUserLoggedIn();
        } else {
            onUserLoggedOut();
        }

        setupToolbar();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setLogo(R.drawable.ic_logo);
        setupAppBarListener();
        pager.setAdapter(pagerAdapter);
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float openRatio, int offsetPixels) {
                ;
            }
            public void onPageSelected(int position) { showPage(position); }
            public void onPageScrollStateChanged(int state) { ; }
        });

        Bundle b = getArguments();
        int currentIndex = 0;
        Integer initialPosition = null;
        if ((b != null) && (b.containsKey("mode"))) {
            DiscoveryPageInfo pageInfo = (DiscoveryPageInfo) b.getSerializable("mode");
            // indexOfPage can return null, and then the landing position is used instead.
            initialPosition = pagerAdapter.indexOfPage(pageInfo.getKey());
        }
        if (initialPosition == null) {
            initialPosition = pagerAdapter.getLandingPosition(getActivity());
        }
        currentIndex = initialPosition;
        pager.setCurrentItem(currentIndex);

        return rootView;
    }

    public void onDestroyView() {
        // The current item is read before super and unbind, because the view binder's unbind sets
        // pager to null.
        SharedPreferences.Editor editor = getActivity().getPreferences(Activity.MODE_PRIVATE).edit();
        editor.putInt("last_visited_screen", pager.getCurrentItem()).apply();

        super.onDestroyView();
        ButterKnife.unbind(this);
        // The tour holds on to the destroyed view, so it is stopped and released here.
        if (tourHelper != null) {
            tourHelper.stopTour();
            tourHelper = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pagerAdapter = null;
    }

    public void onResume() {
        super.onResume();
        // After a pause of at least one hour (3,600,000 ms), the adapter is reattached and the
        // pager jumps to the landing position.
        if (lastPausedDate != null) {
            if (onFavouriteChanged()) {
                pager.setAdapter(pagerAdapter);
                pager.setCurrentItem(pagerAdapter.getLandingPosition(getActivity()));
            }
        }
        // Index 0 gets showPage on every resume, so its tracking and tour run even without a page
        // change.
        if (pager.getCurrentItem() == 0) {
            showPage(0);
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.discovery, menu);
        if (DVNTAsyncAPI.isUserSession(getActivity())) {
            setupOptionsMenu(menu, inflater);
        } else {
            inflater.inflate(R.menu.per_user_unauth, menu);
        }
        if ("debug".equals("store")) {
            if (DVNTAsyncAPI.isUserSession(getActivity())) {
                inflater.inflate(R.menu.discovery_store, menu);
            }
            inflater.inflate(R.menu.discovery_debug, menu);
        }
    }

    private boolean onFavouriteChanged() {
        long elapsedTime = new Date().getTime() - lastPausedDate.getTime();
        return elapsedTime >= 60 * 60 * 1000;
    }

    public void onPause()
    {
        super.onPause();
        // The category that showPage set is cleared so later events do not carry it.
        // lastPausedDate feeds the elapsed-time check in onResume.
        TrackerUtil.defaultCategory = null;
        lastPausedDate = new Date();
    }

    protected MainTab getBottomBarButton() {
        return MainTab.EXPLORE;
    }

    public void onUserLoggedIn() {
        super.onUserLoggedIn();
        // UserUtils.rcOnlyEnabled is used once: the pager moves to the landing position and the
        // flag is reset.
        if (UserUtils.rcOnlyEnabled) {
            pager.setCurrentItem(pagerAdapter.getLandingPosition(getActivity()));
            UserUtils.rcOnlyEnabled = false; // Reset the flag
        }
    }

    private void showPage(int position) {
        DiscoveryPageInfo pageInfo = DiscoveryPageInfo.fromIndex(position);
        // An index with no page info clears the default category, and no topic event or tour
        // follows.
        TrackerUtil.defaultCategory = pageInfo != null ? pageInfo.getCategory() : null;

        DiscoveryPagerAdapter adapter = (DiscoveryPagerAdapter) pager.getAdapter();
        adapter.trackPageView(getActivity(), position);

        if (pageInfo != null) {
            MobileLava.getInstance().track(new UxTopicEventCreator()
                            .withSection(pageInfo.getKey())
                            .build()
            );
            // The tour starts only when there is a view, off the category browse page, and while
            // it has not been done.
            if (getView() != null && pageInfo != DiscoveryPageInfo.BROWSE_CATEGORIES && !TapAndHoldTourHelper.hasDoneTour(getActivity())) {
                tourHelper = new TapAndHoldTourHelper(getActivity(), 2131689752);
                tourHelper.startTour(getView(), getToolTipLayout());
            }
        }
    }

    private void createPages() {
        // Both torpedo pages get this padding dimension through setIndex, truncated to whole
        // pixels.
        int padding = (int) getActivity().getResources().getDimension(R.dimen.tapas_ku_padding);
        pagerAdapter = new DiscoveryPagerAdapter();

        // showPage maps pager positions through DiscoveryPageInfo.fromIndex, so the order in which
        // pages are added here has to match that index order.
        DiscoveryTorpedoPage page;
        page = new DiscoveryTorpedoPage(
                DiscoveryPageInfo.UNDISCOVERED.getKey()
                , DiscoveryPageInfo.UNDISCOVERED.getLocalizedTitle(getActivity())
                , this.getScreenPath() + "/" + DiscoveryPageInfo.UNDISCOVERED.getTitle()
                , APIBrowseUndiscoveredLoader.class
        );
        page.setCategory(EventKeys$Category.UNDISCOVERED);
        page.setIndex(padding);
        page.setQuery2(getString(R.string.undiscovered_explanation));
        page.setPrefKey("explanation_undiscovered_visible");
        pagerAdapter.addPage(page);

        page = new DiscoveryTorpedoPage(
                DiscoveryPageInfo.WHATS_HOT.getKey()
                , DiscoveryPageInfo.WHATS_HOT.getLocalizedTitle(getActivity())
                , this.getScreenPath() + "/" + DiscoveryPageInfo.WHATS_HOT.getTitle()
                , APIBrowseHotLoader.class
        );
        page.setCategory(EventKeys$Category.WHATS_HOT);
        page.setIndex(padding);
        page.setQuery2(getString(R.string.whats_hot_explanation));
        page.setPrefKey("explanation_whats_hot_visible");
        pagerAdapter.addPage(page);

        pagerAdapter.addPage(new DiscoveryDailyDeviationPage(
                DiscoveryPageInfo.DAILY_DEVIATIONS.getKey()
                , DiscoveryPageInfo.DAILY_DEVIATIONS.getLocalizedTitle(getActivity())
                , this.getScreenPath() + "/" + DiscoveryPageInfo.DAILY_DEVIATIONS.getTitle()
        ));
        pagerAdapter.addPage(new DiscoveryCuratedTagPage(
                DiscoveryPageInfo.CURATED_TAGS.getKey()
                , DiscoveryPageInfo.CURATED_TAGS.getLocalizedTitle(getActivity())
                , this.getScreenPath() + "/" + DiscoveryPageInfo.CURATED_TAGS.getTitle()
        ));
        pagerAdapter.addPage(new DiscoveryCategoryBrowsePage(
                DiscoveryPageInfo.BROWSE_CATEGORIES.getKey()
                , DiscoveryPageInfo.BROWSE_CATEGORIES.getLocalizedTitle(getActivity())
                , this.getScreenPath() + "/" + DiscoveryPageInfo.BROWSE_CATEGORIES.getTitle()
        ));
    }
}
