/*
 * Holds the views that both hidden and regular comment rows share, plus a free text string that
 * the caller sets. The constructor binds the annotated fields from the item view, so that layout
 * must contain every listed id. A subclass adds its own fields and binds them again after this
 * constructor.
 */
package com.zenvovio.android.damobile.view.gom.comment.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.LoadMoreButton;
import com.zenvovio.android.damobile.view.LoadMoreSiblingsButton;

public class CommentViewHolderBase extends RecyclerView.ViewHolder {
    @Bind(R.id.comment_right_col) public LinearLayout commentRightCol;
    @Bind(R.id.comment_replies_tag) public TextView commentRepliesTag;
    @Bind(R.id.comment_collapse_tag) public FrameLayout commentCollapseTag;
    @Bind(R.id.comment_load_more_button) public LoadMoreButton commentLoadMoreButton;
    @Bind(R.id.comment_loader) public ProgressBar loader;
    @Bind(R.id.load_more_siblings_top)
    public LoadMoreSiblingsButton loadMoreSiblingsTop;
    @Bind(R.id.load_more_siblings_bottom)
    public LoadMoreSiblingsButton loadMoreSiblingsBottom;
    /**
     * Kept only for the caller and tied to no view; it is null until setText is called.
     */
    private String text;

    public CommentViewHolderBase(View itemView) {
        super(itemView);
        // This must run after super(itemView); before this call every annotated field is still
        // null.
        ButterKnife.bind(this, itemView);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
