package com.zenvovio.android.damobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APICommentsLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.view.LoadMoreSiblingsButton;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.sdk.api.model.DVNTComment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter for a comment thread (of a deviation, a profile or a status) shown in a ListView:
 * each comment is a row indented by its reply level, and a comment's replies are loaded below it
 * when it is opened. Subclasses decide which comments of the root stream become rows.
 */
public abstract class CommentStreamAdapter extends AbstractThreadedStreamAdapter {

    protected final String ownerUsername;
    protected final CommentType commentType;
    protected final String idOfTopLevelComment;
    /**
     * The reply level of each shown comment, by comment id.
     */
    protected final HashMap<String, Integer> indentLevels = new HashMap<>();
    /**
     * True while more comments beside the shown ones (siblings) are being read.
     */
    protected boolean isLoadingSiblings = false;
    /**
     * One shared placeholder row for the loading, empty and error states.
     */
    private final CommentState stateItem = new CommentState();

    public CommentStreamAdapter(Context context, StreamLoader streamLoader, String ownerUsername,
                                CommentType commentType, String idOfTopLevelComment) {
        super(context, streamLoader);
        this.ownerUsername = ownerUsername;
        this.commentType = commentType;
        this.idOfTopLevelComment = idOfTopLevelComment;
    }

    /**
     * The id of the comment the thread hangs from, or null for a whole thread.
     */
    public String getIdOfTopLevelComment() {
        return idOfTopLevelComment;
    }

    /**
     * Shows a comment just posted: a reply goes below its parent, anything else on top.
     */
    public void addNewComment(DVNTComment newComment) {
        remove(stateItem);
        Comment comment = new Comment(newComment, false);
        if (inStack(comment)) {
            return;
        }
        int index = 0;
        if (newComment.getParentId() != null) {
            for (int i = 0; i < getCount(); i++) {
                ThreadItem item = getItem(i);
                if (newComment.getParentId().equals(item.getId())) {
                    comment.setLevel(item.getLevel() + 1);
                    index = findHead(item) + 1;
                    break;
                }
            }
        }
        indentLevels.put(comment.getId(), comment.getLevel());
        insert(comment, index);
        notifyDataSetChanged();
    }

    /**
     * Called for each comment row as it is drawn; a subclass opens the rows it wants open.
     */
    protected void setItemOpenIfNecessary(ThreadItem item) {
    }

    @Override
    public void loadMore() {
        getRootStream().read(getContext(), new RootStreamLoadMoreNotifier(this));
    }

    @Override
    public void loadChild(int position) {
        ThreadItem item = getItem(position);
        if (item == null || item.isStateItem()) {
            return;
        }
        Stream<DVNTComment> replies = StreamCacher.get(new APICommentsLoader(commentType, ownerUsername, item.getId()));
        // Registered under the row's stream id before the read, so onChildStreamLoaded finds it
        childrenStreams.put(item.getStreamId(), replies);
        item.setOpen(true);
        replies.read(getContext(), new SubStreamLoadChildNotifier(this, position, item.getStreamId()), true);
    }

    @Override
    public void loadMoreChildren(int position) {
        ThreadItem item = getItem(position);
        if (item == null) {
            return;
        }
        // The row asking for more is a reply; its parent's stream reads the next page
        ThreadItem parent = item;
        for (int i = 0; i < getCount(); i++) {
            ThreadItem candidate = getItem(i);
            if (candidate.getId().equals(item.getParentId())) {
                parent = candidate;
                position = i;
                break;
            }
        }
        Stream replies = childrenStreams.get(parent.getStreamId());
        if (replies != null) {
            item.setShowMore(false);
            replies.read(getContext(), new SubStreamLoadChildNotifier(this, position, parent.getStreamId()));
        }
    }

    @Override
    public void onRootStreamLoading() {
        state.setState(ViewState.State.LOADING);
        remove(stateItem);
        add(stateItem);
        notifyDataSetChanged();
    }

