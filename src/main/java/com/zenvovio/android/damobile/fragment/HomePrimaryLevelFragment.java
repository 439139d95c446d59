package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import androidx.annotation.Nullable;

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

    @Bind(R.id.primary_top_bar)
    RelativeLayout primaryTopBar;
    @Bind(R.id.top_bar_user_avatar)
    UserAvatar userAvatar;
    /**
     * Optional views stay null when the layout does not contain them.
     */
    @Bind(R.id.homescreen_logo_main)
    @Nullable
    ImageView logoMain;
    @Bind(R.id.homescreen_section_title)
    TextView sectionTitle;
    @Bind(R.id.top_bar_search_button)
    @Nullable
    ImageView searchButton;
    @Bind(R.id.top_bar_user_login)
    @Nullable
    TextView loginButton;

    @OnClick(R.id.top_bar_user_login)
    @Nullable
    public void clickLogin() {
        DVNTAsyncAPI.graduate(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onUserLoggedOut() {
        // Both views must be present; if either is missing, visibility is left unchanged.
        if (userAvatar != null && loginButton != null) {
            userAvatar.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserLoggedIn() {
        super.onUserLoggedIn();
        if (userAvatar != null && loginButton != null) {
            userAvatar.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserInfoLoaded() {
        ((HomeActivity) getActivity()).countUnreadNotifications();
        refreshAvatar();
    }

    @OnClick(R.id.top_bar_search_button)
    @Nullable
    public void searchButtonClick() {
        openSearch();
    }

    /**
     * Protected so subclasses can change what the search button opens.
     */
    public void openSearch() {
        ScreenFlowManager.replaceFragmentWithBackStack(getActivity(), new SearchFragment(), HomeActivity.StartPage.HOME_SEARCH.getTag(), true);
    }

    public void refreshAvatar() {
        // userAvatar is required, so it is set after injection but null before injection and after
        // reset.
        userAvatar.autoShowAvatar(getActivity());
    }
}
