/*
 * Fetches a page of the home feed, positioned by a cursor, and returns the service response.
 * Equality and hash code combine the base state with the cursor, so requests for different pages
 * are unequal.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFeedResponse;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTFeedHomeRequestV1 extends DVNTAsyncRequestV1<DVNTFeedResponse> {

    private String cursor;

    public DVNTFeedHomeRequestV1(String cursor) {
        super(DVNTFeedResponse.class);
        this.cursor = cursor;
    }

    @Override
    protected DVNTFeedResponse sendRequest(String accessToken) {
        // The third argument is always true in this call. A null cursor is passed through
        // unchanged.
        return getService().feedHome(accessToken, cursor, true);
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
        DVNTFeedHomeRequestV1 rhs = (DVNTFeedHomeRequestV1) obj;
        // A null cursor matches only another null cursor.
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(cursor, rhs.cursor)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(cursor)
                .toHashCode();
    }

}
