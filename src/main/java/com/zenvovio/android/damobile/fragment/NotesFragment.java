/*
 * Hosts one note list per NotesDefaultPage value in a ViewPager and listens on the bus for a
 * refresh-all event. The adapter adds each frame it creates to frames and removes it when the
 * pager destroys it, so frames holds only attached pages. On the event, refreshAll evicts every
 * stream key gathered in the static cacheKeys, empties the set, then asks each attached frame to
 * reload. The bus subscription runs from onCreateView to onDestroyView.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.notes.NotesDefaultPage;
import com.zenvovio.android.damobile.view.notes.NotesListFrame;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import com.zenvovio.android.damobile.util.BusStation$OnNotesRefreshAll;

/**
 * The notes folders (inbox, unread, starred, sent), one list a page. A pull to refresh on any
 * list refreshes them all: the cached streams of every list shown (cacheKeys) are dropped and
 * each list loads again.
 */
public class NotesFragment extends DABaseFragment {

    /**
     * Cache keys of the note lists' streams, added by each list as it is shown.
     */
    public static final Set<String> cacheKeys = new LinkedHashSet<>();

    /**
     * Only the pages the pager currently has attached, which need not be every page.
     */
    private final List<NotesListFrame> frames = new ArrayList<>();

    private final Object subscriber = new Object() {
        @Subscribe
        public void onRefreshAll(BusStation$OnNotesRefreshAll event) {
            refreshAll();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.notes_pager);
        // A rebuilt view gets a new adapter, so frames from the previous view are dropped first.
        frames.clear();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Page count and order follow the declaration order of NotesDefaultPage.
                return NotesDefaultPage.values().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return NotesDefaultPage.values()[position].getTitle(getActivity());
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup pagerView, int position) {
                NotesListFrame frame = NotesDefaultPage.values()[position].createFrame(getActivity(), 0);
                frames.add(frame);
                pagerView.addView(frame);
                return frame;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup pagerView, int position, @NonNull Object object) {
                // object is the frame that instantiateItem returned for this position.
                frames.remove(object);
                pagerView.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each frame is both the page view and its key object.
                return view == object;
            }
        });
        // Registered only after the adapter is set, so the first refresh event already has a pager
        // to work with.
        BusStation.getBus().register(subscriber);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before frames is cleared, so no event can refresh frames that are being
        // dropped.
        BusStation.getBus().unregister(subscriber);
        frames.clear();
        super.onDestroyView();
    }

    private void refreshAll() {
        // A LinkedHashSet evicts each key once, in the order the lists added them.
        for (String key : cacheKeys) {
            StreamCacher.evict(key);
        }
        // Emptied so the set holds only keys added after this refresh.
        cacheKeys.clear();
        // Loops over a copy, so the loop is unaffected if frames changes while the frames refresh.
        for (NotesListFrame frame : new ArrayList<>(frames)) {
            frame.refreshDefault();
        }
    }
}
