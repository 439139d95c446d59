/*
 * Shows a swipeable set of browse feeds for either a category or a text query, using arguments
 * packed by InstanceBuilder. onCreateView reads those arguments and compares them with class-wide
 * static copies of the last classpath and query to decide whether the search changed. It then
 * builds the pager pages, inflates a header that differs for category and query, binds the views
 * and wires tab tracking. A category selector panel is created lazily on first open. Choosing a
 * category rewrites the adapter query and the fragment arguments, so a recreated view shows the
 * new category. onDestroyView clears the static search state.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.adapter.DiscoveryPagerAdapter;
import com.zenvovio.android.damobile.stream.loader.APIBrowseHotLoader;
import com.zenvovio.android.damobile.stream.loader.APIBrowseNewestLoader;
import com.zenvovio.android.damobile.stream.loader.APIBrowsePopularLoader;
import com.zenvovio.android.damobile.stream.loader.APIBrowseUndiscoveredLoader;
import com.zenvovio.android.damobile.util.ZoomOutPageTransformer;
import com.zenvovio.android.damobile.util.discovery.DiscoveryPageInfo;
import com.zenvovio.android.damobile.util.discovery.DiscoveryCategorySelectorPage;
import com.zenvovio.android.damobile.util.discovery.DiscoveryPage;
import com.zenvovio.android.damobile.util.discovery.DiscoveryTorpedoPage;
import com.zenvovio.android.damobile.util.tourhelper.TapAndHoldTourHelper;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.util.tracking.pacaya.MobileLava;
import com.zenvovio.android.damobile.util.tracking.pacaya.UxTopicEventCreator;
import com.zenvovio.android.damobile.view.viewpageindicator.DATextTabIndicator;
import com.zenvovio.android.sdk.api.model.DVNTCategory;

import me.grantland.widget.AutofitHelper;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;

public class DiscoverySearchFragment extends HomeFullViewFragment {

    @Bind(R.id.discovery_fullscreen_view)
    ViewPager pager;

    @Bind(R.id.da_text_tab_indicator)
    DATextTabIndicator indicator;

    @Bind(R.id.category_selector)
    LinearLayout categorySelectorLayout;

    @Bind(R.id.searched_text)
    TextView searchedText;

    @Bind(R.id.searched_category_tab_title)
    TextView searchedCategoryBarTitle;

    @Bind(R.id.category_title)
    TextView browseCategoryTitle;

    /**
     * Built the first time the category menu opens and destroyed in onDestroyView.
     */
    protected DiscoveryCategorySelectorPage categorySelectorPage;
    /**
     * Guards openCategoryBurgerMenu so the selector page is built and added to the layout only
     * once.
     */
    protected boolean categorySelectorCreated = false;
    /**
     * These are static, so every instance shares them; they hold the last search for the change
     * check in onCreateView.
     */
    protected static String searchCategoryClasspath;
    protected static String searchQuery;
    protected boolean searchFromCategory;
    private TapAndHoldTourHelper tourHelper;
    /**
     * Sent as the section of the tracking event fired when a tab is selected.
     */
    String searchPageLabel;

    /**
     * Collects search parameters and packs them into the argument Bundle under the fixed keys that
     * onCreateView and onCreateOptionsMenu read back. Unset strings are stored as null.
     */
    public static class InstanceBuilder {
        String categoryClasspath;
        String categoryTitle;
        String searchQuery;
        String pageLabel;
        boolean fromCategory;

        public InstanceBuilder() {
            fromCategory = false;
        }

        public InstanceBuilder setCategoryClasspath(String categoryClasspath) {
            this.categoryClasspath = categoryClasspath;
            return this;
        }

        public InstanceBuilder setCategoryTitle(String categoryTitle) {
            this.categoryTitle = categoryTitle;
            return this;
        }

        public InstanceBuilder setSearchQuery(String searchQuery) {
            this.searchQuery = searchQuery;
            return this;
        }

        /**
         * Takes no argument, so it can only switch the flag on; it is false by default.
         */
        public InstanceBuilder setFromCategory() {
            fromCategory = true;
            return this;
        }

        public InstanceBuilder setPageLabel(String label) {
            this.pageLabel = label;
            return this;
        }

        /**
         * The Bundle keys written here must match the ones read in onCreateView.
         */
        public DiscoverySearchFragment build() {
            DiscoverySearchFragment fragment = new DiscoverySearchFragment();

            Bundle args = new Bundle();
            args.putString("search_category_classpath", categoryClasspath);
            args.putString("search_category_title", categoryTitle);
            args.putString("search_query", searchQuery);
            args.putBoolean("search_from_category", fromCategory);
            args.putString("search_page_label", pageLabel);

            fragment.setArguments(args);

            return fragment;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object survives configuration changes while its view is rebuilt, so fields
        // such as categorySelectorCreated and the updated arguments outlive a single view.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A page view is tracked on resume only while the first tab is showing; other tabs are
        // tracked by the page change listener set up in onCreateView.
        if (pager.getCurrentItem() == 0) {
            ((DiscoveryPagerAdapter) pager.getAdapter()).trackPageView(getActivity(), 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        String newCategoryClasspath = getArguments().getString("search_category_classpath");
        String newQueryInput = getArguments().getString("search_query");
        searchPageLabel = getArguments().getString("search_page_label");

        searchFromCategory = getArguments().getBoolean("search_from_category");
        // True only when a non-null new value differs from the stored static one. Example: stored
        // classpath "a" and new "b" gives true; a new null classpath never counts, even if one was
        // stored.
        boolean searchChanged = (newCategoryClasspath != null && !newCategoryClasspath.equals(searchCategoryClasspath)) || (newQueryInput != null && !newQueryInput.equals(searchQuery));

        // Stored after the comparison, so the next instance compares against this search. addPages
        // reads the updated searchQuery.
        searchCategoryClasspath = newCategoryClasspath;
        searchQuery = newQueryInput;

        DiscoveryPagerAdapter adapter = new DiscoveryPagerAdapter();
        adapter.setFilterMode(getActionBarHeight());
        // Pages are added before the layout exists; searchChanged is passed through to each
        // addPageWithFilter call.
        addPages(adapter, searchChanged);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.discover_fragment_search, container, false);

        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);

        // inflate different header layout depending on if it is a category or a user/text search
        if (searchQuery == null) {
            // The browse header alone is inflated when there is no query. A query also adds the
            // tab layout.
            inflater.inflate(R.layout.da_searchbar_browse_layout, appBarLayout, true);
        } else {
            inflater.inflate(R.layout.da_searchbar_search_layout, appBarLayout, true);
            inflater.inflate(R.layout.da_tab_layout, appBarLayout, true);
        }
        // Binding happens after the header is inflated into the app bar, so the header views can
        // be found. Fields from the header that was not inflated stay null, which is why they are
        // null-checked below.
        ButterKnife.bind(this, rootView);

        setupToolbar();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same title argument goes to whichever title view the chosen header provides.
        if (searchCategoryClasspath != null) {
            adapter.setSearchQuery(searchCategoryClasspath);
            if (browseCategoryTitle != null) {
                AutofitHelper.create(browseCategoryTitle);
                browseCategoryTitle.setText(getArguments().getString("search_category_title"));
            }
            if (searchedCategoryBarTitle != null) {
                searchedCategoryBarTitle.setText(getArguments().getString("search_category_title"));
            }
        }
        if (searchQuery != null) {
            // The query text is passed to the adapter through setUsername.
            adapter.setUsername(searchQuery);
            if (searchedText != null) {
                searchedText.setText(searchQuery);
                searchedText.clearFocus();
            }
        }

        pager.setAdapter(adapter);
        pager.setPageTransformer(true, new ZoomOutPageTransformer());

        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((DiscoveryPagerAdapter) pager.getAdapter()).trackPageView(getActivity(), position);

                if (pager != null &&
                        pager.getAdapter() != null &&
                        ((DiscoveryPagerAdapter) pager.getAdapter()).getPages() != null &&
                        ((DiscoveryPagerAdapter) pager.getAdapter()).getPages().size() > position) {

                    DiscoveryPage page = ((DiscoveryPagerAdapter) pager.getAdapter()).getPages().get(position);
                    MobileLava.getInstance().track(
                            new UxTopicEventCreator()
                                    .withSection(searchPageLabel)
                                    .withAction(page.getId())
                                    .build()
                    );
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        /* Set the correct position of the pager */
        pager.setCurrentItem(adapter.getLandingPosition(getActivity()));

        // The tap-and-hold tour runs only until it has been done. The helper is kept in a field so
        // onDestroyView can stop it.
        if (!TapAndHoldTourHelper.hasDoneTour(getActivity())) {
            tourHelper = new TapAndHoldTourHelper(getActivity(), 2131689752);
            tourHelper.startTour(rootView, getToolTipLayout());
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (categorySelectorPage != null) {
            categorySelectorPage.destroy();
        }
        // Clearing the shared state means the next onCreateView counts any non-null argument as
        // changed, since the value will not equal null.
        searchCategoryClasspath = null;
        searchQuery = null;
        ButterKnife.unbind(this);
        if (tourHelper != null) {
            tourHelper.stopTour();
            tourHelper = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // only add the search menu when it's browsing a category
        // not when it is searching
        if (getArguments().getString("search_query") == null) {
            inflater.inflate(R.menu.search_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.searched_text)
    public void onSearchInputClick() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean isBackPressHandled() {
        // first, try to close category selector, then move on.
        if (categorySelectorLayout.getVisibility() == View.VISIBLE && isResumed()) {
            closeCategoryBurgerMenu();
            return true;
        }
        return false;
    }

    @OnClick(R.id.category_menu_button)
    public void openCategoryBurgerMenu() {
        categorySelectorLayout.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).updateBottomBarVisibility(false);

        if (!categorySelectorCreated) {
            // tracking key built from current tracking path
            categorySelectorPage = new DiscoveryCategorySelectorPage(getActivity(), "categorySelect", "", getScreenPath() + "/CategorySelector");
            categorySelectorLayout.addView(categorySelectorPage.getView(categorySelectorLayout));

            // define what should happen when category is selected
            categorySelectorPage.setOnSelectListener(new DiscoveryCategorySelectorPage.OnSelectCategoryListener() {

                @Override
                public void onSelectCategory(DVNTCategory category) {

                    // update ViewPager page contents
                    DiscoveryPagerAdapter adapter = (DiscoveryPagerAdapter) pager.getAdapter();
                    // The adapter takes the new category path and refreshes the pager. The path
                    // and title are then written into the arguments, because onCreateView reads
                    // them from there when the view is rebuilt.
                    adapter.setSearchQuery(category.getCatPath());
                    adapter.refreshAdapter(pager);

                    // update internal category classpath
                    searchCategoryClasspath = category.getCatPath();

                    // update category classpath in the fragment arguments
                    getArguments().putString("search_category_classpath", searchCategoryClasspath);

                    // update category title in top bar
                    searchedCategoryBarTitle.setText(category.getTitle());
                    getArguments().putString("search_category_title", category.getTitle());

                    // close category burger menu.
                    closeCategoryBurgerMenu();
                }
            });

            categorySelectorCreated = true;
        }

        TrackerUtil.trackScreenView(getActivity(), categorySelectorPage.getScreenName());

    }

    @OnClick(R.id.category_burger_outer)
    public void closeCategoryBurgerMenu() {
        categorySelectorLayout.setVisibility(View.GONE);
        ((DiscoveryPagerAdapter) pager.getAdapter()).trackPageView(getActivity(), pager.getCurrentItem());
    }

    private int getActionBarHeight() {
        // getDimension returns pixels as a float; the cast drops the fraction.
        return (int) getActivity().getResources().getDimension(R.dimen.discovery_size_actionbar);
    }

    /**
     * For a category browse this adds Newest, Undiscovered, Popular and WhatsHot, four pages in
     * that order. For a query it adds Newest, Popular and AllTime, three pages. Popular and
     * AllTime share one loader, told apart by "24hr" and "alltime".
     */
    private void addPages(DiscoveryPagerAdapter adapter, boolean searchChanged) {
        DiscoveryTorpedoPage page = new DiscoveryTorpedoPage(getActivity(), DiscoveryPageInfo.NEWEST.getKey(), DiscoveryPageInfo.NEWEST.getLocalizedTitle(getActivity()), getScreenPath() + "/Newest", false, APIBrowseNewestLoader.class);
        page.setCategory(EventKeys$Category.SEARCH);
        page.setSortOrder(getString(R.string.feed_browse_torpedo_sort_order_newest));
        adapter.addPageWithFilter(page, searchChanged);

        if (searchQuery == null) {
            DiscoveryTorpedoPage undiscoveredPage = new DiscoveryTorpedoPage(getActivity(), DiscoveryPageInfo.UNDISCOVERED.getKey(), DiscoveryPageInfo.UNDISCOVERED.getLocalizedTitle(getActivity()), getScreenPath() + "/Undiscovered", false, APIBrowseUndiscoveredLoader.class);
            undiscoveredPage.setCategory(EventKeys$Category.UNDISCOVERED);
            adapter.addPageWithFilter(undiscoveredPage, searchChanged);
        }

        DiscoveryTorpedoPage popularPage = new DiscoveryTorpedoPage(getActivity(), DiscoveryPageInfo.POPULAR.getKey(), DiscoveryPageInfo.POPULAR.getLocalizedTitle(getActivity()), getScreenPath() + "/Popular", APIBrowsePopularLoader.class, "24hr");
        popularPage.setSortOrder(getString(R.string.feed_browse_torpedo_sort_order_newest));
        popularPage.setCategory(EventKeys$Category.SEARCH);
        adapter.addPageWithFilter(popularPage, searchChanged);
        if (searchQuery == null) {
            DiscoveryTorpedoPage whatsHotPage = new DiscoveryTorpedoPage(getActivity(), DiscoveryPageInfo.WHATS_HOT.getKey(), DiscoveryPageInfo.WHATS_HOT.getLocalizedTitle(getActivity()), getScreenPath() + "/WhatsHot", false, APIBrowseHotLoader.class);
            whatsHotPage.setCategory(EventKeys$Category.WHATS_HOT);
            adapter.addPageWithFilter(whatsHotPage, searchChanged);
        }

        if (searchQuery != null) {
            DiscoveryTorpedoPage allTimePage = new DiscoveryTorpedoPage(getActivity(), DiscoveryPageInfo.ALL_TIME.getKey(), DiscoveryPageInfo.ALL_TIME.getLocalizedTitle(getActivity()), getScreenPath() + "/AllTime", true, APIBrowsePopularLoader.class, "alltime");
            allTimePage.setSortOrder(getString(R.string.feed_browse_torpedo_sort_order_newest));
            allTimePage.setCategory(EventKeys$Category.SEARCH);
            adapter.addPageWithFilter(allTimePage, searchChanged);
        }
    }
}