    @Override
    public void onRootStreamLoaded() {
        isLoadingSiblings = false;
        state.setState(null);
        remove(stateItem);
    }

    @Override
    public void onRootStreamEmpty() {
        state.setState(ViewState.State.EMPTY);
        remove(stateItem);
        add(stateItem);
        notifyDataSetChanged();
    }

    @Override
    public void onRootStreamFailed(StreamLoader.ErrorType errorType, String error) {
        isLoadingSiblings = false;
        state.setState(ViewState.State.ERROR);
        Bundle bundle = new Bundle();
        // The error layout reads the error type and message from the state's bundle
        bundle.putSerializable("state_error", errorType);
        bundle.putString("state_msg", error);
        state.putBundle(ViewState.State.ERROR, bundle);
        remove(stateItem);
        add(stateItem);
        notifyDataSetChanged();
    }

    @Override
    public void onChildStreamLoading() {
    }

    @Override
    public void onChildStreamLoaded() {
    }

    @Override
    public void onChildStreamEmpty() {
    }

    @Override
    public void onChildStreamFailed(StreamLoader.ErrorType errorType, String error) {
    }

    @Override
    public void onChildStreamLoaded(String streamId, int position) {
        ThreadItem item = getItem(position);
        if (item == null || !streamId.equals(item.getStreamId())) {
            // Rows moved since the read started; find the parent row again by its stream id
            item = null;
            for (int i = 0; i < getCount(); i++) {
                if (streamId.equals(getItem(i).getStreamId())) {
                    item = getItem(i);
                    break;
                }
            }
        }
        Stream<DVNTComment> replies = childrenStreams.get(streamId);
        if (item == null || replies == null) {
            return;
        }

        // Replies go below the parent and the replies it already shows
        Integer head = findHead(item);
        unsetShowMore(item.getId());
        ArrayList<DVNTComment> loaded = replies.getItems();
        Comment last = null;
        for (DVNTComment reply : loaded) {
            Comment comment = new Comment(reply, false);
            comment.setLevel(item.getLevel() + 1);
            if (!inStack(comment)) {
                indentLevels.put(comment.getId(), comment.getLevel());
                insert(comment, ++head);
                last = comment;
            }
        }
        // The last reply offers the next page while the parent's stream has more
        if (last != null && replies.hasMore() && !replies.isClosed()) {
            last.setShowMore(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThreadItem item = getItem(position);
        if (item.isStateItem()) {
            Activity activity = (Activity) getContext();
            if (state.getState() == ViewState.State.LOADING) {
                return ViewState.Helper.getLoadingView(activity, convertView, parent);
            } else if (state.getState() == ViewState.State.EMPTY) {
                return ViewState.Helper.getEmptyView(activity, convertView, parent, state);
            } else if (state.getState() == ViewState.State.ERROR) {
                return ViewState.Helper.getErrorView(activity, convertView, parent, state);
            }
            return new LinearLayout(getContext());
        }

        View row = convertView;
        // A recycled state layout is tagged with its state, not a holder
        if (row == null || !(row.getTag() instanceof CommentViewHolder)) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.comment_stream_item, parent, false);
            row.setTag(new CommentViewHolder(row));
        }
        final CommentViewHolder holder = (CommentViewHolder) row.getTag();
        final Comment comment = (Comment) item;
        DVNTComment model = comment.getModel();

        setItemOpenIfNecessary(comment);

        int indent = getContext().getResources().getDimensionPixelSize(R.dimen.comment_stream_indent);
        holder.container.setPadding(indent * comment.getLevel(), holder.container.getPaddingTop(),
                holder.container.getPaddingRight(), holder.container.getPaddingBottom());
        holder.author.setText(model.getUser() != null ? model.getUser().getUserName() : null);
        holder.date.setText(model.getSubmissionDate());
        holder.body.setText(model.getBody() != null ? Html.fromHtml(model.getBody()) : null);

        // Replies: a closed row with replies offers them, an open one closes them again
        if (comment.getChildCount() > 0) {
            holder.replies.setVisibility(View.VISIBLE);
            holder.replies.setText(getContext().getResources().getQuantityString(
                    comment.isOpen() ? R.plurals.comment_stream_hide_replies : R.plurals.comment_stream_show_replies,
                    comment.getChildCount(), comment.getChildCount()));
            final int rowPosition = position;
            holder.replies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (comment.isOpen()) {
                        closeChild(rowPosition);
                    } else {
                        loadChild(rowPosition);
                    }
                }
            });
        } else {
            holder.replies.setVisibility(View.GONE);
        }

        // More replies of the same parent
        if (comment.showMore) {
            holder.loadMoreSiblingsBottom.setVisibility(View.VISIBLE);
            final int rowPosition = position;
            holder.loadMoreSiblingsBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.loadMoreSiblingsBottom.showLoading();
                    loadMoreChildren(rowPosition);
                }
            });
        } else {
            holder.loadMoreSiblingsBottom.setVisibility(View.GONE);
        }
        holder.loadMoreSiblingsTop.setVisibility(View.GONE);

        return row;
    }

    /**
     * The views of one comment row.
     */
    public static class CommentViewHolder {
        final View container;
        final TextView author;
        final TextView date;
        final TextView body;
        final TextView replies;
        public final LoadMoreSiblingsButton loadMoreSiblingsTop;
        public final LoadMoreSiblingsButton loadMoreSiblingsBottom;

        CommentViewHolder(View row) {
            container = row.findViewById(R.id.comment_stream_container);
            author = (TextView) row.findViewById(R.id.comment_stream_author);
            date = (TextView) row.findViewById(R.id.comment_stream_date);
            body = (TextView) row.findViewById(R.id.comment_stream_body);
            replies = (TextView) row.findViewById(R.id.comment_stream_replies);
            loadMoreSiblingsTop = (LoadMoreSiblingsButton) row.findViewById(R.id.comment_stream_more_top);
            loadMoreSiblingsBottom = (LoadMoreSiblingsButton) row.findViewById(R.id.comment_stream_more_bottom);
        }

        /**
         * The row's background, or none for null.
         */
        public void setContainerBg(Drawable background) {
            container.setBackground(background);
        }
    }

    /**
     * A comment row; its id is the comment's id and its replies are read into the stream named by
     * getStreamId.
     */
    public static class Comment implements ThreadItem<DVNTComment> {
        protected final DVNTComment model;
        protected final boolean hasMore;
        protected Integer level;
        protected boolean isOpen = false;
        protected boolean showMore = false;

        public Comment(DVNTComment model, boolean hasMore) {
            this.model = model;
            this.hasMore = hasMore;
            this.level = model != null ? model.getLevel() : 0;
        }

        @Override
        public String getId() {
            return model.getCommentId();
        }

        @Override
        public String getParentId() {
            return model.getParentId();
        }

        @Override
        public String getThreadBranchId() {
            return model.getParentId();
        }

        @Override
        public Boolean hasMore() {
            return hasMore;
        }

        @Override
        public Boolean isOpen() {
            return isOpen;
        }

        @Override
        public void setOpen(Boolean open) {
            isOpen = open;
        }

        @Override
        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        @Override
        public String getStreamId() {
            return "comment_replies_" + getId();
        }

        @Override
        public boolean isStateItem() {
            return false;
        }

        @Override
        public void setShowMore(boolean showMore) {
            this.showMore = showMore;
        }

        @Override
        public Integer getChildCount() {
            return model.getRepliesCount();
        }

        @Override
        public DVNTComment getModel() {
            return model;
        }
    }

    /**
     * The placeholder row for the loading, empty and error states.
     */
    static class CommentState extends Comment {
        CommentState() {
            super(emptyComment(), false);
        }

        private static DVNTComment emptyComment() {
            DVNTComment comment = new DVNTComment();
            comment.setCommentId("comment_stream_state");
            return comment;
        }

        @Override
        public boolean isStateItem() {
            return true;
        }
    }
}
