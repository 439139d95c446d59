package com.zenvovio.android.damobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.SubmitMainFragment;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;

/**
 * Hosts the submit screens: SubmitMainFragment first, with the intent's extras as its arguments
 * (a submit mode, or a deviation or status to repost), then the option screens it opens.
 */
public class SubmitActivity extends BaseActivity {

    /**
     * Builds the intent that opens SubmitActivity in a mode ("mode", a SubmitType api name) or for
     * a repost of a deviation ("repost_deviation_info") or a status ("repost_status_info").
     */
    public static class IntentBuilder {
        private final Bundle extras = new Bundle();

        public IntentBuilder withMode(String mode) {
            extras.putString("mode", mode);
            return this;
        }

        public IntentBuilder withDeviation(DVNTDeviation deviation) {
            extras.putSerializable("repost_deviation_info", deviation);
            return this;
        }

        public IntentBuilder withStatus(DVNTUserStatus status) {
            extras.putSerializable("repost_status_info", status);
            return this;
        }

        public Intent createIntent(Context context) {
            return new Intent(context, SubmitActivity.class).putExtras(extras);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            SubmitMainFragment fragment = new SubmitMainFragment();
            Bundle args = getIntent().getExtras();
            fragment.setArguments(args != null ? args : new Bundle());
            ScreenFlowManager.replaceFragmentWithBackStack(this, fragment, "submit_main", false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
