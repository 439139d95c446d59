/*
 * Bottom bar for a single deviation: it inflates its layout into itself and binds child views
 * through ButterKnife. setDeviationDescription then fills the comment and favourite counts, the
 * author name and the avatar. Click handlers use the stored description to open the author's
 * profile, the description panel on its comments or favourites tab, a more-like-this screen, or
 * the submit activity for sharing. Each of them does nothing while the description is null or the
 * context is dead. Next and previous flip between bar pages with slide animations, and handlers
 * cast the context to Activity, so the bar must sit in an Activity.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.SubmitActivity;
import com.zenvovio.android.damobile.fragment.FullTorpedoFragment;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIMoreLikeThisLoader;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.deviation.DeviationPanelTab;
import com.zenvovio.android.damobile.util.torpedo.DeviationDescription;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;
import com.zenvovio.android.sdk.api.model.DVNTThumbable;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvovio.android.damobile.fragment.FullTorpedoFragment$InstanceBuilder;

public class DeviationBottomBarMenu extends FrameLayout {
    @Bind(R.id.bottom_bar_flip_container)
    ViewFlipper flipper;
    @Bind(R.id.av_author)
    SimpleDraweeView authorAvatar;
    @Bind(R.id.bottom_bar_comments_count)
    TextView commentCount;
    @Bind(R.id.bottom_bar_favourites_count)
    TextView favCount;
    @Bind(R.id.bottom_bar_username)
    TextView username;

    /**
     * Null until setDeviationDescription runs, and every navigation handler checks it before use.
     */
    private DeviationDescription deviationDescription;

    public DeviationBottomBarMenu(Context context) {
        super(context);
        inflateViews(context);
    }

    public DeviationBottomBarMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    public DeviationBottomBarMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews(context);
    }

    /**
     * Every constructor calls this. attachToRoot is true, so the layout's views become children of
     * this FrameLayout. ButterKnife.bind must come after inflating, because it looks the views up
     * by id among those children.
     */
    private void inflateViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.deviation_bottom_bar_menu, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The description and its deviation must be non-null, since both are dereferenced. A null
     * stats or author object skips that block, so the previous counts, name or avatar stay on
     * screen rather than being cleared.
     */
    public void setDeviationDescription(DeviationDescription deviationDescription) {
        this.deviationDescription = deviationDescription;
        DVNTDeviation deviation = deviationDescription.getDeviation();
        if (deviation.getStats() != null) {
            commentCount.setText(DAFormatUtils.formatCount(deviation.getStats().getComments()));
            favCount.setText(DAFormatUtils.formatCount(deviation.getStats().getFavourites()));
        }
        if (deviation.getAuthor() != null) {
            username.setText(deviation.getAuthor().getUserName());
            ImageUtils.loadUri(authorAvatar, Uri.parse(deviation.getAuthor().getUserIconURL()));
        }
    }

    /**
     * Opens the profile only when the author has a user name and a type that MemberType.fromType
     * maps to a non-null value. The member type is only checked, never passed on.
     */
    @OnClick(R.id.av_author)
    public void onClickAvatar() {
        if (deviationDescription != null && !DVNTContextUtils.isContextDead(getContext())) {
            DVNTUser dvntUser = deviationDescription.getDeviation().getAuthor();
            if (dvntUser != null) {
                String username = dvntUser.getUserName();
                MemberType memberType = MemberType.fromType(dvntUser.getType());
                if (username != null && memberType != null) {
                    UserUtils.openUserProfile((Activity) getContext(), username);
                }
            }
        }
    }

    /**
     * Tapping the username behaves exactly like tapping the avatar.
     */
    @OnClick(R.id.bottom_bar_username)
    public void onClickUsername() {
        onClickAvatar();
    }

    /**
     * Opens the description view on its comments tab.
     */
    @OnClick(R.id.bottom_bar_comments_count)
    public void onClickComments() {
        if (!DVNTContextUtils.isContextDead(getContext()) && deviationDescription != null) {
            NavigationUtils.openDeviationDescriptionView(
                    (Activity)getContext(),
                    deviationDescription,
                    DeviationPanelTab.TAB_COMMENT
            );
        }
    }

    /**
     * The tracking event is sent before navigating, and the description view opens on its
     * favourites tab.
     */
    @OnClick(R.id.bottom_bar_favourites_count)
    public void onClickFavs() {
        if (!DVNTContextUtils.isContextDead(getContext()) && deviationDescription != null) {
            TrackerUtil.trackEvent((Activity)getContext(), "tap_favourite_star");
            NavigationUtils.openDeviationDescriptionView(
                    (Activity)getContext(),
                    deviationDescription,
                    DeviationPanelTab.TAB_FAV
            );
        }
    }

    /**
     * The animations are set before showNext so this transition uses the bottom-slide pair. The
     * null check covers clicks after unbind has cleared the field.
     */
    @OnClick(R.id.bottom_bar_more)
    public void onClickNext() {
        if (flipper != null) {
            flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_slide_out));
            flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_slide_in));
            flipper.showNext();
        }
    }

    /**
     * Mirrors onClickNext with the top-slide pair and showPrevious.
     */
    @OnClick(R.id.bottom_bar_back)
    public void onClickPrev() {
        if (flipper != null) {
            flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.top_slide_out));
            flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.top_slide_in));
            flipper.showPrevious();
        }
    }

    /**
     * The context is cast before the dead-context check, so it must be an Activity even here.
     */
    @OnClick(R.id.full_mlt_btn)
    public void onClickMlt() {
        Activity context = (Activity)getContext();
        if (deviationDescription != null && !DVNTContextUtils.isContextDead(context)) {
            String imgsrc = null;
            DVNTDeviation baseDeviation = deviationDescription.getDeviation();
            // The screen is built only when an author exists, because the author's user name goes
            // into the fragment. The stream comes from StreamCacher with the TORPEDO_PREVIEW
            // strategy, using a loader for this deviation's id.
            if (baseDeviation.getAuthor() != null) {
                Stream stream = StreamCacher.get(new APIMoreLikeThisLoader(baseDeviation.getId(), null), StreamCacheStrategy.TORPEDO_PREVIEW);
                // Prefers the smallest thumbnail and falls back to the preview image. If both are
                // null, imgsrc stays null and the fragment gets no image source.
                DVNTImage image = DeviationUtils.getSmallestThumb((DVNTThumbable) baseDeviation);
                if (image == null) {
                    image = DeviationUtils.getPreviewImage(baseDeviation);
                }
                if (image != null) {
                    imgsrc = image.getSrc();
                }
                FullTorpedoFragment fragment = (FullTorpedoFragment) new FullTorpedoFragment$InstanceBuilder()
                        .setStream(stream)
                        .setTitle(getContext().getString(R.string.title_more_like_this))
                        .setDeviationTitle(baseDeviation.getTitle())
                        .setDeviationAuthor(baseDeviation.getAuthor().getUserName())
                        .setDeviationImageSrc(imgsrc)
                        .build();
                // The tag is "fullmlt" followed by the deviation id, so an id of abc gives
                // "fullmltabc", a different tag for each deviation.
                ScreenFlowManager.replaceFragment(context, fragment, "fullmlt" + baseDeviation.getId());
            }
        }
    }

    /**
     * Sends a tracking event, then starts SubmitActivity for the deviation. It uses request code
     * 108, which the hosting activity's onActivityResult receives back.
     */
    @OnClick(R.id.bottom_bar_share)
    public void onClickShare() {
        if (!DVNTContextUtils.isContextDead(getContext()) && deviationDescription != null) {
            TrackerUtil.trackEvent((Activity)getContext(), "tap_share");
            Intent shareIntent = new SubmitActivity.IntentBuilder()
                    .withDeviation(deviationDescription.getDeviation())
                    .createIntent(getContext());
            ((Activity) getContext()).startActivityForResult(shareIntent, 108);
        }
    }
}
