/*
 * An empty-state panel for the watch and manage pages. It has a title, a message and a "find
 * people to watch" action. The constructor picks its text, text sizes and top padding from the
 * State passed in, and these are fixed once built. A click on the action goes to the optional
 * listener if one was set; otherwise the view replaces the current fragment with the watch
 * recommendation screen.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.fragment.WatchRecoFragment;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.OnWatchRecoClickListener;
import com.zenvovio.android.damobile.util.ScreenFlowManager;

public class WatchPageEmptyStateView extends FrameLayout {

    @Bind(R.id.watch_page_empty_message_title) TextView emptyTitle;

    @Bind(R.id.watch_page_empty_message) TextView emptyMessage;


    public WatchPageEmptyStateView(Context context, WatchPageEmptyStateView$State state) {
        super(context);

        // The panel fills the parent's width, and its height follows its content.
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        LayoutInflater.from(context).inflate(R.layout.watch_page_empty_state, this, true);

        ButterKnife.bind(this);

        // Only MANAGE_PAGE changes this. The other states end up with a top padding of 0.
        int topPadding = 0;
        Resources resources = context.getResources();
        switch (state) {
            case WATCH_PAGE_ZERO_WATCHER:
                // Sizes are in sp, so they scale with the user's font setting.
                emptyTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                emptyMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

                emptyTitle.setText(resources.getString(R.string.watch_page_empty_watch_title));
                emptyMessage.setText(resources.getString(R.string.watch_page_empty_watch_desc));

                break;
            case WATCH_PAGE:
                emptyMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

                // The watch page shows only the message, in a smaller size, with no title.
                emptyTitle.setVisibility(View.GONE);
                emptyMessage.setText(resources.getString(R.string.watch_page_empty_zero_message));
                break;
            case MANAGE_PAGE:
                // 40 dp is converted to pixels for the current screen density.
                topPadding = Graphics.dpToPx(context, 40);

                emptyTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                emptyMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

                emptyTitle.setText(resources.getString(R.string.manage_watchers_empty_title));
                emptyMessage.setText(resources.getString(R.string.manage_watchers_empty_desc));

                break;
        }
        // Only the top padding is replaced. The left, right and bottom padding keep their current
        // values.
        setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());
    }


    /**
     * This is optional. When it is null, onWatchRecoClick falls back to navigating by itself.
     */
    private OnWatchRecoClickListener recoClickListener;

    public void setOnWatchRecoClickListener(OnWatchRecoClickListener listener) {
        this.recoClickListener = listener;
    }

    @OnClick(R.id.watch_page_find_people_to_watch)
    public void onWatchRecoClick() {
        if (recoClickListener != null) {
            recoClickListener.onWatchRecoClick();
        } else {
            // The fallback casts the view's context to Activity, so the view must have been
            // created with an Activity context.
            ScreenFlowManager.replaceFragment(
                    (Activity) getContext(),
                    new WatchRecoFragment(),
                    HomeActivity.StartPage.HOME_WATCH_RECOMMENDATION.getTag());
        }
    }


}
