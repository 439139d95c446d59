/*
 * Builds the views for a user status: a full card with header, share button, comment count and
 * scrolling body, and a compact row used when the status is shown as a repost inside another item.
 * populateView, createLayout and createRepostView all build the body through createBody, which
 * renders the status text and, through bindRepost, nests the first reposted item as a view made by
 * another RepostEwok. bindHeader chooses the header source by whether a feed item was given. The
 * visible flag is read only when the comment count is clicked.
 */
package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.StatusFullViewFragment;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.damobile.util.FeedItemType;
import com.zenvovio.android.damobile.util.PlaceholderUtil;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.StatusViewHelper;
import com.zenvovio.android.damobile.util.markup.MarkupHelper;
import com.zenvovio.android.damobile.view.MaxHeightScrollView;
import com.zenvovio.android.damobile.view.ewok.decorator.WatchFeedItemEwok;
import com.zenvovio.android.sdk.api.model.DVNTFeedItem;
import com.zenvovio.android.sdk.api.model.DVNTRepostItem;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvovio.android.damobile.fragment.StatusFullViewFragment$InstanceBuilder;

public class StatusEwok extends WatchFeedItemEwok implements Ewok, RepostEwok {
    /**
     * Set only by the feed-item constructor; when non-null, bindHeader takes the header from it
     * instead of from the status.
     */
    DVNTFeedItem feedItem;
    DVNTUserStatus status;
    /**
     * When true, bindRepost skips the repost section even when the status is a share.
     */
    boolean embedded;

    /**
     * Passed as the username-click setting of the full status view; it is read at click time, so
     * setVisible also affects listeners already attached.
     */
    boolean visible = true;

    public StatusEwok(DVNTFeedItem feedItem) {
        this.feedItem = feedItem;
        this.status = feedItem.getStatus();
        embedded = false;
    }

    /**
     * Leaves feedItem null, so the header is built from the status author and time.
     */
    public StatusEwok(final DVNTUserStatus status) {
        this.status = status;
        embedded = false;
    }

    public StatusEwok(final DVNTUserStatus status, final boolean embedded) {
        this.status = status;
        this.embedded = embedded;
    }

    @Override
    public View createView(Activity activity, ViewGroup parent) {
        return createLayout(activity, parent, 0, 0);
    }

