/*
 * Displays a repost preview card that shows either a deviation or a user status, each with an
 * optional author line, plus an optional close button. The constructor inflates the layout into
 * the view itself and binds the child fields, so they are ready before showDeviation,
 * showUserStatus or setCloseListener is called. Both show methods start with showAuthor and then
 * set the title, text and image views for their kind of content. setCloseListener works
 * independently of them.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.OnCloseListener;
import com.zenvovio.android.damobile.util.UserDisplay;
import com.zenvovio.android.damobile.util.markup.MarkupHelper;
import com.zenvovio.android.damobile.util.markup.SimpleDAMLContent;
import com.zenvovio.android.damobile.util.markup.SimpleDAMLHelper;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;
import com.facebook.drawee.view.SimpleDraweeView;

import org.jsoup.Jsoup;
import com.zenvovio.android.damobile.util.markup.SimpleDAMLContent$Builder;

public class RepostView extends LinearLayout {

    @Bind(R.id.repost_title) TextView title;
    @Bind(R.id.repost_author_icon) SimpleDraweeView authorIcon;
    @Bind(R.id.repost_author_name) TextView authorName;
    @Bind(R.id.reposted_image) SimpleDraweeView repostedImage;
    @Bind(R.id.reposted_image_unavailable) TextView repostedImageUnavailable;
    @Bind(R.id.reposted_text) TextView repostedText;
    @Bind(R.id.repost_close_button) ImageButton closeButton;

    public RepostView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's views as children of this
        // LinearLayout. ButterKnife.bind needs them present to fill the annotated fields.
        inflater.inflate(R.layout.view_repost, this, true);
        ButterKnife.bind(this);
    }

    public void showDeviation(DVNTDeviation deviation) {

        // Set author details
        showAuthor(deviation.getAuthor());

        // Set deviation title
        title.setVisibility(View.VISIBLE);
        title.setText(deviation.getTitle());

        // Set deviation preview image
        DVNTImage previewImage = DeviationUtils.getPreviewImage(deviation);
        // A deviation without a preview image hides the image view, so no preview from an earlier
        // call stays visible.
        if (previewImage == null) {
            repostedImage.setVisibility(View.GONE);
        } else {
            repostedImage.setVisibility(View.VISIBLE);
            // The aspect ratio is width over height in float, so an 800 by 600 preview gives 1.333
            // and the drawee sizes its height from its width before the image arrives.
            final float aspectRatio = (float) previewImage.getWidth() / (float) previewImage.getHeight();
            repostedImage.setAspectRatio(aspectRatio);
            ImageUtils.loadUri(repostedImage, Uri.parse(previewImage.getSrc()));
        }

        // Set deviation excerpt text
        String excerpt = deviation.getExcerpt();
        // A null excerpt hides the text view; an empty excerpt still shows it.
        if (excerpt == null) {
            repostedText.setVisibility(View.GONE);
        } else {
            repostedText.setVisibility(View.VISIBLE);
            // The excerpt is HTML; Jsoup parses it and text() keeps only the visible text, so tags
            // do not appear in the view.
            repostedText.setText(Jsoup.parse(excerpt).text());
        }
    }

    /**
     * Unlike showDeviation, this always hides the title and always shows the text view.
     */
    public void showUserStatus(DVNTUserStatus status) {
        showAuthor(status.getAuthor());

        // Hide deviation title
        title.setVisibility(View.GONE);

        // Render status text
        SimpleDAMLContent simpleDAMLContent = new SimpleDAMLContent$Builder()
                .addFallbackHtml(status.getBody())
                .build();
        // The status body goes to the builder as fallback HTML, and getContent returns the text
        // that MarkupHelper renders into repostedText.
        String statusText = simpleDAMLContent.getContent();
        repostedText.setVisibility(View.VISIBLE);
        // The context is cast to Activity, so this view must be created with an Activity context
        // or the cast throws ClassCastException.
        MarkupHelper.setMarkupText((Activity) getContext(), statusText, repostedText, true);

        // Render status image
        SimpleDAMLHelper.bindDamlImage((Activity) getContext(), simpleDAMLContent, repostedImage, repostedImageUnavailable);
    }

    /**
     * Hides both author views when there is no author or no user name. Otherwise it shows the
     * display name, and shows the icon only when an icon URL exists.
     */
    private void showAuthor(DVNTUser author) {
        if (author == null || author.getUserName() == null) {
            authorIcon.setVisibility(View.GONE);
            authorName.setVisibility(View.GONE);
        } else {
            // Set author name
            authorName.setVisibility(View.VISIBLE);
            authorName.setText(UserDisplay.getUserDisplay(getContext(), author));

            // Set author image if available
            if (author.getUserIconURL() == null) {
                authorIcon.setVisibility(View.GONE);
            } else {
                authorIcon.setVisibility(View.VISIBLE);
                ImageUtils.loadUri(authorIcon, Uri.parse(author.getUserIconURL()));
            }
        }
    }

    /**
     * A null listener hides the close button and removes its click handler. A non-null listener
     * shows the button and forwards each click to onClose, and calling this again replaces the
     * earlier listener.
     */
    public void setCloseListener(final OnCloseListener listener) {
        if (listener == null) {
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(null);
        } else {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClose();
                }
            });
        }
    }

}
