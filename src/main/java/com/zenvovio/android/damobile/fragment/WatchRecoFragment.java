package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.recyclerview.WatchRecoListAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIWatchRecoLoader;
import com.zenvovio.android.damobile.view.DAStateRecyclerView;
import com.zenvovio.android.sdk.api.model.DVNTWatchRecommendationItem;

/**
 * Deviants recommended for watching, with watch and dismiss on each row, pull to refresh and
 * endless scroll.
 */
public class WatchRecoFragment extends DABaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DAStateRecyclerView recyclerView = (DAStateRecyclerView) inflater.inflate(R.layout.fragment_watch_reco, container, false);
        Stream<DVNTWatchRecommendationItem> stream = StreamCacher.get(new APIWatchRecoLoader());
        recyclerView.setAdapter(new WatchRecoListAdapter(stream));
        recyclerView.enableEndlessScroll();
        // Only an empty stream is fetched; a cached one shows what was already loaded.
        if (stream.size() <= 0) {
            recyclerView.refresh(true);
        }
        return recyclerView;
    }
}
