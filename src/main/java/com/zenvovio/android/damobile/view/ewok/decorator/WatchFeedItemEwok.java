package com.zenvovio.android.damobile.view.ewok.decorator;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.damobile.util.FeedItemType;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.damobile.util.ProcessListener;
import com.zenvovio.android.damobile.util.UserDisplay;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.sdk.api.model.DVNTFeedItem;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A base class for home stream decorator ewoks
 */
public abstract class WatchFeedItemEwok {

    /**
     * Null until setMenuListener is called. Subclasses pass its current value to the menus they
     * build, so later changes do not reach menus already built.
     */
    protected ProcessListener menuListener;

    public void setMenuListener(ProcessListener listener) {
        this.menuListener = listener;
    }

    /**
     * The header is hidden when there is no feed item, no user, or an unrecognised member type.
     * Otherwise every header view is expected to exist under rootView.
     */
    protected void bindFeedItemHeader(final Activity context, final View rootView, DVNTFeedItem feedItem) {
        final MemberType type;

        if (feedItem == null || feedItem.getUser() == null) {
            rootView.findViewById(R.id.item_header_wrapper).setVisibility(View.GONE);
        } else if ((type = MemberType.fromName(feedItem.getUser().getType())) == null) {
            Log.e("WatchFeedItemEwok", "Found unhandled member type");
            rootView.findViewById(R.id.item_header_wrapper).setVisibility(View.GONE);
        } else {
            final SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(R.id.watch_item_avatar);
            final SimpleDraweeView groupAvatar = (SimpleDraweeView) rootView.findViewById(R.id.watch_item_avatar_group);
            Uri avatarUri = Uri.parse(feedItem.getUser().getUserIconURL());

            // load avatars
            if (type.getGroupFlag()) {
                ImageUtils.loadUri(groupAvatar, avatarUri);

                avatar.setVisibility(View.GONE);
                groupAvatar.setVisibility(View.VISIBLE);
            } else {
                ImageUtils.loadUri(avatar, avatarUri);

                avatar.setVisibility(View.VISIBLE);
                groupAvatar.setVisibility(View.GONE);
            }

            // user avatar click listener
            final String username = feedItem.getUser().getUserName();
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Group avatars are shown in the other view, so this check keeps groups from
                    // opening a user profile.
                    if (!type.getGroupFlag()) {
                        UserUtils.openUserProfile(context, username);
                    }
                }
            });

            TextView name = (TextView) rootView.findViewById(R.id.watch_item_username);
            name.setText(UserDisplay.getUserDisplay(context, feedItem.getUser()));

            // name click listener
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name shares the avatar's action, so tapping a group's name does nothing.
                    avatar.performClick();
                }
            });

            final TextView watchType = ((TextView) rootView.findViewById(R.id.watch_item_type));

            FeedItemType feedItemType = FeedItemType.fromString(feedItem.getType());

            // Submissions with more than one deviation get the plural label.
            if (feedItemType == FeedItemType.DEVIATION_SUBMITTED && feedItem.getDeviations().size() > 1) {
                watchType.setText(context.getString(R.string.FeedItemType_deviationSubmittedMulti));
            } else {
                watchType.setText(context.getString(feedItemType.getResId()));
            }

            TextView timeView = ((TextView) rootView.findViewById(R.id.watch_item_time));
            String timeStr = DAFormatUtils.formatTimeAgoShort(context, feedItem.getTime());

            // The time is hidden when formatting gives nothing or just returns the raw time string
            // unchanged.
            if (timeStr == null || timeStr.equals(feedItem.getTime())) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(timeStr);
            }
        }
    }


    public abstract void populateView(Activity context, ViewGroup parent, ViewGroup container, boolean alreadyPopulated);
}
