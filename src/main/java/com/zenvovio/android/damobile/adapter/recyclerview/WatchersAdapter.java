/*
 * Shows a stream of friends as WatchListUserLayout rows, giving each row a watch-state listener
 * and an event source that callers set through the two setters.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.UserWatchStateChangeListener;
import com.zenvovio.android.damobile.view.WatchListUserLayout;
import com.zenvovio.android.sdk.api.model.DVNTFriend;

public class WatchersAdapter extends DAStateRecyclerViewAdapter<DVNTFriend> {

    private UserWatchStateChangeListener watchStateListener;
    private String eventSource;

    public WatchersAdapter(Stream<DVNTFriend> m) {
        super(m);
    }

    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int position) {
        // The listener is handed over only when a row is created, so it must be set before the
        // list builds its rows; rows made earlier keep the listener they got.
        WatchListUserLayout watchListUserLayout = new WatchListUserLayout(viewGroup.getContext(), watchStateListener);
        return new RecyclerView.ViewHolder(watchListUserLayout) {};
    }

    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        View holderView = viewHolder.itemView;
        if (holderView instanceof WatchListUserLayout) {
            WatchListUserLayout watchListUserLayout = (WatchListUserLayout) holderView;
            DVNTFriend friend = getStream().get(position);
            watchListUserLayout.bindFriend(friend);
            // The event source is applied at each bind, so a new value shows on rows as they are
            // rebound.
            watchListUserLayout.setEventSource(eventSource);
        }
    }

    public void setWatchStateListener(UserWatchStateChangeListener watchStateListener) {
        this.watchStateListener = watchStateListener;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }
}
