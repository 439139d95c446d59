/*
 * Hosts the profile cards in a pager with a page indicator, plus a profile picture and a loading
 * spinner. It starts in the loading state. setData must run before anything that uses the card
 * data or the adapter, because it stores the data and owner flag, builds the card list, attaches a
 * new adapter, loads the picture and then shows the pager. The adapter creates each card on demand
 * from the card list and binds it to the shared data. The picture is hidden on the first page and
 * shown on every later page, and setEnabled controls whether the pager can be swiped.
 */
package com.zenvovio.android.damobile.view.userprofile;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.drawable.ProfileCardLeftBackground;
import com.zenvovio.android.damobile.drawable.ProfileCardRightBackground;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.PhotoUtils;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.ViewHelper;
import com.zenvovio.android.damobile.view.NonSwipeViewPager;
import com.zenvovio.android.damobile.view.viewpageindicator.UserProfileCardIndicator;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class UserProfileCardContainer extends FrameLayout {
    @Bind(R.id.pager) NonSwipeViewPager pager;
    @Bind(R.id.indicator) UserProfileCardIndicator indicator;
    @Bind(R.id.loader) ProgressBar loader;
    @Bind(R.id.profile_pic) SimpleDraweeView profilePic;

    /**
     * The order of cards in the pager; buildCardList rebuilds it on each setData, and the adapter
     * reads it by position.
     */
    ArrayList<UserProfileCard> cards = new ArrayList<>();
    UserCardData userCardData;
    /**
     * Passed to each card as it is created; it also decides whether tapping the picture does
     * anything and whether the cached avatar is used.
     */
    boolean isOwner;

    private ProfileCardAdapter adapter;
    private String profilePicUrl;
    /**
     * Set when a cached avatar or a profile picture URL is found, and handed to PhotoUtils when
     * the owner taps the picture.
     */
    private boolean hasCustomPic = false;

    static class ProfileCardAdapter extends PagerAdapter {
        /**
         * The adapter reads cards, isOwner and userCardData from the container each time it
         * creates a page, so all three must be set before it is attached.
         */
        final UserProfileCardContainer container;

        ProfileCardAdapter(UserProfileCardContainer container) {
            this.container = container;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new view built for the card type at that position in the list.
            final View view = UserProfileCard.createCardView(container.getContext(), this.container.cards.get(position), this.container.isOwner);

            //even numbers are on the left, apply appropriate background
            ViewHelper.setBackground(view, position % 2 == 0 ? ProfileCardLeftBackground.create(container.getContext()) : ProfileCardRightBackground.create(container.getContext()));

            ((UserProfileCardBase) view).bind(this.container.userCardData);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return this.container.cards.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object pos) {
            // Each page is its own key, because instantiateItem returns the view itself.
            return view == pos;
        }
    }

    enum UserProfileCard {
        CARD_OVERVIEW,
        CARD_PERSONAL_INFO,
        CARD_BIO,
        CARD_STATUS;

        /**
         * includeEditEngine reaches only the overview and bio cards; in the bio card it turns on
         * the extra top padding.
         */
        public static View createCardView(Context context, UserProfileCard cardType, boolean includeEditEngine) {
            switch (cardType) {
                case CARD_OVERVIEW:
                    return new UserProfileCardOverview(context, includeEditEngine);
                case CARD_PERSONAL_INFO:
                    return new UserProfileCardPersonalInfo(context);
                case CARD_BIO:
                    return new UserProfileCardBio(context, includeEditEngine);
                case CARD_STATUS:
                    return new UserProfileCardStats(context);
            }
            throw new IllegalArgumentException("Somehow you've passed a card type that's not in the enumeration");
        }
    }

    public UserProfileCardContainer(Context context) {
        super(context);
        init(context);
    }

    public UserProfileCardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Turning the container off also turns off swiping between cards.
        pager.setDisableSwipe(!enabled);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.user_profile_card_container, this, true);

        ButterKnife.bind(this);

        // Swiping starts enabled, while showLoading keeps the pager hidden until setData runs.
        pager.setDisableSwipe(false);
        showLoading();
    }

    public void setData(UserCardData cardData, boolean isOwner) {
        this.isOwner = isOwner;
        this.userCardData = cardData;

        // The list must exist before the adapter is attached, because the adapter takes its page
        // count from it.
        buildCardList();
        adapter = new ProfileCardAdapter(this);
        pager.setAdapter(adapter);
        // With at most four cards, a limit of 3 keeps every page alive, since every other page is
        // within 3 positions of the current one.
        pager.setOffscreenPageLimit(3);
        indicator.setViewPager(pager);
        indicator.setRight(true);

        loadProfilePic();

        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setProfilePicVisibility(position);
            }
        });

        // Applied once for the current page, because the listener fires only on later page
        // changes.
        setProfilePicVisibility(pager.getCurrentItem());

        hideLoading();
    }

    final void setProfilePicVisibility(int position) {
        // Example: page 0 (the overview card) hides the picture, and pages 1 to 3 show it.
        if (position > 0) {
            profilePic.setVisibility(View.VISIBLE);
        } else {
            profilePic.setVisibility(View.GONE);
        }
    }

    private void buildCardList() {
        cards.clear();

        cards.add(UserProfileCard.CARD_OVERVIEW);
        cards.add(UserProfileCard.CARD_PERSONAL_INFO);

        // Example: a profile with a website but no bio still gets the bio card, giving four cards;
        // with neither, there are three cards and stats sit on page 2.
        if (!TextUtils.isEmpty(userCardData.getBio()) || !TextUtils.isEmpty(userCardData.getWebsite())) {
            cards.add(UserProfileCard.CARD_BIO);
        }

        cards.add(UserProfileCard.CARD_STATUS);
    }

    public void onResume() {
        // Before setData there is no adapter, so the call only logs an error.
        if (adapter == null) {
            Log.e("UserProfileCard", "Null adapter when view resumed.");
            return;
        }
        int currentPage = pager.getCurrentItem();
        // Setting the same adapter again makes the pager rebuild its pages, which binds each card
        // to the current data again; the saved page is then restored.
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentPage);
    }

    public void refreshProfilePic() {
        // Only the owner's picture is replaced by the cached avatar; for other users, or with no
        // cached file, nothing changes.
        if (UserUtils.getCachedAvatarFile() != null && isOwner) {
            //show the cached avatar file if there is one
            ImageUtils.loadUri(profilePic, Uri.fromFile(UserUtils.getCachedAvatarFile()));
        }
    }

    private void showLoading() {
        pager.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        pager.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
    }

    @OnClick(R.id.profile_pic)
    public void onClickProfilePicture() {
        // Only the owner can change the picture by tapping it.
        if (!isOwner) {
            return;
        }

        PhotoUtils.loadImageIntoView((Activity) getContext(), profilePic, hasCustomPic, profilePicUrl, PhotoUtils.PictureType.PROFILE);
    }

    public void loadProfilePic() {
        Uri uri = null;

        // Sources are tried in order: the owner's cached avatar, then the profile picture URL,
        // then the default avatar URL unless the username is the current user's; if none applies,
        // the bundled drawable is loaded. Apart from the cached-avatar case, this reads
        // userCardData, so setData must have run.
        if (isOwner && UserUtils.getCachedAvatarFile() != null) {
            hasCustomPic = true;
            uri = Uri.fromFile(UserUtils.getCachedAvatarFile());
        } else if (userCardData.getProfilePicUrl() != null) {
            hasCustomPic = true;
            profilePicUrl = userCardData.getProfilePicUrl();
            uri = Uri.parse(userCardData.getProfilePicUrl());
        } else if (!UserUtils.isCurrentUser(userCardData.getUserName2())) {
            uri = Uri.parse(UserUtils.getDefaultAvatarUrl());
        }

        if (uri != null) {
            ImageUtils.loadUri(profilePic, uri);
        } else {
            ImageUtils.loadResource(profilePic, R.drawable.default_avatar);
        }
    }
}
