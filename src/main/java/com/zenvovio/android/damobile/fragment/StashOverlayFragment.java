/*
 * Shows one stash item full screen, either as an image or as fallback HTML in a WebView inside the
 * bound container. The item comes from the "stash_media" argument when present; otherwise it is
 * fetched by the "stash_id" argument through DVNTAsyncAPI, with the container and close button
 * hidden behind a loading view until StashItemLoadListener stores the result and calls
 * onFavouriteChanged to render it. When there is nothing to show or the fetch fails, the fragment
 * leaves through the activity's back press. Views are bound in onCreateView and unbound in
 * onDestroyView, and the listener checks for the nulls that unbinding leaves.
 */
package com.zenvovio.android.damobile.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAWebViewHelper;
import com.zenvovio.android.damobile.util.DAWebViewHelper;
import com.zenvovio.android.damobile.util.DAWebViewHelper;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.markup.FallbackDAMLContent$Builder;
import com.zenvovio.android.damobile.view.ImageFullView;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTImage;
import com.zenvovio.android.sdk.api.model.DVNTImage;
import com.zenvovio.android.sdk.api.model.DVNTStashItem;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.datoolkit.logger.DVNTLog;

public class StashOverlayFragment extends HomeFullViewFragment {

    @Bind(R.id.container) FrameLayout container;
    @Bind(R.id.close_button) View closeButton;
    @Bind(R.id.loading) View loading;

    /**
     * Null until it is read from the arguments in onCreate or stored by StashItemLoadListener
     * after a fetch; onFavouriteChanged renders nothing while it is null.
     */
    DVNTStashItem stashItem;

    /**
     * Only the id is stored, and nothing here puts "stash_media", so a fragment built this way has
     * no item in onCreate and goes through loadStashItem in onCreateView.
     */
    public static StashOverlayFragment newInstance(long stashId) {
        StashOverlayFragment fragment = new StashOverlayFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("stash_id", stashId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey("stash_media")) {
            stashItem = (DVNTStashItem) getArguments().getSerializable("stash_media");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_stash_overlay, container, false);
        ButterKnife.bind(this, v);

        // The -1 default marks an absent id, which the next check uses together with a null item
        // to detect that there is nothing to show.
        long stashId = getArguments().getLong("stash_id", -1);

        if (stashItem == null && stashId == -1) {
            DVNTLog.warn("No stash item to show");
            getActivity().onBackPressed();
        }

        // A preloaded item renders at once; otherwise the screen waits on the fetch.
        if (stashItem == null) {
            // remotely load stash item info
            loadStashItem(stashId);
        } else {
            onFavouriteChanged();
        }

        return v;
    }

    /**
     * Hides the content and the close button and shows the loading view; StashItemLoadListener
     * reverses this before rendering, so the close button is only reachable once an item is
     * loaded.
     */
    private void loadStashItem(long stashId) {
        container.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);

