/*
 * A comment list, built through InstanceBuilder, that runs in one of two modes. In regular mode,
 * APICommentsLoader feeds a whole thread with paging and refresh; in contextual mode,
 * APICommentContextLoader feeds a view focused on one parent comment. The mode follows
 * parentCommentId, and the go-up and close buttons switch between modes by running the whole setup
 * again. Each switch posts a LOST state on the BusStation bus. The contextual adapter reports the
 * selected parent back through onParentCommentSelected, which shows or hides the close button.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.adapter.recyclerview.BaseCommentAdapter;
import com.zenvovio.android.damobile.adapter.recyclerview.ContextualCommentAdapter;
import com.zenvovio.android.damobile.adapter.recyclerview.RegularCommentAdapter;
import com.zenvovio.android.damobile.stream.loader.APICommentContextLoader;
import com.zenvovio.android.damobile.stream.loader.APICommentsLoader;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.damobile.util.BusStation$OnChangedCommentContext;
import com.zenvovio.android.damobile.adapter.recyclerview.ContextualCommentAdapter$Builder;

public class CommentsLayout extends DAStateRecyclerView implements NewParentCommentListener {


    /**
     * Type, id and title are required and checked in build. contextId is optional, and when
     * present it makes the layout contextual.
     */
    public static class InstanceBuilder {

        CommentType type;
        String id;
        String contextId;
        String title;
        View headerView;
        OnClickListener clickListener;
        boolean separatorEnabled = false;

        public InstanceBuilder setType(CommentType type) {
            this.type = type;
            return this;
        }

        public InstanceBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public InstanceBuilder setContextId(String contextId) {
            this.contextId = contextId;
            return this;
        }

        public InstanceBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public InstanceBuilder setHeaderView(View headerView) {
            this.headerView = headerView;
            return this;
        }

        public InstanceBuilder setSeparatorEnabled(boolean separatorEnabled) {
            this.separatorEnabled = separatorEnabled;
            return this;
        }

        public InstanceBuilder setClickListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * The view is created before the null check, so a missing field throws only after
         * construction. parentCommentId must be set before setup, because setup reads the field
         * rather than its argument to choose the mode. The title is passed to setup as threadId.
         */
        public CommentsLayout build(Context context) {
            CommentsLayout v = new CommentsLayout(context);
            if (type == null || id == null || title == null)
                throw new RuntimeException("some of the comments layout builder fields are null");

            v.parentCommentId = contextId;
            v.contextListener = clickListener;
            v.setup(context, type, id, contextId, title, headerView, separatorEnabled);
            return v;
        }
    }

    public enum CommentContextState {
        LOST,
        AWAY,
        FOCUSED
    }

    BaseCommentAdapter commentAdapter;
    OnClickListener contextListener;
    /**
     * Assigned only when a contextual setup runs, and checked for null in onParentCommentSelected.
     */
    View contextCloseView;
    String parentCommentId;

    CommentsLayout(Context context) {
        super(context);
    }


    /**
     * Builds the adapter, background, header and footer, and scroll behaviour for the current
     * mode. It runs from build and again from resetContext and restoreContext, and each run
     * creates a new adapter.
     */
    private void setup(final Context context, final CommentType type, final String id, final String parentCommentId, final String threadId, final View headerView, final boolean separatorEnabled) {
        if (type != CommentType.PROFILE_COMMENT) {
            // Every type except PROFILE_COMMENT turns significant scrolling off here. For
            // PROFILE_COMMENT the setting is left as it was.
            setSignificantScrollEnabled(false);
        }

        final boolean isContextual = this.parentCommentId != null;

        ViewState.Helper.setStateFor(viewState, threadId,
                context.getString(2131230881),
                context.getString(2131230879));

        if (isContextual) {
            // The contextual adapter is given this layout as its parent listener, which is how
            // onParentCommentSelected gets called.
            commentAdapter = new ContextualCommentAdapter$Builder()
                    .setLoader(new APICommentContextLoader(parentCommentId))
                    .setNotifiable(this)
                    .setFocusCommentId(this.parentCommentId)
                    .setParentListener(this)
                    .setSkipThread(false)
                    .setType(type).setSourceId(id).setSourceType(threadId).build();
        } else {
            commentAdapter = new RegularCommentAdapter.Builder()
                    .setLoader(new APICommentsLoader(type, id, null))
                    .setType(type).setParentId(id).setThreadId(threadId).build();
        }

        setAdapter(commentAdapter);

        int backgroundColor = getResources().getColor(2131558417);
        if (headerView != null) {
            // transparent background when a header view is shown
            backgroundColor = 0;
            addHeaderView(headerView);
        }
        setBackgroundColor(backgroundColor);

        // The footer separator is a plain full-width View whose height comes from a dimension
        // resource.
        if (separatorEnabled) {
            View separator = new View(context);
            separator.setLayoutParams(new
                    ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(2131361936)));

            addFooterView(separator);
        }

        if (isContextual) {
            // Contextual header: go-up leaves context mode entirely, while close returns to the
            // parent held by the current contextual adapter.
            View inflate = LayoutInflater.from(getContext()).inflate(2130968697, this, false);
            View closeButton = inflate.findViewById(R.id.button_go_up);
            contextCloseView = inflate.findViewById(R.id.button_close);
            closeButton.setOnClickListener(v -> resetContext(context, type, id, threadId, headerView, separatorEnabled, v));
            contextCloseView.setOnClickListener(v -> restoreContext(context, type, id, threadId, headerView, separatorEnabled, v));
            addHeaderView(inflate);
        } else {

            View inflate = LayoutInflater.from(context).inflate(2130968617, this, false);
            // When a header view sits above it, the open-comments block gets 15dp horizontal and
            // 20dp vertical padding, converted to pixels.
            if (headerView != null) {
                int paddingH = Graphics.dpToPx(context, 15);
                int paddingV = Graphics.dpToPx(context, 20);
                inflate.setPadding(paddingH, paddingV, paddingH, paddingV);
            }
            Button openComments = (Button) inflate.findViewById(R.id.button_open_comments);
            openComments.setOnClickListener(v -> openComments(type, id, v));
            addHeaderView(inflate);
        }

        // Only regular mode loads more comments while scrolling and supports refresh. Contextual
        // mode clears the refresh listener.
        if (isContextual) {
            setOnRefreshListener(null);
        } else {
            setEndlessScrollListener(getResources().getInteger(2131492877));
            enableRefresh();
        }
    }

    /**
     * Posts LOST and clears parentCommentId before setup, so that setup sees no context. It then
     * notifies the click listener from the builder and rebuilds in regular mode.
     */
    final void resetContext(Context context, CommentType type, String id, String threadId, View headerView, boolean separatorEnabled, View v) {
        BusStation.getBus().post(new BusStation$OnChangedCommentContext(CommentsLayout.CommentContextState.LOST));
        this.parentCommentId = null;
        if (contextListener != null) {
            contextListener.onClick(v);
        }
        setup(context, type, id, null, threadId, headerView, separatorEnabled);
    }

    /**
     * Takes the parent id from the current contextual adapter and rebuilds focused on it. If the
     * adapter is not contextual or has no parent id, only the LOST event is posted and nothing is
     * rebuilt.
     */
    private void restoreContext(Context context, CommentType type, String id, String threadId, View headerView, boolean separatorEnabled, View v) {
        BusStation.getBus().post(new BusStation$OnChangedCommentContext(CommentsLayout.CommentContextState.LOST));
        String commentId = null;
        if (commentAdapter != null && commentAdapter instanceof ContextualCommentAdapter) {
            commentId = ((ContextualCommentAdapter) commentAdapter).getParentCommentId();
        }
        if (commentId != null) {
            this.parentCommentId = commentId;
            setup(context, type, id, commentId, threadId, headerView, separatorEnabled);
        }
    }

    /**
     * The clicked view's context must be a HomeActivity; any other context makes the cast throw
     * ClassCastException.
     */
    static void openComments(CommentType type, String id, View v) {
        NavigationUtils.openComments(((HomeActivity) v.getContext()), type, id);
    }

    @Override
    public void onParentCommentSelected(DVNTComment parentComment) {
        // The close button is visible only when the selected comment has a parent id. INVISIBLE
        // keeps its space in the header.
        if (contextCloseView != null) {
            if (parentComment != null && parentComment.getParentId() != null) {
                contextCloseView.setVisibility(View.VISIBLE);
            } else {
                contextCloseView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Does nothing before setup has created an adapter. Otherwise the comment goes to whichever
     * adapter the current mode uses.
     */
    public void insertComment(DVNTComment comment) {
        if (commentAdapter != null) {
            commentAdapter.addComment(getContext(), comment);
        }
    }
}
