package com.zenvovio.android.damobile.view.gom.decorator;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.damobile.util.UserDisplay;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.WatchReco;
import com.zenvovio.android.damobile.util.WatchRecoUpdateListener;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.api.model.DVNTWatchRecommendationItem;

/**
 * Wraps an item with a watch recommendation row: avatar, name, watch button and dismiss.
 */
public class WatchRecoDecoratorGom implements DecoratorGom {
    @Override
    public Class<WatchReco> getDataClass() {
        return WatchReco.class;
    }

    @Override
    public void bind(Context context, DecoratorViewHolder holder, Object data) {
        bindWatchReco(context, (WatchRecoDecoratorViewHolder) holder, (WatchReco) data);
    }

    @Override
    public DecoratorViewHolder createViewHolder(Context parent, ViewGroup container, RecyclerView.ViewHolder wrappedHolder) {
        return inflateViewHolder(parent, container, wrappedHolder);
    }

    public WatchRecoDecoratorViewHolder inflateViewHolder(Context parent, ViewGroup container, RecyclerView.ViewHolder wrappedHolder) {
        View v = LayoutInflater.from(parent).inflate(R.layout.list_item_watch_reco, container, false);
        // Appended as the last child of item_container, unlike the bottom bar decorator, which
        // inserts at index 0.
        ButterKnife.<FrameLayout>findById(v, R.id.item_container).addView(wrappedHolder.itemView);

        return new WatchRecoDecoratorViewHolder(wrappedHolder, v);
    }

    public void bindWatchReco(Context context, WatchRecoDecoratorViewHolder holder, WatchReco reco) {
        final DVNTWatchRecommendationItem recommendationItem = reco.getRecommendation();
        // This is the same user as recommendationItem.getUser().
        final DVNTUser user = reco.getRecommendation().getUser();
        final String userName = user.getUserName();
        final MemberType memberType = MemberType.fromName(user.getType());
        final String iconUrl = user.getUserIconURL();

        final WatchRecoUpdateListener listener = reco.getRecoListener();

        final int position = reco.getPosition();

        // A null watch flag counts as not watching.
        final boolean isWatching = user.getIsWatching() == null ? false : user.getIsWatching();

        holder.watchButton.setUser(userName, memberType, isWatching);
        // The lambdas capture values at bind time. A click reports the opposite of the isWatching
        // seen then, so the row must be rebound for later clicks to toggle back.
        holder.watchButton.setWatchClickListener((View view) -> onWatchClick(listener, isWatching, recommendationItem, view));

        holder.userName.setText(UserDisplay.getUserDisplay(context, user));
        holder.userName.setOnClickListener((View view) -> openUserProfile(context, userName, view));

        ImageUtils.loadUriIntoView(context, holder.avatar, Uri.parse(iconUrl));
        // Tapping the avatar runs the user name's click listener, so both open the same profile.
        holder.avatar.setOnClickListener((View view) -> clickUserName(holder, view));

        // Already watched users can't be dismissed
        final int dismissVisibility = isWatching ? View.GONE : View.VISIBLE;
        holder.dismiss.setVisibility(dismissVisibility);
        // The position passed on dismiss is the one the reco held when this row was bound.
        holder.dismiss.setOnClickListener((View view) -> onDismissClick(listener, recommendationItem, position, view));
    }

    private static void onWatchClick(WatchRecoUpdateListener listener, boolean isWatching, DVNTWatchRecommendationItem item, View view) {
        listener.onRecoStateChanged(!isWatching, item);
    }

    private static void openUserProfile(Context context, String userName, View view) {
        // The context must be an Activity, or this cast throws ClassCastException.
        UserUtils.openUserProfile((Activity) context, userName);
    }

    static void clickUserName(WatchRecoDecoratorViewHolder holder, View view) {
        holder.userName.performClick();
    }

    private static void onDismissClick(WatchRecoUpdateListener listener, DVNTWatchRecommendationItem item, int position, View view) {
        // Uses the clicked view's context, not the one given to bind.
        listener.onRecoUpdated(view.getContext(), item, position);
    }
}
