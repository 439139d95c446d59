package com.zenvovio.android.damobile.util.threaditem;

/**
 * Models an item that has a stream, like CommentItem or CategoryItem.
 */
public interface ThreadItem <MODEL_TYPE>{

    String getId();

    String getParentId();

    String getStreamId();

    Boolean isRead();

    /**
     * The shown implementations store this in a primitive, so null throws.
     */
    void setRead(Boolean read);

}
