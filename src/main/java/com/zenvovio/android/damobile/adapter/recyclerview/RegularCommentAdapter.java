/*
 * Adapts a flat list of API comments. addItems turns each comment into a CommentItem and drops
 * hidden replies. Binding hides the controls for loading more sibling comments after the base
 * class has bound the row. Instances come from the nested Builder, since the constructor is
 * package-private.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zenvovio.android.damobile.stream.loader.APICommentsLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.util.threaditem.CommentItem;
import com.zenvovio.android.damobile.view.gom.comment.viewholder.CommentViewHolderBase;
import com.zenvovio.android.sdk.api.model.DVNTComment;

import java.util.List;

public class RegularCommentAdapter extends BaseCommentAdapter<DVNTComment> {
    RegularCommentAdapter(StreamLoader loader, CommentType type, String parentId, String threadId) {
        super(loader, type, parentId, threadId);
    }

    @Override
    public int addItems(List<DVNTComment> newItems) {
        // Counts only comments actually appended. For example, five comments that include two
        // hidden replies add three items and return 3, not newItems.size().
        int added = 0;
        for (DVNTComment comment : newItems) {
            if (!isHiddenReply(comment)) {
                // Every item in a batch gets the same flag: whether the stream had no more pages
                // when this batch was added.
                CommentItem item = new CommentItem(comment, !getStream().hasMore());
                items.add(item);
                added++;
            }
        }
        return added;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first, so hiding the sibling controls afterwards keeps them hidden
        // whatever it set.
        super.onBindItemViewHolder(holder, position);

        CommentViewHolderBase cVH = (CommentViewHolderBase) holder;
        cVH.loadMoreSiblingsTop.setVisibility(View.GONE);
        cVH.loadMoreSiblingsBottom.setVisibility(View.GONE);
    }

    public static class Builder {
        private APICommentsLoader loader;
        private String parentId;
        private String threadId;
        private CommentType type;

        public Builder setLoader(APICommentsLoader loader) {
            this.loader = loader;
            return this;
        }

        public Builder setType(CommentType type) {
            this.type = type;
            return this;
        }

        public Builder setParentId(String parentId) {
            this.parentId = parentId;
            return this;
        }

        public Builder setThreadId(String threadId) {
            this.threadId = threadId;
            return this;
        }

        /**
         * Any setter that was not called leaves its field null, and that null is passed to the
         * constructor as is.
         */
        public RegularCommentAdapter build() {
            return new RegularCommentAdapter(loader, type, parentId, threadId);
        }
    }
}
