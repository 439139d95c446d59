/*
 * Shows a WebView that loads notices.html from the app's assets. Each resume sets the host
 * activity's toolbar title.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;

/**
 * The open-source notices, from the app's assets.
 */
public class UserSettingsNoticesFragment extends UserSettingsBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view the base returns is not used; only the WebView is shown.
        super.onCreateView(inflater, container, savedInstanceState);
        WebView notices = new WebView(getActivity());
        notices.loadUrl("file:///android_asset/docs/notices.html");
        return notices;
    }

    @Override
    public void onResume() {
        // The cast requires the host to be UserSettingsActivity; any other host throws
        // ClassCastException.
        super.onResume();
        ((UserSettingsActivity) getActivity()).setToolbarTitle(R.string.usersettings_notices_title);
    }
}
