/*
 * A full comment row that adds author avatar, name, date, body and container views to the shared
 * comment fields and binds them from the item view. It also overrides the text accessors to keep
 * the text in its own field.
 */
package com.zenvovio.android.damobile.view.gom.comment.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RegularCommentViewHolder extends CommentViewHolderBase {
    @Bind(R.id.comment_author_avatar) public SimpleDraweeView commentAuthorAvatar;
    @Bind(R.id.comment_author) public TextView commentAuthor;
    @Bind(R.id.comment_date) public TextView commentDate;
    @Bind(R.id.comment_content) public TextView commentContent;
    @Bind(R.id.layout) public RelativeLayout commentLayout;
    @Bind(R.id.comment_container) public RelativeLayout commentContainer;
    /**
     * Declared as a plain View because the code only needs it as a view, with no widget-specific
     * calls.
     */
    @Bind(R.id.comment_highlight) public View commentHighlight;

    /**
     * This field belongs to this class only, so the overrides below never read or write the base
     * class's text field.
     */
    private String text;

    public RegularCommentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }
}
