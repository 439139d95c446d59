/*
 * Shows the user's bio and website in a scrolling card, and reveals a link to the full bio when
 * the text does not fit. bind keeps the card data, fills both views and decides about the link. A
 * bio longer than 2000 characters is cut and gets the link at once. A shorter bio gets the link
 * only if, after layout, its scroll container can still move down. Tapping the link opens an
 * overlay fragment built from the stored card data. Both that and the markup call cast the context
 * to Activity, so this card must live in an Activity.
 */
package com.zenvovio.android.damobile.view.userprofile;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.UserBioOverlayFragment;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.ViewHelper;
import com.zenvovio.android.damobile.util.markup.MarkupHelper;

public class UserProfileCardBio extends FrameLayout implements UserProfileCardBase {

    /**
     * When true, bind adds 20dp to the right panel's existing top padding; the container passes
     * its owner flag here.
     */
    private boolean useTopPadding;
    /**
     * Stays null until bind runs; the click handler ignores taps until then.
     */
    private UserCardData cardData;

    static class ViewHolder {
        @Bind(R.id.card_right) ViewGroup cardRight;
        @Bind(R.id.bio_container) ScrollView bioContainer;
        @Bind(R.id.bio) TextView bio;
        @Bind(R.id.website) TextView website;
        @Bind(R.id.read_full_bio) TextView readFullBio;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public UserProfileCardBio(Context context, boolean useTopPadding) {
        super(context);
        this.useTopPadding = useTopPadding;

        LayoutInflater.from(context).inflate(R.layout.user_profile_card_bio, this, true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.read_full_bio)
    public void onClickReadFull() {
        if (cardData != null) {
            UserBioOverlayFragment frag = UserBioOverlayFragment.newInstance(cardData);
            // The tag includes the data's hashCode, so overlays for different data objects get
            // different tags.
            ScreenFlowManager.replaceFragment((Activity) getContext(), frag, "user_bio_card_overlay|" + Integer.toString(cardData.hashCode()));
        }
    }

    @Override
    public void bind(final UserCardData cardData) {
        this.cardData = cardData;

        // The holder looks up the child views again on each bind; the constructor's binding only
        // wires the click handler.
        final ViewHolder holder = new ViewHolder(this);

        if (useTopPadding) {
            // The 20dp is converted to pixels for the screen density and added to the current
            // padding, not set as an absolute value.
            int paddingTop = holder.cardRight.getPaddingTop() + Graphics.dpToPx(getContext(), 20);
            ViewHelper.setPaddingTop(holder.cardRight, paddingTop);
        }

        //bit of conditional spaghetti to ensure that the scrollview that the bio is contained within knows if it needs to
        //be able to scroll. we do this by truncating at 2000 characters and then waiting for view to measure where upon
        //if it knows the scrollview has 1 pixel it can scroll it shows the scroll hint

        String bio = cardData.getBio();
        boolean truncated = false;
        // Example: a 2500-character bio keeps its first 2000 characters and is marked truncated; a
        // null bio skips this step and its view is hidden below.
        if (bio != null && bio.length() > 2000) {
            bio = bio.substring(0, 2000);
            truncated = true;
        }

        // Link movement makes links inside the marked-up bio text clickable.
        holder.bio.setMovementMethod(LinkMovementMethod.getInstance());
        if (TextUtils.isEmpty(bio)) {
            holder.bio.setVisibility(View.GONE);
        } else {
            MarkupHelper.setMarkupText((Activity) getContext(), bio, holder.bio, false);
        }

        // The website is shown or hidden on its own, so a card with a website but no bio still
        // shows the website.
        ViewHelper.setTextOrHide(holder.website, cardData.getWebsite());

        // An empty bio skips all link logic, so the link keeps whatever visibility the layout
        // gives it.
        if (!TextUtils.isEmpty(bio)) {
            if (truncated) {
                holder.readFullBio.setVisibility(View.VISIBLE);
            } else {
                // The listener runs on every layout pass until the container first reports that it
                // can scroll, then removes itself; if the text always fits, it stays registered.
                holder.bio.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //if we can scroll (1px) vertically, then the bio text is too large and pushing the screen out
                        boolean canScroll = holder.bioContainer.canScrollVertically(1);
                        if (canScroll) {
                            holder.readFullBio.setVisibility(View.VISIBLE);
                            ViewHelper.removeOnGlobalLayoutListener(holder.bio.getViewTreeObserver(), this);
                        }
                    }
                });
            }
        }
    }
}
