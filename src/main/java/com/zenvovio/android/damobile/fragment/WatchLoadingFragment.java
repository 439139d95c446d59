/*
 * Loading screen that, when navigateToFeed is called, clears the fragment back stack and shows a
 * new WatchFeedFragment under the HOME start-page tag.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

public class WatchLoadingFragment extends LoadingFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setupView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void navigateToFeed() {
        // Navigation is skipped if the activity has died while loading.
        if (DVNTContextUtils.isContextDead(getActivity())) {
            return;
        }
        // Popping everything first means the feed replaces the stack instead of sitting above the
        // loading screen.
        ScreenFlowManager.popAllFragments(getActivity());
        ScreenFlowManager.replaceFragmentWithBackStack(getActivity(), new WatchFeedFragment(), HomeActivity.StartPage.HOME.getTag(), false);
    }
}
