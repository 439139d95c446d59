/*
 * Screen shown after sign-up verification. It inflates its layout, binds it through the generated
 * injector and shows the current username. It then offers two ways on: the user's own profile or
 * the home screen. onDestroyView resets the binding, so the fragment no longer holds the text view
 * after its view is gone.
 */
package com.zenvovio.android.damobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.UserUtils;

public class SignUpVerificationFragment extends DABaseFragment {

    @Bind(R.id.username_text)
    TextView userNameText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        RelativeLayout fragmentLayout = (RelativeLayout) inflater
                .inflate(R.layout.fragment_signup_verification, container, false);
        // The injector is called directly on the inflated layout. This fills userNameText and
        // hooks up both click handlers before the field is used below.
        SignUpVerificationFragment$$ViewInjector.inject(ButterKnife.Finder.VIEW, this, fragmentLayout);

        // With no current username, the layout's default text is left in place.
        if (UserUtils.currentUsername != null) {
            userNameText.setText(UserUtils.currentUsername);
        }

        return fragmentLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SignUpVerificationFragment$$ViewInjector.reset(this);
    }

    @OnClick(R.id.go_to_profile)
    public void clickGoToProfile() {
        // The back-stack tag is "profile" plus the username, so a null username gives
        // "profilenull".
        ScreenFlowManager.replaceFragmentWithBackStack(getActivity(),
                new UserProfileFragment.InstanceBuilder().withUsername(UserUtils.currentUsername).withOwnProfile(true).build(),
                "profile" + UserUtils.currentUsername, false);
    }

    @OnClick(R.id.start_browsing)
    public void clickStartBrowsing() {
        // Finishing the activity after starting home keeps Back from returning to this screen.
        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().finish();
    }


}
