package com.zenvovio.android.damobile.stream.filter;

/**
 * The sense is inverted: accept returning true means the item is rejected, not kept.
 */
public interface StreamFilter<T> {
    /**
     * @return true if the item should be left out of the stream
     */
    boolean accept(T data);
}
