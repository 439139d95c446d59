/*
 * Fetches a page of the users a given user watches through the service's friends call. The expand
 * argument is built once in the constructor from four flags, and sendRequest sends that prebuilt
 * string, so it never changes after construction. equals and hashCode cover both the flags and the
 * derived string.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFriendsResponse;
import com.zenvovio.android.sdk.utils.DVNTExpandableArgumentBuilder;

import com.google.common.base.Objects;

/**
 * The users a user watches; the flags ask for more of each user (details, stats, profile).
 */
public class DVNTFriendsRequestV1 extends DVNTAsyncRequestV1<DVNTFriendsResponse> {

    private final String username;
    private final Integer offset;
    private final Integer limit;
    private final boolean expandUser;
    private final boolean expandStats;
    private final boolean expandProfile;
    private final boolean expandDetails;
    /**
     * This field is kept so that sendRequest doesn't have to rebuild the argument on every call.
     */
    private final String expandArguments;

    public DVNTFriendsRequestV1(String username, Integer offset, Integer limit, boolean expandUser, boolean expandStats, boolean expandProfile, boolean expandDetails) {
        super(DVNTFriendsResponse.class);
        this.username = username;
        this.offset = offset;
        this.limit = limit;
        this.expandUser = expandUser;
        this.expandStats = expandStats;
        this.expandProfile = expandProfile;
        this.expandDetails = expandDetails;
        // expandUser and expandDetails both switch on the same user-details entry. So (true,
        // false) and (false, true) give the builder the same input, yet those requests are unequal
        // because both flags are compared too.
        this.expandArguments = new DVNTExpandableArgumentBuilder()
                .add(DVNTExpandUserArgument.EXPAND_USER_DETAILS, expandUser || expandDetails)
                .add(DVNTExpandUserArgument.EXPAND_USER_STATS, expandStats)
                .add(DVNTExpandUserArgument.EXPAND_USER_PROFILE, expandProfile)
                .build();
    }

    @Override
    protected DVNTFriendsResponse sendRequest(String accessToken) {
        // Only the built string is sent; the individual flags serve equality alone.
        return getService().friends(accessToken, username, offset, limit, expandArguments);
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTFriendsRequestV1 that = (DVNTFriendsRequestV1) o;

        // All eight fields are compared, the flags as well as the string built from them.
        return Objects.equal(this.username, that.username)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit)
                && Objects.equal(this.expandUser, that.expandUser)
                && Objects.equal(this.expandStats, that.expandStats)
                && Objects.equal(this.expandProfile, that.expandProfile)
                && Objects.equal(this.expandDetails, that.expandDetails)
                && Objects.equal(this.expandArguments, that.expandArguments);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), username, offset, limit, expandUser, expandStats, expandProfile, expandDetails, expandArguments);
    }
}
