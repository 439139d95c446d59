/*
 * Shows a comment thread built around one context response. Each load takes the newest or oldest
 * page from the root stream, puts its parent comment at level 0 and, unless in parent mode, the
 * thread comments one level below it. The direction comes from which load-more row was tapped:
 * getView sets backwards and calls loadMoreSiblings, and onRootStreamLoadedMore then inserts a
 * backward page at the top, below the parent, or appends a forward page. The hasMore and hasLess
 * flags from the responses decide where those rows appear, and the comment named by
 * notificationCommentId is highlighted.
 */
package com.zenvovio.android.damobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.view.NewParentCommentListener;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTCommentContextResponse;

import java.util.ArrayList;

public class ContextualCommentStreamAdapter extends CommentStreamAdapter {

    /**
     * Whether a later page exists; taken from the last response after a forward load.
     */
    private boolean hasMore;
    /**
     * Whether an earlier page exists; taken from the first response after a backward load.
     */
    private boolean hasLess;
    /**
     * Stays true until the first response is handled, so that response sets both paging flags.
     */
    private boolean initialLoad = true;
    /**
     * Direction of the next load. A button sets it before loadMoreSiblings, and
     * onRootStreamLoadedMore reads it to pick the response and the insertion point.
     */
    private boolean backwards;
    private DVNTComment parent;
    /**
     * Makes sure the parent row is opened at most once.
     */
    private boolean isParentItemSetToOpen;
    private String notificationCommentId;
    private NewParentCommentListener newParentListener;
    private boolean isParentMode;

    public ContextualCommentStreamAdapter(Context context, String notificationCommentId,
            NewParentCommentListener newParentListener, boolean isParentMode,
            StreamLoader streamLoader, CommentType commentType, String idOfTopLevelComment, String ownerUsername) {
        super(context, streamLoader, ownerUsername, commentType, idOfTopLevelComment);
        this.isParentItemSetToOpen = false;
        this.notificationCommentId = notificationCommentId;
        this.newParentListener = newParentListener;
        this.isParentMode = isParentMode;
        state.setEmptyMessageRes(R.string.empty_state_comments);
        // When opened for a notified comment, the cached stream for this loader is removed, so its
        // context is not served from an earlier cached state.
        if (notificationCommentId != null) {
            StreamCacher.remove(streamLoader);
        }
    }

    private void loadMoreSiblings() {
        isLoadingSiblings = true;
        // The current backwards flag is passed as the read direction, and the notifier calls back
        // into onRootStreamLoadedMore.
        getRootStream().read(getContext(), new AbstractThreadedStreamAdapter.RootStreamLoadMoreNotifier(this), false, backwards);
    }

    public String getIdOfTopLevelComment() {
        // Returns the parent from the latest response, or null before the first load or when the
        // response has no parent.
        return parent != null ? parent.getCommentId() : null;
    }

