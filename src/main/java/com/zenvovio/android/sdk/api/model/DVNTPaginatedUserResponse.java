/*
 * Maps a paged user response that can carry users with times under results, plain users under
 * users, or both, together with paging values. Each getter and setter reads or writes one field
 * directly, with no checks.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DVNTPaginatedUserResponse implements Serializable {
    @SerializedName("results")
    protected DVNTUserWithTime.List results;

    @SerializedName("users")
    protected DVNTUser.List users;

    @SerializedName("has_more")
    protected boolean hasMore;

    /**
     * Boxed, so it stays null when next_offset is absent rather than reading as zero.
     */
    @SerializedName("next_offset")
    protected Integer nextOffset;

    /**
     * Mapped from the estimated_total key, not from the size of either list, and null when that
     * key is absent.
     */
    @SerializedName("estimated_total")
    Integer total;

    public Integer getNextOffset() {
        return nextOffset;
    }

    public DVNTUserWithTime.List getResults() {
        return results;
    }

    public Integer getTotal() {
        return total;
    }

    public DVNTUser.List getUsers() {
        return users;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextOffset(Integer nextOffset) {
        this.nextOffset = nextOffset;
    }

    public void setResults(DVNTUserWithTime.List results) {
        this.results = results;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setUsers(DVNTUser.List users) {
        this.users = users;
    }
}
