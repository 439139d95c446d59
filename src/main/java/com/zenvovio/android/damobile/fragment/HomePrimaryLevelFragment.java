package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.view.UserAvatar;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;

/**
 * Base for top-level home screens that share the top bar: avatar, title, and the optional logo,
 * search and login controls.
 */
public abstract class HomePrimaryLevelFragment extends HomeBaseFragment {

    @InjectView(R.id.primary_top_bar)
    RelativeLayout primaryTopBar;
    @InjectView(R.id.top_bar_user_avatar)
    UserAvatar userAvatar;
    /**
     * Optional views stay null when the layout does not contain them.
     */
    @InjectView(R.id.homescreen_logo_main)
    @Optional
    ImageView logoMain;
    @InjectView(R.id.homescreen_section_title)
    TextView sectionTitle;
    @InjectView(R.id.top_bar_search_button)
    @Optional
    ImageView searchButton;
    @InjectView(R.id.top_bar_user_login)
    @Optional
    TextView loginButton;

    @OnClick(R.id.top_bar_user_login)
    @Optional
    public void clickLogin() {
        DVNTAsyncAPI.graduate(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLoggedOutState() {
        // Both views must be present; if either is missing, visibility is left unchanged.
        if (userAvatar != null && loginButton != null) {
            userAvatar.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoggedInState() {
        super.onLoggedInState();
        if (userAvatar != null && loginButton != null) {
            userAvatar.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetUserInfoState() {
        ((HomeActivity) getActivity()).countUnreadNotifications();
        refreshAvatar();
    }

    @OnClick(R.id.top_bar_search_button)
    @Optional
    public void searchButtonClick() {
        openSearch();
    }

    /**
     * Protected so subclasses can change what the search button opens.
     */
    protected void openSearch() {
        ScreenFlowManager.replaceFragment(getActivity(), new SearchFragment(), HomeActivity.StartPage.HOME_SEARCH.getTag(), true);
    }

    public void refreshAvatar() {
        // userAvatar is required, so it is set after injection but null before injection and after
        // reset.
        userAvatar.autoShowAvatar(getActivity());
    }
}
