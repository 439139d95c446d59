/*
 * Shows a flat list of comments and their threaded replies in a RecyclerView, with each row's
 * layout and binding taken from the comment gom GomFactory picks for that comment. Tapping a row's
 * right column either collapses a thread that is already read or loads its replies. Replies come
 * through a child stream registered in childStreams under the parent's stream id. When that stream
 * reports items, onChildItemLoaded inserts only the new comments directly after the parent and
 * marks the parent read. addComment puts a new top-level comment at index 0, and for a reply it
 * reloads the parent's replies. The loadingChildren flag is set by reloadChildren and cleared by
 * the load and error callbacks; it decides whether inserted replies keep the parent's depth or go
 * one level deeper.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APICommentsLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.util.CommentUtils;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.threaditem.ChildStreamNotifiable;
import com.zenvovio.android.damobile.util.threaditem.CommentItem;
import com.zenvovio.android.damobile.view.gom.GomFactory;
import com.zenvovio.android.damobile.view.gom.GomType;
import com.zenvovio.android.damobile.view.gom.comment.CommentGom;
import com.zenvovio.android.damobile.view.gom.comment.viewholder.CommentViewHolderBase;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseCommentAdapter<STREAM_ITEM> extends ThreadedItemsAdapter<STREAM_ITEM, DVNTComment, CommentItem> {

    /**
     * Maps a thread key to the reply depth stored when its thread is toggled. The gom takes a
     * row's depth from the item itself (getDisplayedReplies).
     */
    protected final HashMap<String, Integer> pageOffsets = new HashMap<>();

    /**
     * Passed to CommentUtils.isCommentOwner in isHiddenReply.
     */
    private String sourceId;
    /**
     * Together with commentType, builds the APICommentsLoader for each parent's replies and is
     * passed to NavigationUtils.openComments.
     */
    String itemId;
    CommentType commentType;

    public BaseCommentAdapter(StreamLoader<STREAM_ITEM> streamLoader, CommentType commentType, String itemId, String sourceId) {
        super(StreamCacher.get(streamLoader));
        this.sourceId = sourceId;
        this.commentType = commentType;
        this.itemId = itemId;
        pageOffsets.clear();
    }

    @Override
    protected int getContentItemViewType(int position) {
        CommentItem commentItem = items.get(position);
        DVNTComment comment = commentItem.getComment();

        CommentGom gom = GomFactory.getCommentGom(comment);
        // The view type is the gom type's ordinal. onCreateItemViewHolder turns it back with
        // GomType.fromOrdinal, so both sides must use the same enum.
        return gom.getType().ordinal();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return GomType.getGomForOrdinal(viewType).createViewHolder(parent.getContext(), parent);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding stops when the view's context is dead, and the holder keeps whatever it showed
        // before.
        if (DVNTContextUtils.isContextDead(holder.itemView.getContext()))
            return;

        CommentViewHolderBase viewHolder = (CommentViewHolderBase) holder;
        CommentItem commentItem = items.get(position);

        // getText holds the stream id of the item this holder last showed, set just below. When
        // the holder is recycled and that item's child stream is closed, the stream is dropped
        // from childStreams before the holder takes its new item.
        if (viewHolder.getText() != null && childStreams.get(viewHolder.getText()) != null && childStreams.get(viewHolder.getText()).isClosed()) {
            childStreams.remove(viewHolder.getText());
        }
        viewHolder.setText(commentItem.getStreamId());

        CommentGom gom = GomFactory.getCommentGom(commentItem.getComment());
        // The hook runs before the gom binds, so a subclass can change the item before it is
        // drawn.
        onCommentBound(commentItem);
        gom.bindViewHolder(holder.itemView.getContext(), commentItem, viewHolder);

        // Only comments without a hidden marker get a tap listener that opens the comments screen.
        if (commentItem.getComment() != null && commentItem.getComment().getHidden() == null) {
            viewHolder.itemView.setOnClickListener(v -> NavigationUtils.openComments((HomeActivity) v.getContext(), commentType, itemId, commentItem));
        }

        viewHolder.commentRightCol.setOnClickListener(v -> {
            if (commentItem.isRead()) {
                // A read thread collapses. Its current depth is stored under the thread key first.
                pageOffsets.put(commentItem.getThreadKey(), commentItem.getDisplayedReplies());
                collapseThread(commentItem, position);
                // If the direct refresh throws, for instance during a layout pass, it is posted
                // through a Handler on the current thread's looper to run later. Every refresh
                // below uses the same fallback.
                try {
                    notifyDataSetChanged();
                } catch (Exception e) {
                    new Handler().post(() -> notifyDataSetChanged());
                }
            } else {
                // An unread thread stores a depth one deeper than its own and loads its replies
                // with invalidate set to true. The progress bar is looked up inside the tapped
                // column and is shown only if it exists there.
                pageOffsets.put(commentItem.getThreadKey(), commentItem.getDisplayedReplies() + 1);
                loadChildren(v.getContext(), commentItem, position, true);
                ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.toolbar_progress);
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }
        });

        // Load more reads the already registered child stream again, without invalidating it.
        viewHolder.commentLoadMoreButton.setOnClickListener(v -> {
            reloadChildren(v.getContext(), commentItem, position);
            viewHolder.commentLoadMoreButton.showLoading();
        });
    }

    /**
     * Each call registers a fresh child stream for the parent's id under the parent's stream id,
     * replacing any earlier entry. The notifiable is given this adapter and the same key, parent
     * and position that onChildItemLoaded takes.
     */
    public void loadChildren(Context context, CommentItem parentItem, int position, boolean invalidate) {
        if (DVNTContextUtils.isContextDead(context))
            return;

        Stream<DVNTComment> childStream = StreamCacher.get(new APICommentsLoader(commentType, itemId, parentItem.getId()));
        childStreams.put(parentItem.getStreamId(), childStream);
        childStream.read(context, new ChildStreamNotifiable(this, parentItem.getStreamId(), parentItem, position), invalidate);
    }

    /**
     * Empty hook for subclasses, called from onBindItemViewHolder for each bound item.
     */
    protected void onCommentBound(CommentItem commentItem) {
    }

    /**
     * Setting loadingChildren makes insertComments give the new replies the parent's depth instead
     * of one more. If no stream is registered for the key, nothing is read, and the flag stays set
     * until a callback clears it.
     */
    public void reloadChildren(Context context, CommentItem parentItem, int position) {
        loadingChildren = true;
        String key = parentItem.getStreamId();
        Stream<DVNTComment> childStream = childStreams.get(key);
        if (childStream != null)
            childStream.read(context, new ChildStreamNotifiable(this, key, parentItem, position), false);
    }

    /**
     * Sets subThreadExpanded to false on every item whose parent id equals parentId. A null
     * parentId matches no item, because items without a parent are skipped.
     */
    public void clearHiddenForParent(String parentId) {
        for (CommentItem commentItem : items) {
            if (commentItem.getParentId() != null && commentItem.getParentId().equals(parentId)) {
                commentItem.setSubThreadExpanded(false);
            }
        }
    }

    private boolean loadingChildren = false;

    @Override
    public void onChildItemLoaded(String key, CommentItem parent_item, int parent_position) {
        if (childStreams == null || childStreams.isEmpty())
            return;

        Stream<DVNTComment> childStream = childStreams.get(key);
        if (childStream == null) {
            return;
        }

        // Only the comments added since the previous load of this child stream are inserted
        int from = (childPositions.containsKey(key) ? childPositions.get(key) : 0);
        int to = childStream.size();
        childPositions.put(key, to);

        List<DVNTComment> newComments = childStream.getItems().subList(from, to);

        if (newComments.isEmpty())
            return;

        int insertPosition = findItemIndex(parent_item, parent_position);
        // Clears the expanded flag on the items that share the parent's own parent.
        clearHiddenForParent(parent_item.getParentId());
        insertComments(childStream, newComments, parent_item, insertPosition);
        parent_item.setRead(true);
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            new Handler().post(() -> notifyDataSetChanged());
        }
        loadingChildren = false;
    }

    /**
     * Each reply is inserted after the previous one, starting right after the parent. Example:
     * with the parent at index 4 and three comments, they land at 5, 6 and 7, and itemCount grows
     * by 3. A reply under a top-level parent (null parent id) takes the parent's id as its thread
     * key; deeper replies inherit the parent's thread key.
     */
    private void insertComments(Stream<DVNTComment> childStream, List<DVNTComment> newComments, CommentItem parent_item, int insertPosition) {
        for (DVNTComment comment : newComments) {
            // The second argument is true while the child stream is still open.
            CommentItem item = new CommentItem(comment, !childStream.isClosed());
            if (parent_item.getParentId() == null)
                item.setThreadKey(parent_item.getId());
            else
                item.setThreadKey(parent_item.getThreadKey());
            if (loadingChildren)
                item.setDisplayedReplies(parent_item.getDisplayedReplies());
            else
                item.setDisplayedReplies(parent_item.getDisplayedReplies() + 1);
            insertPosition++;
            itemCount++;
            items.add(insertPosition, item);
        }
        // After the loop, insertPosition indexes the last inserted reply. That reply is marked
        // expanded only if it reports itself top-level.
        CommentItem next_item = items.get(insertPosition);
        if (next_item.getTopLevel())
            next_item.setSubThreadExpanded(true);
    }

    @Override
    public void onItemLoaded(CommentItem parent_item, int parent_position) {
        // The toast uses the application context. If that context is dead, the method returns
        // early, and loadingChildren stays set.
        Context context = DAMobileApplication.getAppContext();
        if (DVNTContextUtils.isContextDead(context))
            return;
        Toast.makeText(context, R.string.reply_comment_success, Toast.LENGTH_SHORT).show();
        loadingChildren = false;
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            new Handler().post(() -> notifyDataSetChanged());
        }
    }

    @Override
    public void onItemError(CommentItem commentItem, int args, StreamLoader.ErrorType error_type, String errorMessage) {
        Context context = DAMobileApplication.getAppContext();
        if (DVNTContextUtils.isContextDead(context))
            return;
        Toast.makeText(context, R.string.reply_comment_error, Toast.LENGTH_SHORT).show();
        loadingChildren = false;
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            new Handler().post(() -> notifyDataSetChanged());
        }
    }

    /**
     * Example: a hidden comment with no replies, viewed by someone other than its owner, gives
     * true. It gives false if the comment has replies, or if a user is signed in and owns it.
     */
    protected boolean isHiddenReply(DVNTComment comment) {
        return comment.getHidden() != null && !(UserUtils.currentUsername != null && CommentUtils.isCommentOwner(comment, sourceId)) && comment.getRepliesCount() == 0;
    }

    @Override
    public void reset() {
        super.reset();
        // The stored thread depths are dropped along with the base state.
        pageOffsets.clear();
    }

    /**
     * Clears the state view first. For a reply, the rows are scanned for the first item whose id
     * equals the comment's parent id, and only that match is handled. If no parent is found, only
     * the refresh runs.
     */
    public void addComment(Context context, DVNTComment comment) {
        setStateView(null);
        if (comment.getParentId() != null) {
            for (int i = 0; i < getStreamItemCount(); i++) {
                CommentItem item = items.get(i);
                if (item != null && item.getId() != null && item.getId().equals(comment.getParentId())) {
                    if (!item.isRead()) {
                        // For an unread parent, the reply count is raised locally before its
                        // replies are loaded.
                        item.getComment().setRepliesCount(item.getRepliesCount() + 1);
                        loadChildren(context, item, i, true);
                    } else {
                        // For a read parent, its whole collected subtree is removed first,
                        // together with each removed item's child stream. The parent is then
                        // marked unread and reloaded, so the new reply arrives with the rest.
                        ArrayList<CommentItem> subThreadItems = new ArrayList<>();
                        collectChildren(subThreadItems, item.getId());
                        for (CommentItem subThreadItem : subThreadItems) {
                            childStreams.remove(subThreadItem.getStreamId());
                            items.remove(subThreadItem);
                            itemCount--;
                        }
                        item.setRead(false);
                        loadChildren(context, item, i, true);
                    }
                    break;
                }
            }

            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                new Handler().post(() -> notifyDataSetChanged());
            }
        } else {
            // A top-level comment becomes its own thread key at depth 0 and goes to index 0. Only
            // that insertion is notified, and a full refresh is the fallback.
            CommentItem commentItem = new CommentItem(comment, false);
            commentItem.setThreadKey(comment.getCommentId());
            commentItem.setDisplayedReplies(0);
            items.add(0, commentItem);
            itemCount++;
            try {
                notifyItemInserted(0);
            } catch (Exception e) {
                new Handler().post(() -> notifyDataSetChanged());
            }
        }
    }

}
