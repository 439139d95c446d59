/*
 * Collects the username, stream loader and reco listener in any order and passes them to
 * WatchersListLayout's package-private constructor. Values that are never set stay null, and a
 * null username builds the manage-page variant.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;

import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.OnWatchRecoClickListener;
import com.zenvovio.android.sdk.api.model.DVNTFriend;

public class WatchersListLayout$InstanceBuilder {
    private String username;

    private StreamLoader<DVNTFriend> loader;

    private OnWatchRecoClickListener recoClickListener;

    public WatchersListLayout$InstanceBuilder setUsername(String username) {
        this.username = username;
        return this;
    }

    public WatchersListLayout$InstanceBuilder setLoader(StreamLoader<DVNTFriend> loader) {
        this.loader = loader;
        return this;
    }

    public WatchersListLayout$InstanceBuilder setRecoClickListener(OnWatchRecoClickListener recoListener) {
        this.recoClickListener = recoListener;
        return this;
    }

    /**
     * Each call creates a new layout from the values held at that moment, so one builder can
     * produce several layouts.
     */
    public WatchersListLayout build(Context context) {
        return new WatchersListLayout(context, username, loader, recoClickListener);
    }
}
