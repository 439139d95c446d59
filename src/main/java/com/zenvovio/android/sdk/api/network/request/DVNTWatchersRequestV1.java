/*
 * Fetches a page of a user's watchers as a DVNTFriendsResponse. The constructor turns four expand
 * flags into a single argument string once. sendRequest sends that string with the user name,
 * offset and limit, and equals and hashCode use the same four stored values plus superclass state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFriendsResponse;
import com.zenvovio.android.sdk.utils.DVNTExpandableArgumentBuilder;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTWatchersRequestV1 extends DVNTAsyncRequestV1<DVNTFriendsResponse> {

    private String userName;
    /**
     * Offset and limit are boxed, so either may be null; they are passed to the service as they
     * stand.
     */
    private Integer offset;
    private Integer limit;
    private String expandArguments;

    public DVNTWatchersRequestV1(String userName,
                                 Integer offset,
                                 Integer limit,
                                 boolean withDetails,
                                 boolean withStats,
                                 boolean withGeo,
                                 boolean withProfile) {
        super(DVNTFriendsResponse.class);

        this.userName = userName;
        this.userName = userName;
        this.offset = offset;
        this.limit = limit;

        // Only the built string is kept, so two requests whose flags produce the same string
        // compare and hash as equal.
        this.expandArguments = new DVNTExpandableArgumentBuilder()
                .add(DVNTExpandUserArgument.EXPAND_USER_DETAILS, withDetails)
                .add(DVNTExpandUserArgument.EXPAND_USER_STATS, withStats)
                .add(DVNTExpandUserArgument.EXPAND_USER_GEO, withGeo)
                .add(DVNTExpandUserArgument.EXPAND_USER_PROFILE, withProfile)
                .build();
    }

    @Override
    protected DVNTFriendsResponse sendRequest(String accessToken) {
        return getService().watchers(accessToken, userName, offset, limit, expandArguments);
    }

    @Override
    public boolean needsGraduation() {
        // Overrides the base value with a constant false for every watchers request.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (obj == null) {
            result = false;
        } else if (obj == this) {
            result = true;
        } else if (obj.getClass() != getClass()) {
            result = false;
        } else {
            DVNTWatchersRequestV1 rhs = (DVNTWatchersRequestV1) obj;
            // EqualsBuilder compares the boxed offset and limit null-safely, so two requests with
            // both values null are equal.
            result = new EqualsBuilder()
                    .appendSuper(super.equals(obj))
                    .append(userName, rhs.userName)
                    .append(offset, rhs.offset)
                    .append(limit, rhs.limit)
                    .append(expandArguments, rhs.expandArguments)
                    .isEquals();
        }
        return result;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(userName)
                .append(offset)
                .append(limit)
                .append(expandArguments)
                .toHashCode();
    }
}
