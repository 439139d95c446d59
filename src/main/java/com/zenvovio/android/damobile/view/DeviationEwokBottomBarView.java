/*
 * Bottom bar for one deviation shown in an ewok. The constructor inflates the bar layout into
 * itself, binds the views, and fills the comment and favourite counts, the author name and the
 * avatar from the ewok's deviation. Taps arrive through the bound click handlers. Avatar and
 * username open the author's profile, and the two counts open the deviation. Next and back flip
 * the ViewFlipper between panels, the more-like-this button swaps in a torpedo fragment, and share
 * starts the submission activity. Handlers that need an Activity cast getContext(), which holds
 * because the constructor passes an Activity to super.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.SubmitActivity;
import com.zenvovio.android.damobile.fragment.FullTorpedoFragment;
import com.zenvovio.android.damobile.fragment.FullTorpedoFragment$InstanceBuilder;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIMoreLikeThisLoader;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.deviation.DeviationPanelTab;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.ewok.DeviationEwok;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.facebook.drawee.view.SimpleDraweeView;

public class DeviationEwokBottomBarView extends LinearLayout {

    // views by @Bind
    @Bind(R.id.bottom_bar_flip_container) ViewFlipper flipper;
    @Bind(R.id.av_author) SimpleDraweeView authorAvatar;
    @Bind(R.id.bottom_bar_comments_count) TextView commentCount;
    @Bind(R.id.bottom_bar_favourites_count) TextView favCount;
    @Bind(R.id.bottom_bar_username) TextView username;

    /**
     * The ewok whose deviation fills the bar. Handlers read its deviation again on each tap rather
     * than keeping their own copy.
     */
    protected DeviationEwok ewok;

    /**
     * ewok, its deviation, and the deviation's stats and author must all be non-null here, since
     * they are dereferenced without checks.
     */
    public DeviationEwokBottomBarView(Activity activity, DeviationEwok ewok) {
        super(activity);
        this.ewok = ewok;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the layout's children direct children of this LinearLayout. bind
        // must come after this step because it looks the views up inside this view.
        inflater.inflate(R.layout.view_deviation_ewok_bottom_bar, this, true);
        ButterKnife.bind(this);

        // update views with deviation data
        commentCount.setText(DAFormatUtils.formatCount(ewok.getDeviation().getStats().getComments()));
        favCount.setText(DAFormatUtils.formatCount(ewok.getDeviation().getStats().getFavourites()));
        username.setText(ewok.getDeviation().getAuthor().getUserName());

        ImageUtils.loadUri(
                authorAvatar,
                Uri.parse(ewok.getDeviation().getAuthor().getUserIconURL()));
    }

    /**
     * Both the username tap and this avatar tap end here, so any change to the profile rule
     * applies to both views.
     */
    @OnClick(R.id.av_author)
    public void onClickAvatar() {
        // make sure we have an author
        DVNTDeviation d = ewok.getDeviation();
        DVNTUser author = d != null ? d.getAuthor() : null;
        if (author == null) return;

        // only open the profile for a known member type with a user name
        MemberType mType = MemberType.fromType(author.getType());
        // An author whose type MemberType.fromType does not map, or who has no user name, gets no
        // profile, and the tap is dropped without feedback.
        if (author.getUserName() != null && mType != null) {
            UserUtils.openUserProfile((Activity) getContext(), ewok.getDeviation().getAuthor().getUserName());
        }
    }

    @OnClick(R.id.bottom_bar_username)
    public void onClickUsername() {
        // just do the same thing as onClickAvatar
        onClickAvatar();
    }

    /**
     * Opens the same full view as the favourites count, but without a tracking event.
     */
    @OnClick(R.id.bottom_bar_comments_count)
    public void onClickComments() {
        // Opens the deviation's full view.
        NavigationUtils.openDeviation((Activity) getContext(), ewok.getDeviation().getId());
    }

    @OnClick(R.id.bottom_bar_favourites_count)
    public void onClickFavs() {
        // The tap is tracked before the deviation's full view is opened.
        TrackerUtil.trackEvent((Activity)getContext(), "tap_favourite_star");
        NavigationUtils.openDeviation((Activity) getContext(), ewok.getDeviation().getId());
    }

    @OnClick(R.id.bottom_bar_more)
    public void onClickNext() {
        // The animations are set before showNext so the outgoing panel leaves to the left and the
        // incoming one enters from the right. onClickPrev mirrors this, and ViewFlipper wraps
        // around at either end.
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.deviation_reveal_panel_out_left));
        flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.deviation_reveal_panel_in_right));
        flipper.showNext();
    }

    @OnClick(R.id.bottom_bar_back)
    public void onClickPrev() {
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.deviation_reveal_panel_out_right));
        flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.deviation_reveal_panel_in_left));
        flipper.showPrevious();
    }
    /**
     * The stream comes from StreamCacher, using a more-like-this loader for the deviation's ID
     * under the TORPEDO_PREVIEW strategy. It is handed to the fragment, which replaces the current
     * one under the tag "fullmlt" plus the ID.
     */
    @OnClick(R.id.full_mlt_btn)
    public void onClickMlt() {
        // open a "more like this" torpedo for the current deviation
        Stream stream = StreamCacher
                .get(new APIMoreLikeThisLoader(ewok.getDeviation().getId(), null), StreamCacheStrategy.TORPEDO_PREVIEW);

        Activity activity = (Activity)getContext();
        // No fragment is shown when the ewok, its deviation or the author is missing, because the
        // title, author name and tag all come from them.
        if (ewok == null || ewok.getDeviation() == null)
            return;
        if (ewok.getDeviation().getAuthor() == null)
            return;

        DVNTImage previewImage = ewok.getPreviewImage(activity);
        // A missing preview image gives a null source, which the builder receives as is.
        String previewSrc = previewImage != null ? previewImage.getSrc() : null;

        ScreenFlowManager.replaceFragment(activity, (FullTorpedoFragment) new FullTorpedoFragment$InstanceBuilder()
                        .setStream(stream)
                        .setTitle(getContext().getString(R.string.torpedo_title_mlt))
                        .setType("mlt")
                        .setDeviationTitle(ewok.getDeviation().getTitle())
                        .setDeviationAuthor(ewok.getDeviation().getAuthor().getUserName())
                        .setDeviationImageSrc(previewSrc)
                        .build(),
                "fullmlt"+ewok.getDeviation().getId());
    }

    /**
     * The result of SubmitActivity comes back to the hosting activity's onActivityResult under
     * request code 108.
     */
    @OnClick(R.id.bottom_bar_share)
    public void onClickShare() {
        TrackerUtil.trackEvent((Activity) getContext(), "tap_share");
        // launch submission screen with deviation data
        Intent i = new SubmitActivity.IntentBuilder().withDeviation(ewok.getDeviation()).createIntent(getContext());

        // open submission screen
        ((Activity)getContext()).startActivityForResult(i, 108);
    }
}
