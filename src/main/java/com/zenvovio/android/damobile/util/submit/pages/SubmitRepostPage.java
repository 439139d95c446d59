package com.zenvovio.android.damobile.util.submit.pages;

import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.view.RepostView;

/**
 * A submit page that has a repost.
 */
public interface SubmitRepostPage {

    /**
     * Creates the page view with a repost
     * @param container - the container to inflate the view into
     * @param repost - the repost object
     * @return - the page view
     */
    View createView(ViewGroup container, RepostView repost);

}
