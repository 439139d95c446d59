package com.zenvovio.android.damobile.util.threaditem;

import com.zenvovio.android.sdk.api.model.DVNTComment;

import java.io.Serializable;

/**
 * Represents a comment in the stream. This is the wrapper around the DVNTComment
 * that is tightly connected to the UI functionality for the comments thread stream.
 */
public class CommentItem implements ThreadItem<DVNTComment>, Serializable{

    protected boolean subThreadExpanded = false;

    protected DVNTComment comment;

    /**
     * Starts at 0 until setDisplayedReplies is called.
     */
    protected Integer displayedReplies = 0;

    protected boolean read = false;

    protected String threadKeyOverride;

    protected boolean topLevel;

    public CommentItem(DVNTComment comment, boolean topLevel)
    {
        this.comment = comment;
        this.topLevel = topLevel;
    }

    @Override
    public String getId()
    {
        return comment.getCommentId();
    }

    @Override
    public String getParentId()
    {
        return comment.getParentId();
    }

    /**
     * An override set by setThreadKey wins; otherwise comments with no parent key on their own id
     * and replies key on their parent's id.
     */
    public String getThreadKey()
    {
        // we need to differentiate between the main thread stream of a comment,
        // and the comment thread stream (replies)
        return (threadKeyOverride != null) ? threadKeyOverride : ((comment.getParentId() == null) ? getId() : comment.getParentId());
    }

    /**
     * Passing null restores the default key.
     */
    public void setThreadKey(String threadKey)
    {
        this.threadKeyOverride = threadKey;
    }

    public Boolean getTopLevel()
    {
        return topLevel;
    }

    public Integer getRepliesCount()
    {
        return comment.getRepliesCount();
    }

    public Integer getDisplayedReplies()
    {
        return displayedReplies;
    }

    public void setDisplayedReplies(Integer repliesCount)
    {
        displayedReplies = repliesCount;
    }

    public DVNTComment getComment()
    {
        return comment;
    }

    public boolean isSubThreadExpanded() {
        return subThreadExpanded;
    }

    public void setSubThreadExpanded(boolean subThreadExpanded) {
        this.subThreadExpanded = subThreadExpanded;
    }

    @Override
    public String getStreamId()
    {
        // Keyed by this comment's own id.
        return "comment_sub_thread_" + getId();
    }

    public String getSubThreadId()
    {
        // Keyed by the parent's id, so a reply to "p1" gives "comment_sub_thread_p1", the same as
        // its parent's getStreamId().
        return "comment_sub_thread_" + getParentId();
    }

    @Override
    public Boolean isRead()
    {
        return read;
    }

    @Override
    public void setRead(Boolean isRead)
    {
        // The argument is unboxed, so null throws NullPointerException.
        read = isRead;
    }



}
