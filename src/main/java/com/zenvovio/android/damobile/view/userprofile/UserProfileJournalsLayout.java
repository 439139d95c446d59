/*
 * Builds one user's journals list as a full-screen recycler view, all inside the constructor. The
 * steps run in this order: size the view, set the empty-state texts for the user, get a stream for
 * an APIBrowseUserJournalsLoader of that user from StreamCacher, wrap it in a
 * DeviationFullWidthAdapter, then turn on paging and pull-to-refresh.
 */
package com.zenvovio.android.damobile.view.userprofile;

import android.content.Context;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.recyclerview.DeviationFullWidthAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIBrowseUserJournalsLoader;
import com.zenvovio.android.damobile.view.DAStateRecyclerView;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

/**
 * Journals tab of a profile: the user's journals, newest first, full width with their bottom bars,
 * loading more at the end and refreshed by pulling down.
 */
public class UserProfileJournalsLayout extends DAStateRecyclerView {
    protected final String username;
    protected final boolean isOwnProfile;

    public UserProfileJournalsLayout(Context context, String username, boolean isOwnProfile) {
        super(context);
        this.username = username;
        this.isOwnProfile = isOwnProfile;

        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The text for another user's profile is the username, a space and then the resource text,
        // so for user alice it reads "alice " followed by that text.
        ViewState.Helper.setStateFor(viewState, username,
                context.getString(R.string.journals_empty_own),
                username + " " + context.getString(R.string.journals_empty_other));

        // The stream comes from StreamCacher for the loader and is then handed to the adapter,
        // which shows its items.
        Stream<DVNTDeviation> stream = StreamCacher.get(new APIBrowseUserJournalsLoader(username, false));
        setAdapter(new DeviationFullWidthAdapter(stream, true));

        enableEndlessScroll();
        enableRefresh();
    }
}
