/*
 * Builds a profile's status list as a full-screen recycler view, in the same steps as the journals
 * layout. Here the caller supplies the loader: the view is sized, the empty-state texts are set, a
 * stream for that loader is taken from StreamCacher and shown through a UserStatusAdapter, and
 * paging and pull-to-refresh are turned on.
 */
package com.zenvovio.android.damobile.view.userprofile;

import android.content.Context;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.recyclerview.UserStatusAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.view.DAStateRecyclerView;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;

/**
 * Activity tab of a profile: the statuses that the loader pages through (the user's), newest first,
 * loading more at the end and refreshed by pulling down.
 */
public class UserProfileStatusLayout extends DAStateRecyclerView {
    protected final String username;
    protected final boolean isOwnProfile;

    /**
     * The parameter order differs from the journals layout: username first, context third. Which
     * statuses appear depends only on the loader passed in; username only feeds the empty-state
     * texts.
     */
    public UserProfileStatusLayout(String username, boolean isOwnProfile, Context context, StreamLoader<DVNTUserStatus> loader) {
        super(context);
        this.username = username;
        this.isOwnProfile = isOwnProfile;

        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ViewState.Helper.setStateFor(viewState, username,
                context.getString(R.string.statuses_empty_own),
                username + " " + context.getString(R.string.statuses_empty_other));

        Stream<DVNTUserStatus> stream = StreamCacher.get(loader);
        setAdapter(new UserStatusAdapter(stream));

        enableEndlessScroll();
        enableRefresh();
    }
}
