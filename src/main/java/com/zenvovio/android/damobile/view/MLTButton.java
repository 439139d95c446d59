/*
 * Tap-and-hold menu button that opens a "more like this" view for a deviation. It works from
 * either a full DVNTDeviation or only an id. performAction uses the deviation when it is present;
 * otherwise it fetches the deviation with an async deviationInfo request and continues in
 * DeviationLookupListener, which shows a toast on failure. showMoreLikeThis records a tracking
 * event and gets a cached stream for a similar-items loader. It then builds a FullTorpedoFragment
 * with the title, type, deviation title, author name and preview thumbnail, and replaces the
 * current fragment with it. The context is cast back to Activity for tracking and fragment
 * replacement, which the Activity-typed constructors guarantee.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.FullTorpedoFragment;
import com.zenvovio.android.damobile.fragment.FullTorpedoFragment$InstanceBuilder;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIMoreLikeThisLoader;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTImage;

public class MLTButton extends DeviationMenuButton {

    public MLTButton(Activity context, DVNTDeviation deviation) {
        super(context, deviation);
        addIcon(context);
    }

    public MLTButton(Activity context, String deviationId) {
        super(context, deviationId);
        addIcon(context);
    }

    private void addIcon(Activity context) {
        // Add mlt icon
        ImageView imageView = new ImageView(context);
        // The icon fills the whole button frame and has a fixed, untranslated content description.
        imageView.setImageResource(R.drawable.ic_mlt_menu);
        imageView.setContentDescription("TapHoldMLT");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(imageView, lp);
    }

    public Activity getActivityContext() {
        // The cast always holds because both constructors accept only an Activity.
        return (Activity) getContext();
    }

    @Override
    public boolean performAction() {
        if (deviation != null) {
            showMoreLikeThis(deviation);
        } else {
            // When only an id is known, the screen opens later, from the lookup callback.
            DVNTAsyncAPI.deviationInfo(deviationId).call(getContext(), new DeviationLookupListener(this));
        }
        // Returns true in both branches, including before the async lookup has finished.
        return true;
    }

    public void showMoreLikeThis(DVNTDeviation deviation) {
        TrackerUtil.trackCategoryEvent((Activity) getContext(), EventKeys$Category.TAP_AND_HOLD_MENU, "tap_morelikethis");
        String deviationId = deviation.getId();
        // The stream comes from StreamCacher under the TORPEDO_PREVIEW strategy, keyed by a loader
        // for this deviation id.
        Stream stream = StreamCacher.get(new APIMoreLikeThisLoader(deviationId, null), StreamCacheStrategy.TORPEDO_PREVIEW);

        DVNTImage previewImage = DeviationUtils.getPreviewImage(deviation);
        // With no preview image the fragment gets a null image source.
        String previewThumbnail = previewImage != null ? previewImage.getSrc() : null;

        final FullTorpedoFragment showFragment = (FullTorpedoFragment) new FullTorpedoFragment$InstanceBuilder()
                .setStream(stream)
                .setTitle(getContext().getString(R.string.torpedo_more_like_this_title))
                .setType("mlt")
                .setDeviationTitle(deviation.getTitle())
                .setDeviationAuthor(deviation.getAuthor().getUserName())
                .setDeviationImageSrc(previewThumbnail)
                .build();
        // The tag includes the id, so id "abc" gives "fullmltabc" and each deviation gets a
        // distinct tag.
        ScreenFlowManager.replaceFragment(getActivityContext(), showFragment, "fullmlt" + deviationId);
    }

    /**
     * Holds the button strongly until the lookup completes.
     */
    static class DeviationLookupListener extends DVNTAsyncRequestListener {
        final MLTButton button;

        DeviationLookupListener(MLTButton button) {
            this.button = button;
        }

        @Override
        public void onSuccess(Object object) {
            showDeviation((DVNTDeviation) object);
        }

        @Override
        public void onFailure(DVNTEndpointError endpointError) {
            // Shows a generic message; the endpoint error's details are not displayed.
            Toast.makeText(button.getContext(), DAMobileApplication.getAppContext().getString(R.string.tap_and_hold_error), Toast.LENGTH_SHORT).show();
        }

        public void showDeviation(DVNTDeviation deviation) {
            button.showMoreLikeThis(deviation);
        }
    }
}
