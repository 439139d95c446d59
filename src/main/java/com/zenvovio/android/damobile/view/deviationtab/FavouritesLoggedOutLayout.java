/*
 * Shows a signed-out user a promo box on the favourites tab, with a login action and a join
 * action. The constructor inflates the box, binds its click handlers through ButterKnife, sets the
 * favourite text on the extra label and adds the box as its only child.
 */
package com.zenvovio.android.damobile.view.deviationtab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.activity.SignUpActivity;
import com.zenvovio.android.damobile.util.ActivityRequestCodes;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;

public class FavouritesLoggedOutLayout extends FrameLayout {

    public FavouritesLoggedOutLayout(Context context, ViewGroup container) {
        super(context);
        View favouritesLoggedOutLayout = LayoutInflater.from(context).inflate(R.layout.view_promo_twin_box, container, false);
        ButterKnife.bind(this, favouritesLoggedOutLayout);
       ((TextView) ButterKnife.findById(favouritesLoggedOutLayout, R.id.view_promo_twinbox_more)).setText(R.string.deviation_favorite);
        this.addView(favouritesLoggedOutLayout);
    }

    @OnClick(R.id.view_promo_twinbox_already_member)
    public void onLoginClick() {
        // Hands this view's context to the SDK's graduate call.
        DVNTAsyncAPI.graduate(getContext());
    }

    @OnClick(R.id.view_promo_twinbox_join_da)
    public void onJoinClick() {
        Intent signupIntent = new Intent(getContext(), SignUpActivity.class);
        // The view's context must be an Activity, or this cast throws.
        Activity currentActivity = (Activity) getContext();

        // The class is matched exactly, so subclasses of HomeActivity do not count. Only
        // HomeActivity launches sign-up for a result under REQUEST_SIGNUP, and other activities
        // just start it.
        if(currentActivity.getClass() == HomeActivity.class) {
            currentActivity.startActivityForResult(signupIntent, ActivityRequestCodes.REQUEST_SIGNUP);
        } else {
            currentActivity.startActivity(signupIntent);
        }
    }
}