        DVNTAsyncAPI.stashFetchItem(stashId).call(getActivity(), new StashItemLoadListener(this));
    }

    /**
     * Rebuilds the container from stashItem: it prefers an image picked from the thumbs, falls
     * back to the item's HTML, and closes the screen when neither is available. Called from
     * onCreateView with a preloaded item and from the load listener after a successful fetch.
     */
    final void onFavouriteChanged() {
        if (stashItem != null) {
            // Clearing first keeps a repeated call from stacking a second image or WebView on top
            // of the first.
            container.removeAllViews();

            DVNTImage image = null;
            DVNTImage preview = null;

            // try to show an image if available
            DVNTImage.List thumbs = stashItem.getThumbs();
            if (thumbs != null && !thumbs.isEmpty()) {
                // Only reached with a non-empty list, so thumbs.get(0) is valid; the screen width
                // and height from Graphics are passed along for the pick.
                preview = ImageUtils.pickBestThumb(
                    getActivity(),
                    thumbs,
                    thumbs.get(0), Graphics.getScreenWidth(getActivity()), Graphics.getScreenHeight(getActivity()),
                    true
                );

                // The screen-sized pick becomes the main image and the smallest thumb becomes its
                // preview.
                image = preview;
                // The preview is replaced by the smallest thumb of the item, which may differ from
                // the screen-sized pick.
                preview = DeviationUtils.getSmallestThumb(stashItem);

                // no separate preview when it is the same picture
                if (preview != null && preview.getSrc() != null && preview.getSrc().equals(image.getSrc())) {
                    preview = null;
                }
            }

            // try to show fallback html in webview
            String html = new FallbackDAMLContent$Builder().appendHtml(stashItem.getHtml()).build().getContent();

            // image is still null whenever the item has no thumbs or an empty list, so such an
            // item renders only if its HTML content is non-null.
            if (image == null && html == null) {
                Log.e("StashOverlay", "no valid data from stash media to show");

                getActivity().onBackPressed();
                return;
            }

            // When both exist the image wins, so HTML is only shown for items without a usable
            // image.
            if (image != null) {
                showImage(image, preview);
            } else if (html != null) {
                showHtml(html);
            }
        }
    }

    @OnClick(R.id.close_button)
    public void onClickClose() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, container, closeButton and loading are null until the view is recreated, so
        // rendering from a late callback has to check them first.
        ButterKnife.unbind(this);
    }

    /**
     * Builds a WebView that fills the container, styles it with DAWebViewHelper parameters taken
     * from resources and the item's CSS fonts, loads the item's HTML with its CSS, and puts a dark
     * gray background behind the transparent page.
     */
    private void showHtml(final String html) {
        WebView webView = new WebView(getActivity());

        DAWebViewHelper.WebViewParams params =
            new DAWebViewHelper.WebViewParams.Builder()
                .setBackgroundColor("transparent")
                .setTextColor(DAWebViewHelper.cssColor(getActivity().getResources().getColor(R.color.stash_overlay_text)))
                .setPadding(20)
                .setCssFonts(stashItem.getCssFonts())
                .setTextSize(getActivity().getResources().getDimensionPixelSize(R.dimen.txtmu))
                .setMargin(getActivity().getResources().getDimensionPixelSize(R.dimen.zeta))
                .setEmbedded(true)
                .build();

        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // stashItem is non-null here because the only caller, onFavouriteChanged, runs this inside
        // its null check.
        DAWebViewHelper.loadHtml(webView, html, stashItem.getCss(), params);

        container.setBackgroundColor(getActivity().getResources().getColor(R.color.da_gray_dark));
        container.addView(webView);
    }

    /**
     * Adds a full-size ImageView showing the picked image with the optional preview; the
     * container's background is set to transparent, replacing the dark gray that showHtml uses.
     */
    private void showImage(DVNTImage imageUrl, DVNTImage imageThumbUrl) {
        ImageFullView imageFullView = new ImageFullView(getActivity());
        imageFullView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageFullView.showImage(imageUrl, imageThumbUrl, false, true);
        container.setBackgroundColor(Color.TRANSPARENT);
        container.addView(imageFullView);
    }

    /**
     * Receives the stash fetch result for the fragment it was created with. The callback can
     * arrive after the activity or the view is gone, so both outcomes check the context before
     * touching the UI.
     */
    static class StashItemLoadListener extends DVNTAsyncRequestListener {
        final StashOverlayFragment fragment;

        StashItemLoadListener(StashOverlayFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object item) {
            updateStashItem((DVNTStashItem) item);
        }

        public void updateStashItem(DVNTStashItem newStashItem) {
            // A dead activity means no screen to update, so the result is dropped.
            if (DVNTContextUtils.isContextDead(this.fragment.getActivity())) {
                return;
            }

            // if this fragment is already destroyed for some reason all the views are null now
            if (this.fragment.container == null || this.fragment.closeButton == null || this.fragment.loading == null) {
                return;
            }

            // A null item closes the overlay without a message, unlike onFailure, which shows a
            // toast first.
            if (newStashItem == null) {
                this.fragment.getActivity().onBackPressed();
                return;
            }

            // The item is stored before the visibility change and render because
            // onFavouriteChanged reads it from the field.
            this.fragment.stashItem = newStashItem;

            this.fragment.container.setVisibility(View.VISIBLE);
            this.fragment.closeButton.setVisibility(View.VISIBLE);
            this.fragment.loading.setVisibility(View.GONE);

            this.fragment.onFavouriteChanged();
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            if (DVNTContextUtils.isContextDead(this.fragment.getActivity())) {
                return;
            }

            // Shows the load error as a short toast and then leaves the screen, since there is
            // nothing to display.
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.stash_load_error), Toast.LENGTH_SHORT).show();
            this.fragment.getActivity().onBackPressed();
        }
    }
}
