package com.zenvovio.android.damobile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvovio.android.damobile.util.discovery.DiscoveryPage;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over the discovery pages (browse feeds, daily deviations, tags, categories, search
 * results). Each page's view is its item. In filter mode (search) every page gets the search's
 * category or query, and its content scrolls under the bar above it.
 */
public class DiscoveryPagerAdapter extends PagerAdapter {

    private final List<DiscoveryPage> pages = new ArrayList<>();
    /**
     * The scroll-under size of filter mode; 0 outside it.
     */
    private int filterScrollUnderSize = 0;
    private String searchQuery;
    private String username;

    public void addPage(DiscoveryPage page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    /**
     * Adds a page that shows the search's results: it gets the current category and query filters.
     * When the search has changed, the page's view is dropped so it is built again for the new search.
     */
    public void addPageWithFilter(DiscoveryPage page, boolean searchChanged) {
        page.setScrollUnderSize(filterScrollUnderSize);
        page.setFilterCategory(searchQuery);
        page.setFilterQuery(username);
        if (searchChanged) {
            page.destroy();
        }
        addPage(page);
    }

    public List<DiscoveryPage> getPages() {
        return pages;
    }

    public void setFilterMode(int scrollUnderSize) {
        this.filterScrollUnderSize = scrollUnderSize;
        for (DiscoveryPage page : pages) {
            page.setScrollUnderSize(scrollUnderSize);
        }
    }

    /**
     * The category path the pages browse.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        for (DiscoveryPage page : pages) {
            page.setFilterCategory(searchQuery);
        }
    }

    /**
     * The text (or user name) the pages search for.
     */
    public void setUsername(String username) {
        this.username = username;
        for (DiscoveryPage page : pages) {
            page.setFilterQuery(username);
        }
    }

    /**
     * Rebuilds every page for the current filters and keeps the pager on the same page.
     */
    public void refreshAdapter(ViewPager pager) {
        int current = pager.getCurrentItem();
        for (DiscoveryPage page : pages) {
            page.destroy();
        }
        pager.setAdapter(this);
        pager.setCurrentItem(current);
    }

    /**
     * The position of the page with this id, or null when there is none.
     */
    public Integer indexOfPage(String pageId) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getId().equals(pageId)) {
                return i;
            }
        }
        return null;
    }

    /**
     * The position the pager opens on: the default page's, or the first.
     */
    public int getLandingPosition(Activity activity) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).isDefault()) {
                return i;
            }
        }
        return 0;
    }

    public void trackPageView(Activity activity, int position) {
        if (position >= 0 && position < pages.size()) {
            TrackerUtil.trackScreenView(activity, pages.get(position).getScreenName());
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).getView(container);
        // A page may hand back the view it built before, still attached to the old container
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages may be rebuilt for new filters, so every view is looked up again on a change
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
