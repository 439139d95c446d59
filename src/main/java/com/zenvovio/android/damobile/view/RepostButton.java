/*
 * Tap-and-hold menu button that opens the submit screen to repost a deviation. performAction uses
 * the deviation it holds, or, with only an id, fetches the deviation asynchronously and continues
 * in DeviationLookupListener, which shows a toast on failure. shareDeviation records a tracking
 * event and starts SubmitActivity for a result on the hosting Activity. That Activity's
 * onActivityResult therefore receives the outcome.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.SubmitActivity;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;

public class RepostButton extends DeviationMenuButton {

    public RepostButton(Activity context, DVNTDeviation deviation) {
        super(context, deviation);
        addIcon(context);
    }

    public RepostButton(Activity context, String deviationId) {
        super(context, deviationId);
        addIcon(context);
    }

    private void addIcon(Activity context) {
        // Add repost icon
        ImageView imageView = new ImageView(context);
        // The icon fills the button frame and has a fixed content description.
        imageView.setImageResource(R.drawable.ic_repost_menu);
        imageView.setContentDescription("TapHoldRepost");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(imageView, lp);
    }

    @Override
    public boolean performAction() {
        if (deviation != null) {
            shareDeviation(deviation);
        } else {
            // With only an id, the submit screen opens later, from the lookup callback.
            DVNTAsyncAPI.deviationInfo(deviationId).call(getContext(), new DeviationLookupListener(this));
        }
        // Returns true at once in both branches, even while the lookup is still pending.
        return true;
    }

    public void shareDeviation(DVNTDeviation deviation) {
        TrackerUtil.trackCategoryEvent((Activity) getContext(), EventKeys$Category.TAP_AND_HOLD_MENU, "tap_share");
        Intent intentSubmit = new SubmitActivity.IntentBuilder()
                .withDeviation(deviation)
                .createIntent(getContext());

        ((Activity) getContext()).startActivityForResult(intentSubmit, 108);
    }

    /**
     * Holds the button strongly until the lookup completes.
     */
    static class DeviationLookupListener extends DVNTAsyncRequestListener {
        final RepostButton button;

        DeviationLookupListener(RepostButton button) {
            this.button = button;
        }

        @Override
        public void onSuccess(Object object) {
            showDeviation((DVNTDeviation) object);
        }

        @Override
        public void onFailure(DVNTEndpointError endpointError) {
            // Shows a generic message and drops the endpoint error's details.
            Toast.makeText(button.getContext(), DAMobileApplication.getAppContext().getString(R.string.tap_and_hold_error), Toast.LENGTH_SHORT).show();
        }

        public void showDeviation(DVNTDeviation deviation) {
            button.shareDeviation(deviation);
        }
    }
}
