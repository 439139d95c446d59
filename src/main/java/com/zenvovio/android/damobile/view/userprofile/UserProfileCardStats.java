/*
 * Shows a user's five profile counters. The constructor inflates the layout and binds the views by
 * id. bind passes each count from UserCardData through formatCount into its text view.
 */
package com.zenvovio.android.damobile.view.userprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAFormatUtils;

public class UserProfileCardStats extends FrameLayout implements UserProfileCardBase {
    @Bind(R.id.num_deviations)
    TextView numDeviations;
    @Bind(R.id.num_comments)
    TextView numComments;
    @Bind(R.id.num_pageviews)
    TextView numPageviews;
    @Bind(R.id.num_favs)
    TextView numFavs;
    @Bind(R.id.num_watchers)
    TextView numWatchers;

    public UserProfileCardStats(Context context) {
        super(context);
        // Inflating with attachToRoot true makes the layout's views children of this view, so
        // ButterKnife.bind can find them on the next line.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2130968793, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(UserCardData data) {
        numDeviations.setText(formatCount(data.getDeviationCount()));
        numComments.setText(formatCount(data.getCommentCount()));
        numPageviews.setText(formatCount(data.getProfileViews()));
        numFavs.setText(formatCount(data.getFavouriteCount()));
        numWatchers.setText(formatCount(data.getWatchers2()));
    }

    /**
     * A missing count shows "0" instead of reaching the Integer unboxing in
     * DAFormatUtils.formatCount. Every other value uses that shared format.
     */
    private String formatCount(Integer count) {
        return count == null ? "0" : DAFormatUtils.formatCount(count);
    }
}
