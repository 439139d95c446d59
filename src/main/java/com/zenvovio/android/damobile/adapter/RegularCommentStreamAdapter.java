/*
 * Shows a flat comment list. Each time the root stream loads, every stream item is wrapped as a
 * Comment and appended unless it is already present. Unlike the contextual adapter, it uses no
 * parent row, highlighting or sibling paging.
 */
package com.zenvovio.android.damobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.sdk.api.model.DVNTComment;

import java.util.ArrayList;

public class RegularCommentStreamAdapter extends CommentStreamAdapter {

    public RegularCommentStreamAdapter(Context context, StreamLoader streamLoader, CommentType commentType,
            String idOfTopLevelComment, String ownerUsername) {
        super(context, streamLoader, ownerUsername, commentType, idOfTopLevelComment);
        state.setEmptyMessageRes(R.string.empty_state_comments);
    }

    @Override
    public void onRootStreamLoadedMore() {
        // A pending refresh clears all rows and indent levels, so the whole stream is rebuilt.
        if (refresh) {
            indentLevels.clear();
            clear();
            refresh = false;
        }

        boolean changed = false;
        ArrayList<DVNTComment> newItems = new ArrayList<DVNTComment>();

        // The stream's full item list is re-read on each load. The inStack check then skips rows
        // already shown, so only new comments get appended, in stream order.
        newItems.addAll(getRootStream().getItems());

        for (DVNTComment item : newItems) {
            Comment comment = new Comment(item, !getRootStream().isClosed());
            if (!inStack(comment)) {
                add(comment);
                changed = true;
            }
        }

        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retView = super.getView(position, convertView, parent);

        if (retView.getTag() != null && retView.getTag() instanceof CommentViewHolder) {
            final CommentViewHolder holder = (CommentViewHolder) retView.getTag();

            // Row views are recycled, so the highlight background and both sibling buttons are
            // reset on every bind.
            holder.setContainerBg(null);

            holder.loadMoreSiblingsTop.setVisibility(View.GONE);
            holder.loadMoreSiblingsBottom.setVisibility(View.GONE);
        }

        return retView;
    }
}
