package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAWebViewHelper;
import com.zenvovio.android.damobile.util.UserDisplay;
import com.zenvovio.android.damobile.util.ViewHelper;
import com.zenvovio.android.damobile.view.userprofile.UserCardData;
import com.zenvovio.android.sdk.api.model.DVNTUser;

/**
 * Full-screen overlay showing a user's name, real name, bio and website from the UserCardData
 * given to newInstance.
 */
public class UserBioOverlayFragment extends HomeFullViewFragment {

    @Bind(R.id.profile_info_username)
    TextView username;
    @Bind(R.id.profile_info_realName)
    TextView realName;
    @Bind(R.id.profile_info_webView)
    WebView bio;
    @Bind(R.id.profile_info_websiteLabel)
    TextView website;

    UserCardData cardData;

    /**
     * Puts the card data in the arguments Bundle so it is still there when the fragment is
     * recreated. onCreate reads it back under the same "user_card" key.
     */
    public static UserBioOverlayFragment newInstance(UserCardData cardData){
        Bundle args = new Bundle();
        args.putSerializable("user_card", cardData);
        UserBioOverlayFragment fragment = new UserBioOverlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built through newInstance.
        this.cardData = (UserCardData)getArguments().getSerializable("user_card");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_dashboard_user_bio_overlay, container, false);
        ButterKnife.bind(this, view);
        // Bound fields are set only after ButterKnife.bind, so onFavouriteChanged must run after
        // it.
        ViewHelper.configureView(view, true);
        onFavouriteChanged();

        return view;
    }

    // Fills the overlay with the user's name, real name, bio and website.
    private void onFavouriteChanged(){
        // This DVNTUser is built from the card only so UserDisplay.buildUserDisplay can format the
        // name and member type.
        DVNTUser user = new DVNTUser();
        user.setUserName(cardData.getUserName2());
        user.setType(cardData.getMemberType().getTypeName());

        username.setText(UserDisplay.buildUserDisplay(getActivity(), user, true));
        ViewHelper.setTextOrHide(this.realName, cardData.getRealName());

        String bioContent = cardData.getBio();
        // TextUtils.isEmpty treats null and "" alike, so either one hides the web view.
        if (TextUtils.isEmpty(bioContent)){
            bio.setVisibility(View.GONE);
        }else {
            DAWebViewHelper.WebViewParams wvParams = new DAWebViewHelper.WebViewParams.Builder()
                    .setBackgroundColor("transparent")
                    .setTextColor("white")
                    .setPadding(20)
                    .setLinksClickable(true)
                    .build();

            // The bio is HTML shown in a WebView, with a transparent background and white text so
            // it sits over the overlay.
            DAWebViewHelper.loadHtml(bio, bioContent, "", wvParams);
        }
        ViewHelper.setTextOrHide(this.website, cardData.getWebsite());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.global_full_view_close)
    public void onClickClose(){
        // Closing goes through the back press, so it leaves the same way as the system back
        // button.
        getActivity().onBackPressed();
    }

}
