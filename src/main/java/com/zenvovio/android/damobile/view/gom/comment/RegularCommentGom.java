/*
 * Renders a visible comment row. Binding first runs CommentGom's shared reply and load-more setup.
 * If the Activity is still alive, it then fills the markup body, the author name with its
 * highlight color, the profile-opening click handlers, the avatar and the relative date. Finally
 * it picks a background color and left padding from the reply depth. The nested touch listener
 * lets links in the body be tapped while other touches still reach the scrolling list.
 */
package com.zenvovio.android.damobile.view.gom.comment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.markup.FallbackDAMLContent;
import com.zenvovio.android.damobile.util.markup.MarkupHelper;
import com.zenvovio.android.damobile.util.threaditem.CommentItem;
import com.zenvovio.android.damobile.view.gom.GomType;
import com.zenvovio.android.damobile.view.gom.comment.viewholder.RegularCommentViewHolder;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.android.damobile.util.markup.FallbackDAMLContent$Builder;

public class RegularCommentGom extends CommentGom<RegularCommentViewHolder> {
    @Override
    public RegularCommentViewHolder createViewHolder(Context context, ViewGroup parent) {
        return createRegularViewHolder(context, parent);
    }

    @Override
    public void bindViewHolder(Context context, CommentItem gomObject, RegularCommentViewHolder holder) {
        bindRegularViewHolder(context, gomObject, holder);
    }

    @Override
    public GomType getType() {
        return GomType.COMMENT_REGULAR;
    }


    // -----------------------------------------------------------------


    public RegularCommentViewHolder createRegularViewHolder(Context context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_comment_regular, parent, false);
        return new RegularCommentViewHolder(v);
    }

    public void bindRegularViewHolder(Context context, CommentItem item, RegularCommentViewHolder holder) {
        // RegularCommentGom extends CommentGom
        super.bindViewHolder(context, item, holder);

        // START RegularCommentGom functionality
        Activity activity = (Activity) context;

        // The context is cast to Activity, so any other Context throws. A dead Activity ends
        // binding here, after the shared reply tags are set but before content, author and colors,
        // so a reused holder keeps whatever the previous bind left.
        if (DVNTContextUtils.isContextDead(activity)) {
            return;
        }

        final DVNTComment comment = item.getComment();

        // Prepare comment content (text and emoticons)
        final FallbackDAMLContent content = new FallbackDAMLContent$Builder().appendHtml(comment.getBody()).build();

        // Create comment text content (text and emoticons)
        MarkupHelper.setMarkupText(activity, content.getContent(), holder.commentContent, false);
        // Replaces any earlier listener, so touches on links in the body trigger the span while
        // other touches still reach the list.
        holder.commentContent.setOnTouchListener(new FixTextViewTouchStealingFromListView());

        // Set author name
        holder.commentAuthor.setText(comment.getUser().getUserName());

        // If the user is the current user, then make his name stand out
        if (comment.getUser().getUserName() != null && comment.getUser().getUserName().equals(getCurrentUserName())) {
            // This is the current user. Highlight him with gold!
            holder.commentAuthor.setTextColor(context.getResources().getColor(R.color.gold));
        } else {
            // A null user name, or any name other than getCurrentUserName, gets the default
            // orange.
            holder.commentAuthor.setTextColor(context.getResources().getColor(R.color.orange_dark));
        }

        // When author name is clicked, open profile
        holder.commentAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers capture the final comment and take the Activity from the clicked
                // view rather than from the bind context.
                UserUtils.openUserProfile((Activity) v.getContext(), comment.getUser().getUserName());
            }
        });

        // When author avatar is clicked, open profile
        holder.commentAuthorAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtils.openUserProfile((Activity) v.getContext(), comment.getUser().getUserName());
            }
        });

        // Load user avatar
        ImageUtils.loadUri(holder.commentAuthorAvatar, Uri.parse(comment.getUser().getUserIconURL()));

        // Set comment date
        String commentDate = DAFormatUtils.formatTimeAgoShort(context, comment.getSubmissionDate());
        // The date is blanked when the formatter returns null or gives back the raw submission
        // date unchanged. It is cleared explicitly so a reused holder never shows the previous
        // comment's date.
        if (commentDate == null || commentDate.equals(comment.getSubmissionDate())) {
            holder.commentDate.setText("");
        } else {
            holder.commentDate.setText(commentDate);
        }

        // Calculate indenting and background color
        int[] layers = context.getResources().getIntArray(R.array.thread_colors);
        // A depth d of 0 means a top-level comment. For d above 0, index d+1 is used while d is
        // below length-1; for example, d = 2 gives thread_colors[3]. Deeper replies all use index
        // 7.
        if (item.getDisplayedReplies() > 0) {
            // This is a child comment, indent
            if (item.getDisplayedReplies() < (layers.length - 1)) {
                holder.commentLayout.setBackgroundColor(layers[item.getDisplayedReplies() + 1]);
            } else {
                holder.commentLayout.setBackgroundColor(layers[7]);
            }

            // Indent commentContainer when enabled
            if (getIndentThreshold() > 0 && item.getDisplayedReplies() >= getIndentThreshold()) {
                // A threshold of 0 or less turns the deep indent off. With a threshold of 3, depth
                // 3 and deeper get 25 dp of left padding and depth 1 or 2 get 10 dp; top, right
                // and bottom padding are kept.
                holder.commentContainer.setPadding(Graphics.dpToPx(context, 25),
                        holder.commentContainer.getPaddingTop(),
                        holder.commentContainer.getPaddingRight(),
                        holder.commentContainer
                                .getPaddingBottom());
            } else {
                holder.commentContainer.setPadding(Graphics.dpToPx(context, 10),
                        holder.commentContainer.getPaddingTop(),
                        holder.commentContainer.getPaddingRight(),
                        holder.commentContainer.getPaddingBottom());
            }
        } else {
            // This is a parent comment
            if (item.isRead()) {
                // Top-level comments use index 1 when read and index 0 when unread. They always
                // get 10 dp left padding, which undoes any indent from a previous bind.
                holder.commentLayout.setBackgroundColor(layers[1]);
            } else {
                holder.commentLayout.setBackgroundColor(layers[0]);
            }
            // Un-indent commentContainer
            holder.commentContainer.setPadding(Graphics.dpToPx(context, 10),
                    holder.commentContainer.getPaddingTop(),
                    holder.commentContainer.getPaddingRight(),
                    holder.commentContainer
                            .getPaddingBottom());
        }
        // END RegularCommentGom functionality
    }

    // Handles touches on clickable spans only; other touches are left to the parent views so they can still scroll.
    static class FixTextViewTouchStealingFromListView implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            CharSequence text = ((TextView) v).getText();
            // Spans are read from a Spannable built over the current text, so clickable spans set
            // by setMarkupText can be hit-tested at the offset.
            Spannable stext = Spannable.Factory.getInstance().newSpannable(text);

            TextView widget = (TextView) v;

            int action = event.getAction();

            // Only down and up are hit-tested; moves and cancels return false and stay with the
            // parent.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point from view coordinates to layout coordinates by removing
                // padding and adding scroll, so getOffsetForHorizontal finds the character under
                // the finger.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);

                // On a span, both down and up are consumed so the list does not take the gesture,
                // but only up calls onClick on the first span found; a touch off any span returns
                // false.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }

                    return true;
                }
            }

            return false;

        }
    }
}
