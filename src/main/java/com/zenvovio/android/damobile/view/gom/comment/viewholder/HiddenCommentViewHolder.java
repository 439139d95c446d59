/*
 * A comment row for hidden comments that adds one text view to the shared comment fields; its
 * layout needs the comment_hidden id as well as every base id.
 */
package com.zenvovio.android.damobile.view.gom.comment.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class HiddenCommentViewHolder extends CommentViewHolderBase {
    @Bind(R.id.comment_hidden) public TextView commentHidden;

    public HiddenCommentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