    @Override
    public void onRootStreamLoadedMore() {
        // A pending refresh drops every row and indent level before the new items are added.
        if (refresh) {
            indentLevels.clear();
            clear();
            refresh = false;
        }

        boolean changed = false;
        ArrayList<DVNTComment> newItems = new ArrayList<DVNTComment>();

        DVNTCommentContextResponse newItem;
        // A backward read puts its page at index 0 and a forward read puts it at the end, so only
        // the flag for that direction is updated.
        if (backwards) {
            newItem = (DVNTCommentContextResponse) getRootStream().getItems().get(0);
            hasLess = newItem.getHasLess();
        } else {
            newItem = (DVNTCommentContextResponse) getRootStream().getItems().get(
                    getRootStream().getItems().size() - 1);
            hasMore = newItem.getHasMore();
        }

        if (initialLoad) {
            hasLess = newItem.getHasLess();
            hasMore = newItem.getHasMore();
            initialLoad = false;
        }

        // The listener is told on every load, even when the parent is null.
        parent = newItem.getContext().getParent();

        newParentListener.onParentCommentSelected(parent);

        if (parent != null) {
            parent.setLevel(0);
            newItems.add(parent);
        }

        // In parent mode only the parent row is shown, without thread comments.
        if (!isParentMode) {
            for (DVNTComment comment : newItem.getThread()) {
                if (parent != null) {
                    comment.setParentId(parent.getCommentId());
                    // Children sit at parent level plus one, which is 1. Without a parent they are
                    // top-level at 0.
                    comment.setLevel(parent.getLevel() + 1);
                } else {
                    comment.setLevel(0);
                }
                newItems.add(comment);
            }
        }

        // Counts rows inserted by this backward load, so the batch keeps its order. Example with
        // rows P A B and batch P X Y: P is already in the stack and is skipped without counting, X
        // goes to index 1 and Y to 2, giving P X Y A B.
        int backwardsInserted = 0;
        for (DVNTComment item : newItems) {
            Comment comment = new Comment(item, !getRootStream().isClosed());
            comment.setLevel(item.getLevel());
            if (!inStack(comment)) {
                if (backwards) {
                    if (parent != null) {
                        // The parent must stay at row 0, so earlier siblings go in just below it
                        // starting at index 1, keeping their order.
                        insert(comment, 1 + backwardsInserted++);
                    } else {
                        insert(comment, backwardsInserted++);
                    }
                } else {
                    add(comment);
                }
                changed = true;
            }
        }

        // The list is refreshed only when at least one new row was added.
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retView = super.getView(position, convertView, parent);

        if (retView.getTag() != null && retView.getTag() instanceof CommentViewHolder) {
            final CommentViewHolder holder = (CommentViewHolder) retView.getTag();
            final ThreadItem item = getItem(position);
            final DVNTComment model = (DVNTComment) item.getModel();

            // Recycled rows must have any earlier highlight cleared, so every other row gets a
            // null background.
            if (notificationCommentId != null && model.getCommentId().equals(notificationCommentId)) {
                holder.setContainerBg(getContext().getResources().getDrawable(R.drawable.comment_highlight));
            } else {
                holder.setContainerBg(null);
            }

            // Spinners are hidden on every bind, so a reused view does not show a load that
            // belongs to another row.
            holder.loadMoreSiblingsTop.hideLoading();
            holder.loadMoreSiblingsBottom.hideLoading();

            if (shouldShowTopLoadMoreComments(position)) {
                holder.loadMoreSiblingsTop.setVisibility(View.VISIBLE);
                holder.loadMoreSiblingsTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.loadMoreSiblingsTop.showLoading();
                        backwards = true;
                        loadMoreSiblings();
                    }
                });
            } else {
                holder.loadMoreSiblingsTop.setVisibility(View.GONE);
            }

            if (shouldShowBottomLoadMoreComments(position)) {
                holder.loadMoreSiblingsBottom.setVisibility(View.VISIBLE);
                holder.loadMoreSiblingsBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.loadMoreSiblingsBottom.showLoading();
                        backwards = false;
                        loadMoreSiblings();
                    }
                });
            } else {
                holder.loadMoreSiblingsBottom.setVisibility(View.GONE);
            }
        }

        return retView;
    }

    @Override
    protected void setItemOpenIfNecessary(ThreadItem item) {
        // Opens only the row whose id matches the current parent, and only when thread comments
        // are shown.
        if (!isParentMode && !isParentItemSetToOpen && parent != null && item.getId().equals(parent.getCommentId())) {
            item.setOpen(true);
            isParentItemSetToOpen = true;
        }
    }

    private boolean shouldShowBottomLoadMoreComments(int position) {
        // The later-page button sits only on the last row, and only while hasMore is true.
        return hasMore && position == (this.getCount() - 1);
    }

    private boolean shouldShowTopLoadMoreComments(int position) {
        // The earlier-page button goes on row 1 when the parent holds row 0, otherwise on row 0,
        // and only while hasLess is true.
        return ((parent != null && hasLess && position == 1) || (parent == null && hasLess && position == 0));
    }

}
