/*
 * Fetches a user's profile, turning the optional expansion flags into one argument string in the
 * constructor. That string is built once and reused by every sendRequest, so the flags can't
 * change after construction. equals and hashCode cover the name, both flags and the built string.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTUserProfile;
import com.zenvovio.android.sdk.utils.DVNTExpandableArgumentBuilder;

import com.google.common.base.Objects;

/**
 * A user's profile; the flags ask for the user's stats and details.
 */
public class DVNTUserProfileRequestV1 extends DVNTAsyncRequestV1<DVNTUserProfile> {

    private final String username;
    private final boolean expandStats;
    private final boolean expandDetails;
    private final String expandArguments;

    public DVNTUserProfileRequestV1(String username, boolean expandStats, boolean expandDetails) {
        super(DVNTUserProfile.class);
        this.username = username;
        this.expandStats = expandStats;
        this.expandDetails = expandDetails;
        // Both flags are handed to the builder along with their expansion constants. build then
        // turns the result into the single string sent as the expansion argument.
        this.expandArguments = new DVNTExpandableArgumentBuilder()
                .add(DVNTExpandUserArgument.EXPAND_USER_STATS, expandStats)
                .add(DVNTExpandUserArgument.EXPAND_USER_DETAILS, expandDetails)
                .build();
    }

    @Override
    protected DVNTUserProfile sendRequest(String accessToken) {
        // The trailing true is fixed: every instance sends it, whatever the flags.
        return getService().userProfile(accessToken, username, expandArguments, true);
    }

    /**
     * Answers false for every profile request, overriding the base class's answer.
     */
    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTUserProfileRequestV1 that = (DVNTUserProfileRequestV1) o;

        return Objects.equal(this.username, that.username)
                && Objects.equal(this.expandStats, that.expandStats)
                && Objects.equal(this.expandDetails, that.expandDetails)
                && Objects.equal(this.expandArguments, that.expandArguments);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), username, expandStats, expandDetails, expandArguments);
    }
}
