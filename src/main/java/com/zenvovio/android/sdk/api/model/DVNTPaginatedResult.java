package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of an offset-paged list: {"has_more", "next_offset", "results"}. Subclasses fix T to a
 * concrete list type so Gson knows the elements.
 */
public class DVNTPaginatedResult<T> implements Serializable {
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("next_offset")
    Integer nextOffset;
    @SerializedName("estimated_total")
    Integer estimatedTotal;
    @SerializedName("results")
    T results;

    public boolean getHasMore() {
        return hasMore;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    public Integer getEstimatedTotal() {
        return estimatedTotal;
    }

    public T getResults() {
        return results;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextOffset(Integer nextOffset) {
        this.nextOffset = nextOffset;
    }

    public void setResults(T results) {
        this.results = results;
    }
}
