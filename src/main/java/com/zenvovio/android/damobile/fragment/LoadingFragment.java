package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.android.damobile.util.BusStation$OnGetUserInfoEvent;

/**
 * A spinner shown while the signed-in user's info loads; once it has loaded, navigateToFeed moves
 * on to the screen it was waiting for.
 */
public class LoadingFragment extends DABaseFragment {

    private boolean navigated = false;

    private final Object subscriber = new Object() {
        @Subscribe
        public void onUserInfoLoaded(BusStation$OnGetUserInfoEvent event) {
            goOn();
        }
    };

    /**
     * Starts a fresh wait: the next loaded user info moves on again.
     */
    protected void setupView() {
        navigated = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusStation.getBus().register(subscriber);
        loadUserInfo();
    }

    @Override
    public void onPause() {
        BusStation.getBus().unregister(subscriber);
        super.onPause();
    }

    private void goOn() {
        if (!navigated && isAdded()) {
            navigated = true;
            navigateToFeed();
        }
    }

    /**
     * Leaves the loading screen for the one underneath it; subclasses open their feed instead.
     */
    public void navigateToFeed() {
        if (!DVNTContextUtils.isContextDead(getActivity())) {
            ScreenFlowManager.popFragment(getActivity());
        }
    }
}
