/*
 * Shows one comment in context: a parent comment followed by its thread of replies, loaded page by
 * page from a stream of DVNTCommentContextResponse objects. notifyNewItems passes the stream's
 * items to addItems, which reads a single response from the top or bottom end depending on
 * loadingTop. addItems turns the parent and thread into CommentItems, skips ids already shown, and
 * either inserts them under the parent or appends them. Binding highlights the focus comment,
 * announces it on the bus, and shows the "more siblings" loaders. Clicking a loader sets
 * loadingTop before reading the stream, which tells the next addItems where to place rows.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnLoadedFocusedComment;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.util.threaditem.CommentItem;
import com.zenvovio.android.damobile.view.NewParentCommentListener;
import com.zenvovio.android.damobile.view.gom.comment.viewholder.CommentViewHolderBase;
import com.zenvovio.android.damobile.view.gom.comment.viewholder.RegularCommentViewHolder;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTCommentContextResponse;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.datoolkit.logger.DVNTLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContextualCommentAdapter extends BaseCommentAdapter<DVNTCommentContextResponse> {

    private Stream.Notifiable notifiable;
    private NewParentCommentListener parentListener;

    private boolean skipThread;
    /**
     * Ids of every comment already placed in items, so overlapping pages never add duplicate rows;
     * emptied by reset.
     */
    private HashSet<String> loadedCommentIds = new HashSet<>();

    /**
     * Lets the first addItems call take both hasLess and hasMore from one response, since later
     * calls refresh only one end.
     */
    private boolean firstLoad = true;
    /**
     * Ensures the parent is marked read on its first bind only.
     */
    private boolean focusApplied = false;

    private boolean hasLess, hasMore;
    /**
     * Set by the sibling click handlers just before the stream read, and read by addItems to pick
     * the response end and the insert position.
     */
    private boolean loadingTop;

    private String focusCommentId;
    /**
     * Parent from the most recently processed response, or null when that response had none.
     */
    private DVNTComment parentComment;

    ContextualCommentAdapter(StreamLoader loader, String focusCommentId,
                             NewParentCommentListener parentListener, Stream.Notifiable notifiable, boolean skipThread,
                             CommentType type, String sourceId, String sourceType) {
        super(loader, type, sourceId, sourceType);

        this.focusCommentId = focusCommentId;
        this.notifiable = notifiable;
        this.parentListener = parentListener;
        this.skipThread = skipThread;

        if (focusCommentId != null) {
            StreamCacher.remove(loader);
        }
    }

    @Override
    public void notifyNewItems() {
        if (stream != null && loadedCount < stream.size() &&
                (items != null)) {

            // addItems receives the whole stream list but uses only its first or last response.
            int added = addItems(stream.getItems());

            try {
                // A full refresh is used because loading upward inserts rows above existing ones;
                // if the call throws, it is posted to run later instead.
                notifyDataSetChanged();
            } catch (Exception ex) {
                new Handler().post(() -> ContextualCommentAdapter.this.notifyDataSetChanged());
            }

            // loadedCount counts stream responses while itemCount counts rows; one response can
            // yield many rows, so both are kept.
            this.loadedCount = stream.size();
            this.itemCount += added;
        }
    }

    @Override
    public int addItems(List<DVNTCommentContextResponse> list) {

        ArrayList<DVNTComment> comments = new ArrayList<>();

        DVNTCommentContextResponse rootResponse;

        // Loading upward reads list index 0 and refreshes only hasLess; loading downward reads the
        // last element and refreshes only hasMore.
        if (loadingTop) {
            rootResponse = list.get(0);
            hasLess = rootResponse.getHasLess();
        } else {
            rootResponse = list.get(list.size() - 1);
            hasMore = rootResponse.getHasMore();
        }

        if (firstLoad) {
            hasLess = rootResponse.getHasLess();
            hasMore = rootResponse.getHasMore();
            firstLoad = false;
        }

        // The listener is told about every new parent, including null.
        parentComment = rootResponse.getContext().getParent();
        parentListener.onParentCommentSelected(parentComment);

        if (parentComment != null) {
            parentComment.setLevel(0);
            comments.add(parentComment);
        }

        // Replies sit one level below the parent (parent level 0, replies level 1) and take its id
        // as their parent id; with no parent they are level 0.
        if (!skipThread) {
            for (DVNTComment comment : rootResponse.getThread()) {
                if (parentComment != null) {
                    comment.setParentId(parentComment.getCommentId());
                    comment.setLevel(parentComment.getLevel() + 1);
                } else {
                    comment.setLevel(0);
                }
                comments.add(comment);
            }
        }

        int added = 0;
        // Upward inserts start just under the parent row. For example, if the parent is already
        // shown and replies A and B arrive, the parent is skipped as a duplicate, A goes to index
        // 1 and B to index 2, ahead of the older rows.
        int topIndex = parentComment != null ? 1 : 0;

        for (DVNTComment comment : comments) {

            CommentItem item = new CommentItem(comment, !stream.isClosed());

            // The parent has been shown since the first load, so it is normally skipped here on
            // later pages.
            if (loadedCommentIds.contains(item.getId())) {
                continue;
            }

            item.setDisplayedReplies(comment.getLevel());

            if (loadingTop) {
                // the parent comment will always be first in this list, so we can add them in the right order
                // from index 1 (from 0 without a parent).
                items.add(topIndex++, item);
            } else {
                items.add(item);
            }


            loadedCommentIds.add(item.getId());

            // Only rows that were really inserted are counted; notifyNewItems adds this total to
            // itemCount.
            ++added;
        }

        return added;
    }

    @Override
    protected void onCommentBound(CommentItem commentItem) {
        // Marks the parent read only once per adapter, because focusApplied is never cleared; when
        // the thread is skipped, this never happens.
        if (!skipThread && !focusApplied &&
                parentComment != null &&
                commentItem.getId().equals(parentComment.getCommentId())) {

            commentItem.setRead(true);
            focusApplied = true;
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);

        // We cast the holder to our base class as all types have the siblings loader view.
        CommentViewHolderBase commentHolder = (CommentViewHolderBase) holder;

        DVNTComment comment = items.get(position).getComment();

        if (commentHolder instanceof RegularCommentViewHolder) {
            View commentHighlight = ((RegularCommentViewHolder) commentHolder).commentHighlight;

            // The bus event is posted on every bind of the focus row, so a rebind sends it again.
            if (focusCommentId != null && comment.getCommentId().equals(focusCommentId)) {
                DVNTLog.debug("focus", "found comment!");

                commentHighlight.setVisibility(View.VISIBLE);

                BusStation.getBus().post(new BusStation$OnLoadedFocusedComment(comment));
            } else {
                // Holders are recycled, so a non-focus row has to clear a highlight left over from
                // an earlier bind.
                commentHighlight.setVisibility(View.INVISIBLE);
            }
        }

        // Clears any spinner left from an earlier click; the refresh after new items rebinds every
        // row, which stops the loading indicator.
        commentHolder.loadMoreSiblingsTop.hideLoading();
        commentHolder.loadMoreSiblingsBottom.hideLoading();

        if (shouldShowTopSiblings(position)) {
            commentHolder.loadMoreSiblingsTop.setVisibility(View.VISIBLE);
            commentHolder.loadMoreSiblingsTop.setOnClickListener((v) -> loadPreviousSiblings(commentHolder, v));
        } else {
            commentHolder.loadMoreSiblingsTop.setVisibility(View.GONE);
        }

        if (shouldShowBottomSiblings(position)) {
            commentHolder.loadMoreSiblingsBottom.setVisibility(View.VISIBLE);
            commentHolder.loadMoreSiblingsBottom.setOnClickListener((v) -> loadNextSiblings(commentHolder, v));
        } else {
            commentHolder.loadMoreSiblingsBottom.setVisibility(View.GONE);
        }
    }

    private void loadPreviousSiblings(CommentViewHolderBase holder, View v) {
        holder.loadMoreSiblingsTop.showLoading();

        loadingTop = true;
        // loadingTop must be set before the read so that the resulting addItems places the rows at
        // the right end.
        loadSiblings(v.getContext());
    }

    private void loadNextSiblings(CommentViewHolderBase holder, View v) {
        holder.loadMoreSiblingsBottom.showLoading();

        loadingTop = false;
        loadSiblings(v.getContext());
    }

    /**
     * Null until the first page is added, or when the latest page had no parent.
     */
    public String getParentCommentId() {
        return parentComment != null ? parentComment.getCommentId() : null;
    }

    @Override
    public void reset() {
        super.reset();
        // Without this, every reloaded comment would be skipped as already shown.
        loadedCommentIds.clear();
    }

    private boolean shouldShowBottomSiblings(int position) {
        // The bottom loader appears only on the last content row, for example position 9 of 10,
        // and only while the server reports more.
        return hasMore && position == getStreamItemCount() - 1;
    }

    private boolean shouldShowTopSiblings(int position) {

        // the top loader sits right below the parent comment if there is one, otherwise on the first item.
        return (parentComment != null && hasLess && position == 1) ||
                (parentComment == null && hasLess && position == 0);
    }

    private void loadSiblings(Context context) {
        // The read is skipped when the context is dead; otherwise the last argument tells the
        // stream which direction to load.
        if (!DVNTContextUtils.isContextDead(context)) {
            // loads above or below the current comments depending on loadingTop
            getStream().read(context, notifiable, false, loadingTop);
        }
    }

}
