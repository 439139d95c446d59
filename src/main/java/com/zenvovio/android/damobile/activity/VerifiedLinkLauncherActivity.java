package com.zenvovio.android.damobile.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.browse.BrowseFragment;

import ui.imagepicker.NavigationHolder;

/**
 * Redirects its own launch intent, with the original extras and data, to another activity and then
 * closes itself.
 */
public class VerifiedLinkLauncherActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_link_launcher);

        Intent intent = getIntent();

        // Without a user session the intent always goes to HomeActivity.
        if (!DAMobileApplication.serviceLocator.getApiClient().isUserSession()) {
            intent.setComponent(new ComponentName(this, HomeActivity.class));

            if (BrowseFragment.class.equals(NavigationHolder.childFragment)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        } else {
            Class<?> lastNavigationActivityClass = BaseActivity.Companion.getLastActivityClass();

            // With a session, the intent goes to HomeActivity when no last activity class is
            // recorded.
            intent.setComponent(new ComponentName(this,
                    lastNavigationActivityClass != null ? lastNavigationActivityClass : HomeActivity.class));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        finish();
        startActivity(intent);
    }
}