    public View createLayout(Activity activity, ViewGroup parent, int defaultType, int cellPadding) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Not attached to parent here; the caller adds the returned view itself.
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.ewok_status, parent, false);
        populateView(activity, parent, linearLayout, true);
        bindHeader(activity, linearLayout);
        return linearLayout;
    }

    @Override
    public void populateView(final Activity activity, ViewGroup parent, ViewGroup container, boolean reuse) {
        // With reuse false the container is emptied and a fresh status layout is added as its
        // child, so the subtree lookups below find the new views.
        if (!reuse) {
            container.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container.addView((LinearLayout) inflater.inflate(R.layout.ewok_status, parent, false));
        }

        bindHeader(activity, container);

        final View shareButton = ButterKnife.findById(container, R.id.status_share);
        View.OnClickListener onClickListener = StatusViewHelper.getShareClickListener(activity, status);
        // A null listener means the status cannot be shared; INVISIBLE rather than GONE keeps the
        // button's space, so the row does not shift.
        if (onClickListener == null) {
            shareButton.setVisibility(View.INVISIBLE);
            shareButton.setOnClickListener(null);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(onClickListener);
        }

        TextView statusComments = ((TextView) ButterKnife.findById(container, R.id.status_comments));
        Integer commentCount = status.getCommentsCount();
        // A null count clears the comment text.
        if (commentCount != null) {
            statusComments.setText(String.valueOf(commentCount));
        } else {
            statusComments.setText("");
        }
        statusComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment tag includes the status id, e.g. a status id of 42 gives
                // "status_full_view42", so each status gets its own tag.
                StatusFullViewFragment fragment = (StatusFullViewFragment) new StatusFullViewFragment$InstanceBuilder()
                        .withUsernameClickEnabled(StatusEwok.this.visible)
                        .withStatus(status).build();
                ScreenFlowManager.replaceFragment(activity, fragment, "status_full_view" + status.getStatusId());
            }
        });

        MaxHeightScrollView maxHeightScrollView = (MaxHeightScrollView) ButterKnife.findById(container, R.id.torpedo_scroll);
        maxHeightScrollView.setMaxHeight((int) activity.getResources().getDimension(R.dimen.status_scroll_max_height));
        // Clearing first means repeated populate calls replace the body instead of adding a second
        // one.
        maxHeightScrollView.removeAllViews();
        View body = createBody(activity);
        maxHeightScrollView.addView(body);
    }

    @Override
    public View createRepostView(Activity activity) {
        // add status detail
        if (status == null) return null;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A deleted status is replaced by the same placeholder that createBody uses for a missing
        // body.
        if (status.isDeleted()) {
            return PlaceholderUtil.createPlaceholder(inflater, R.string.deleted_status);
        }

        int resId = R.layout.row_status;
        // Inflated with a null root because the caller, such as bindRepost, adds the row to its
        // own container.
        LinearLayout layout = (LinearLayout) inflater.inflate(resId, null, false);

        SimpleDraweeView avatar = ButterKnife.findById(layout, R.id.avatar);

        TextView user = ButterKnife.findById(layout, R.id.username);
        {
            StatusViewHelper.bindUser(activity, status.getAuthor(), avatar, user);
        }

        TextView time = ButterKnife.findById(layout, R.id.text_time);
        {
            String timeAgoShort = status.getTime();
            String formattedTime = DAFormatUtils.formatTimeAgoShort(activity, timeAgoShort);
            // Time text is set only when formatting produced a different, non-null string;
            // otherwise the layout's own text stays.
            if (formattedTime != null && !formattedTime.equals(timeAgoShort)) {
                time.setText(formattedTime);
            }
        }

        FrameLayout body = ButterKnife.findById(layout, R.id.body);

        body.addView(createBody(activity));
        return layout;
    }

    /**
     * Three cases: a feed item supplies the header; with no status the header is hidden; otherwise
     * the author avatar and name, the status type label and the relative time are bound from the
     * status.
     */
    private void bindHeader(Activity activity, ViewGroup parent) {
        if (feedItem != null) {
            bindFeedItemHeader(activity, parent, feedItem);
        } else if (status == null) {
            parent.findViewById(R.id.watch_feed_item_header).setVisibility(View.GONE);
        } else {
            SimpleDraweeView avatar = (SimpleDraweeView) parent.findViewById(R.id.watch_feed_avatar);
            TextView user = (TextView) parent.findViewById(R.id.watch_feed_user_name);
            StatusViewHelper.bindUser(activity, status.getAuthor(), avatar, user);

            TextView type = (TextView) parent.findViewById(R.id.watch_feed_watch_type);
            type.setText(activity.getString(FeedItemType.STATUS.getResId()));

            TextView time = (TextView) parent.findViewById(R.id.watch_feed_time);
            String timeAgoShort = DAFormatUtils.formatTimeAgoShort(activity, status.getTime());
            // The time is shown only when formatting succeeded and changed the raw value; if
            // formatTimeAgoShort returns the input unchanged, the time view is hidden rather than
            // showing the raw timestamp.
            if (timeAgoShort != null && !timeAgoShort.equals(status.getTime())) {
                time.setVisibility(View.VISIBLE);
                time.setText(timeAgoShort);
            } else {
                time.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a fresh body on each call: the status text or a deleted placeholder, then the repost
     * section. It reads status without a null check, so it needs a non-null status.
     */
    public View createBody(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.ewok_status_body, null, false);

        LinearLayout container = ButterKnife.findById(linearLayout, R.id.container);

        // A null body is treated as deleted content and shows the deleted-status placeholder.
        boolean hasBody = status.getBody() != null;
        if (hasBody) {
            // The body is HTML; it is rendered as markup in one text view.
            TextView bodyView = new TextView(activity);
            MarkupHelper.setMarkupText(activity, status.getBody(), bodyView, false);
            container.addView(bodyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            container.addView(
                    PlaceholderUtil.createPlaceholder(inflater, R.string.deleted_status),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ViewGroup repost = ButterKnife.findById(linearLayout, R.id.repost_container);
        bindRepost(activity, repost);

        return linearLayout;
    }

    /**
     * Starts empty and hidden, so a reused body never keeps an old repost. Only non-embedded
     * shares with at least one repost item show anything, and only the first item is used. The
     * section becomes visible only if the factory returns an ewok and that ewok produces a view.
     */
    private void bindRepost(Activity activity, ViewGroup repost) {
        repost.removeAllViews();
        repost.setVisibility(View.GONE);
        if (!embedded && status.isShare()) {
            DVNTRepostItem.List items = status.getRepostItems();
            if (items != null && !items.isEmpty()) {
                // menuListener is handed on to the nested ewok.
                RepostEwok ewok = EwokFactory.createForRepost(items.get(0), menuListener);
                if (ewok != null) {
                    View view = ewok.createRepostView(activity);
                    if (view != null) {
                        repost.addView(view);
                        repost.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
