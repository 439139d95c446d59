/*
 * Shows one user status full screen, with its author header, share button, posted time and a
 * CommentsLayout that uses the status body as its header. The status comes either from the
 * "status_info" argument or, when "statusid" is set, from a DVNTAsyncAPI fetch whose
 * StatusLoadListener stores it and calls onFavouriteChanged. Between onStart and onStop the
 * fragment is registered on the BusStation bus, where focused-comment events set a reply floating
 * button. Posted comments are inserted into the comments layout, and fave or unfave process
 * actions update the DAFaveView with the matching tag. The bound views are nulled in
 * onDestroyView, and callbacks check mainLayout or statusView for that.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnCommentPostedEvent;
import com.zenvovio.android.damobile.util.BusStation$OnLoadedFocusedComment;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.util.CommentUtils$OnClickOpenCommentListener;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.damobile.util.FloatingButtonDescription;
import com.zenvovio.android.damobile.util.ProcessListener;
import com.zenvovio.android.damobile.util.ProcessType;
import com.zenvovio.android.damobile.util.StatusViewHelper;
import com.zenvovio.android.damobile.view.CommentsLayout;
import com.zenvovio.android.damobile.view.CommentsLayout.InstanceBuilder;
import com.zenvovio.android.damobile.view.DAFaveView;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.damobile.view.ewok.StatusEwok;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;

public class StatusFullViewFragment
    extends HomeFullViewFragment
    implements ProcessListener {

    @Bind(R.id.status_view) View statusView;
    @Bind(R.id.loading) View loading;

    @Bind(R.id.main_layout) FrameLayout mainLayout;
    @Bind(R.id.status_user_avatar) SimpleDraweeView avatar;
    @Bind(R.id.status_user_name) TextView username;
    @Bind(R.id.tv_posted_time) TextView postedTime;
    @Bind(R.id.iv_status_share) ImageView shareButton;

    /**
     * Set from the arguments or by StatusLoadListener; read by onFavouriteChanged and by the
     * focused-comment handler.
     */
    DVNTUserStatus status;
    private boolean usernameClickEnabled;

    /**
     * Id of the comment to focus when the screen is opened from a notification; read from the
     * arguments in onCreateView and set to null by ClearCommentClickListener.
     */
    String notificationCommentId;
    /**
     * Stays null until onFavouriteChanged has run with a status, so comments posted before then
     * are not inserted.
     */
    CommentsLayout commentsLayout;

    /**
     * Replaces the floating button with a Reply action aimed at the focused comment of this
     * status; it requires status to be set when the event arrives.
     */
    @Subscribe
    public void onLoadedFocusedComment(BusStation$OnLoadedFocusedComment event) {
        floatingButton = new FloatingButtonDescription(
            getString(R.string.reply),
            new CommentUtils$OnClickOpenCommentListener(
                event.getComment(),
                status.getStatusId(),
                CommentType.STATUS_COMMENT
            )
        );
        setupFloatingButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        notificationCommentId = getArguments().getString("notification_comment_id");
        usernameClickEnabled = getArguments().getBoolean("username_click_enabled");

        View v = inflater.inflate(R.layout.fragment_status, container, false);
        ButterKnife.bind(this, v);

        // A non-null "statusid" takes precedence: the status is fetched and "status_info" is not
        // read.
        String statusId = getArguments().getString("statusid", null);
        if (statusId != null) {
            loadStatus(statusId);
        } else {
            status = (DVNTUserStatus) getArguments().getSerializable("status_info");
            // With neither argument, status stays null and onFavouriteChanged does nothing,
            // leaving the bare layout.
            onFavouriteChanged();
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only while started means bus events reach onLoadedFocusedComment only
        // between onStart and onStop.
        BusStation.getBus().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop stops event delivery before the parent's stop handling
        // runs.
        BusStation.getBus().unregister(this);
        super.onStop();
    }

    /**
     * Passed to the CommentsLayout only when a notification comment id exists.
     */
    View.OnClickListener clearCommentListener = new ClearCommentClickListener(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onCommentPosted(BusStation$OnCommentPostedEvent event) {
        super.onCommentPosted(event);
        // The posted comment travels in the event's bundle under "comment_posted".
        DVNTComment comment = (DVNTComment) event.getBundle().getSerializable("comment_posted");
        if (commentsLayout != null) {
            commentsLayout.insertComment(comment);
        }
    }

    @Override
    public void onProcessAction(ProcessType menuType, String tag) {
        // mainLayout is null after unbind, so a process action that arrives late is ignored.
        if (mainLayout == null) {
            return;
        }

        View view = mainLayout.findViewWithTag(tag);

        // Only a DAFaveView carrying the given tag reacts, and only to PROCESS_FAV or
        // PROCESS_UNFAVE; any other process type leaves it unchanged.
        if (view != null && view instanceof DAFaveView) {
            if (ProcessType.PROCESS_FAV.equals(menuType)) {
                ((DAFaveView) view).setFaveVisible(true, true);
            } else if (ProcessType.PROCESS_UNFAVE.equals(menuType)) {
                ((DAFaveView) view).setFaveVisible(false, true);
            }
        }
    }

    /**
     * Builds the status screen from status: an ewok body with this fragment as its menu listener,
     * so its process actions return to onProcessAction, plus the author avatar and name, the share
     * button, the posted time and a CommentsLayout added to mainLayout. Nothing happens while
     * status is null.
     */
    final void onFavouriteChanged() {
        if (status != null) {
            StatusEwok statusEwok = EwokFactory.createForStatus(status);
            StatusViewHelper.bindUserWithLinks(getActivity(), status.getAuthor(), avatar, username, usernameClickEnabled);
            statusEwok.setMenuListener(this);

            // This local statusView shadows the bound field; it is the ewok body used as the
            // comments header, not the bound status_view.
            View statusView = statusEwok.createBody(getActivity());

            // The share text is only revealed for shared statuses whose body contains the view and
            // has text.
            if (status.isShare()) {
                TextView shareText = (TextView) ButterKnife.findById(statusView, R.id.share_text);
                if (shareText != null && shareText.getText() != null) {
                    shareText.setVisibility(View.VISIBLE);
                }
            }

            View.OnClickListener shareClickListener = StatusViewHelper.getShareClickListener(getActivity(), status);

            // A null listener from StatusViewHelper means this status offers no share action, so
            // the button is hidden instead.
            if (shareClickListener == null) {
                shareButton.setVisibility(View.GONE);
            } else {
                shareButton.setOnClickListener(shareClickListener);
            }

            String formattedTimeAgo = DAFormatUtils.formatTimeAgoShort(getActivity(), status.getTime());

            // The time is only replaced when formatting returned a string that differs from the
            // raw time; otherwise postedTime keeps its layout text.
            if (formattedTimeAgo != null && !formattedTimeAgo.equals(status.getTime())) {
                postedTime.setText(formattedTimeAgo);
            }

            CommentsLayout.InstanceBuilder builder =
                new CommentsLayout.InstanceBuilder()
                    .setType(CommentType.STATUS_COMMENT)
                    .setId(status.getStatusId())
                    .setTitle(status.getAuthor().getUserName())
                    .setHeaderView(statusView);

            // When opened from a notification, the layout gets the comment as its context id and
            // the listener that clears the id.
            if (notificationCommentId != null) {
                builder.setContextId(notificationCommentId)
                    .setClickListener(clearCommentListener);
            }

            commentsLayout = builder.build(getActivity());
            mainLayout.addView(commentsLayout);
        }
    }

    /**
     * Hides status_view and shows the loading view; StatusLoadListener swaps them back once a
     * status arrives.
     */
    private void loadStatus(String statusId) {
        statusView.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);

        DVNTAsyncAPI.getStatus(statusId).call(getActivity(), new StatusLoadListener(this));
    }

    /**
     * Clearing the id affects only later reads of the field, such as the null check in a later
     * onFavouriteChanged call.
     */
    static class ClearCommentClickListener implements View.OnClickListener {
        final StatusFullViewFragment fragment;

        ClearCommentClickListener(StatusFullViewFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onClick(final View v) {
            this.fragment.notificationCommentId = null;
        }
    }

    /**
     * Receives the status fetch result for the fragment it was created with. Both outcomes first
     * check that the activity is still alive, since the response can arrive after it is gone.
     */
    static class StatusLoadListener extends DVNTAsyncRequestListener {
        final StatusFullViewFragment fragment;

        StatusLoadListener(StatusFullViewFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object status) {
            updateStatus((DVNTUserStatus) status);
        }

        public void updateStatus(DVNTUserStatus statusToShow) {
            if (DVNTContextUtils.isContextDead(this.fragment.getActivity())) {
                return;
            }

            // A null result is ignored, which leaves the loading view showing.
            if (statusToShow != null) {
                // A deleted status is reported with a short toast and the screen is left instead
                // of being rendered.
                if (statusToShow.isDeleted()) {
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.status_has_been_deleted), Toast.LENGTH_SHORT).show();
                    this.fragment.getActivity().onBackPressed();
                } else if (this.fragment.statusView != null) {
                    this.fragment.statusView.setVisibility(View.VISIBLE);
                    this.fragment.loading.setVisibility(View.GONE);

                    // status is set before onFavouriteChanged because that method reads it from
                    // the field.
                    this.fragment.status = statusToShow;
                    this.fragment.onFavouriteChanged();
                }
            }
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            if (DVNTContextUtils.isContextDead(this.fragment.getActivity())) {
                return;
            }

            // On failure the user sees a short toast and the screen closes, since there is no
            // status to show.
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.failed_to_load_status), Toast.LENGTH_SHORT).show();
            this.fragment.getActivity().onBackPressed();
        }
    }
}
