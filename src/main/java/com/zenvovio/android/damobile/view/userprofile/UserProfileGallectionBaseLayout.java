/*
 * Base for profile pages that show a user's gallections as an endlessly scrolling, refreshable
 * recycler view. The constructor stores the username, ownership and submission flag, pads the view
 * and sets up the view state from the subclass's title and subtitle. It then installs the
 * subclass's adapter and a footer placeholder. Subclasses supply the type, adapter and texts;
 * setHasSubmittedDeviation later passes a new value to the adapter.
 */
package com.zenvovio.android.damobile.view.userprofile;

import android.content.Context;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.adapter.recyclerview.BaseGallectionAdapter;
import com.zenvovio.android.damobile.fragment.UserProfileFragment;
import com.zenvovio.android.damobile.view.DAStateRecyclerView;
import com.zenvovio.android.damobile.view.EndlessScrollListener;
import com.zenvovio.android.damobile.view.ViewState;

public abstract class UserProfileGallectionBaseLayout extends DAStateRecyclerView implements EndlessScrollListener {
    protected String username;
    protected boolean isOwnProfile;

    /**
     * Boxed so it can be null, as the collection layout passes.
     */
    protected Boolean hasSubmittedDeviation;

    abstract protected String getType();

    /**
     * Fields are assigned first because getTitle, getSubtitle and createAdapter are overridable
     * and run inside this constructor, before any subclass field initializer runs.
     */
    public UserProfileGallectionBaseLayout(Context context, String username, boolean isOwnProfile, Boolean hasSubmittedDeviation) {
        super(context);

        this.username = username;
        this.isOwnProfile = isOwnProfile;
        this.hasSubmittedDeviation = hasSubmittedDeviation;

        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = (int) getResources().getDimension(2131361990);
        // Adds the padding dimension to the left, right and bottom; the top keeps its existing
        // padding.
        setPadding(getPaddingLeft() + padding, getPaddingTop(),
                getPaddingRight() + padding,
                getPaddingBottom() + padding);

        // Relies on username being set above, since subclass subtitles read it.
        ViewState.Helper.setStateFor(viewState, username, getTitle(context), getSubtitle(context));
        setAdapter(createAdapter());
        addFooterView(UserProfileFragment.createPlaceholderView(context));

        enableEndlessScroll();
        enableRefresh();
    }

    /**
     * Stores the flag and forwards it to the adapter's setHasMore. The cast assumes the adapter is
     * still the one createAdapter returned.
     */
    public void setHasSubmittedDeviation(Boolean hasSubmittedDeviation) {
        this.hasSubmittedDeviation = hasSubmittedDeviation;
        ((BaseGallectionAdapter) this.getAdapter()).setHasMore(hasSubmittedDeviation);
    }

    abstract public BaseGallectionAdapter createAdapter();
    abstract public String getTitle(Context context);
    abstract public String getSubtitle(Context context);
}
