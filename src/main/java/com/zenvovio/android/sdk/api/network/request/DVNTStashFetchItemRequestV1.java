/*
 * Fetches one stash item by id through stashFetchItem, with three optional flags that ask for more
 * data. The constructor orders the flags metadata, stats, content, but the service call passes
 * metadata, content, stats and then a fixed true. All four constructor values take part in
 * equality and hashing.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTStashItem;

import com.google.common.base.Objects;

/**
 * A stash item; the flags ask for its submission data, its camera data (content) and its stats.
 */
public class DVNTStashFetchItemRequestV1 extends DVNTAsyncRequestV1<DVNTStashItem> {

    private final Long itemId;
    private final Boolean includeMetadata;
    private final Boolean includeStats;
    private final Boolean includeContent;

    public DVNTStashFetchItemRequestV1(Long itemId, Boolean includeMetadata, Boolean includeStats, Boolean includeContent) {
        super(DVNTStashItem.class);
        this.itemId = itemId;
        this.includeMetadata = includeMetadata;
        this.includeStats = includeStats;
        this.includeContent = includeContent;
    }

    @Override
    protected DVNTStashItem sendRequest(String accessToken) {
        // Swapping includeContent and includeStats here would send each flag's value under the
        // other parameter. Both are Boolean, so the compiler cannot catch the swap.
        return getService().stashFetchItem(accessToken, itemId, includeMetadata, includeContent, includeStats, true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTStashFetchItemRequestV1 that = (DVNTStashFetchItemRequestV1) o;

        return Objects.equal(this.itemId, that.itemId)
                && Objects.equal(this.includeMetadata, that.includeMetadata)
                && Objects.equal(this.includeStats, that.includeStats)
                && Objects.equal(this.includeContent, that.includeContent);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), itemId, includeMetadata, includeStats, includeContent);
    }
}
