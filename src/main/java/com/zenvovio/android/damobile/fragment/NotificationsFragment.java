/*
 * Builds a ViewPager with one page for each entry of NotificationsPage.ALL_PAGES. Each page's view
 * comes from that page's createListFrame, which receives the activity, 20 and 0. Those pages
 * record their stream cache keys in the static loaderCacheKeys set while this fragment is alive.
 * onDestroy walks the set, evicts every key from StreamCacher, and then empties it.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.util.notifications.NotificationsPage;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The notifications, one list a page (NotificationsPage). Leaving the screen drops the cached
 * streams of the lists it showed (loaderCacheKeys), so the next visit loads them afresh.
 */
public class NotificationsFragment extends DABaseFragment {

    /**
     * Cache keys of the notification lists' streams, added by each page as its list is made.
     */
    public static final Set<String> loaderCacheKeys = new LinkedHashSet<>();

    /**
     * This is the limit handed to every page's createListFrame. The stack roll-up screen uses the
     * same figure for its loader.
     */
    private static final int PAGE_LIMIT = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.notifications_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return NotificationsPage.ALL_PAGES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return NotificationsPage.ALL_PAGES[position].getTitle(getActivity());
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup pagerView, int position) {
                // A frame is built only when the pager instantiates a position. destroyItem
                // removes the frame without keeping it, so returning to that position builds a new
                // one.
                View frame = NotificationsPage.ALL_PAGES[position].createListFrame(getActivity(), PAGE_LIMIT, 0);
                pagerView.addView(frame);
                return frame;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup pagerView, int position, @NonNull Object object) {
                pagerView.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the frame itself as the page key, so comparing by
                // identity matches a view to its page.
                return view == object;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // The set is cleared only after the loop finishes, because removing keys during the
        // for-each would break the iteration. Because the set is static, clearing it leaves the
        // next instance starting with no keys.
        for (String key : loaderCacheKeys) {
            StreamCacher.evict(key);
        }
        loaderCacheKeys.clear();
        super.onDestroy();
    }
}
