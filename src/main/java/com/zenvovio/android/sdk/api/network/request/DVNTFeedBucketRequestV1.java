/*
 * Fetches one page of a feed bucket, chosen by bucket id, offset and limit, and returns the
 * service response unchanged. No cache key or lifetime is overridden here, so caching follows the
 * V1 base. Equality and hash code combine the base state with the three parameters.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFeedBucketResponse;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTFeedBucketRequestV1 extends DVNTAsyncRequestV1<DVNTFeedBucketResponse> {

    private String bucketId;
    private Integer offset;
    private Integer limit;

    public DVNTFeedBucketRequestV1(String bucketId, Integer offset, Integer limit) {
        super(DVNTFeedBucketResponse.class);
        this.bucketId = bucketId;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTFeedBucketResponse sendRequest(String accessToken) {
        // A null offset or limit is passed through as null. The fields are Integer, so no default
        // value is filled in here.
        return getService().feedBucket(accessToken, bucketId, offset, limit);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        DVNTFeedBucketRequestV1 rhs = (DVNTFeedBucketRequestV1) obj;
        // EqualsBuilder compares the Integer fields by value. Two requests built with offset 20
        // are therefore equal even when they hold different Integer objects.
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(bucketId, rhs.bucketId)
                .append(offset, rhs.offset)
                .append(limit, rhs.limit)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal requests hash alike.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(bucketId)
                .append(offset)
                .append(limit)
                .toHashCode();
    }
}
