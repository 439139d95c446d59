/*
 * Builds a request for a page of users matching a query, taken from an offset and a limit, and
 * asks for user details, stats and profile to be expanded. sendRequest passes the access token,
 * query, offset, limit and the expand string to the service's browseDeviants call, whose result is
 * typed as a paginated user response. Results are cached for one minute under a key built from
 * query, offset and limit, and needsGraduation returns false.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedUserResponse;
import com.zenvovio.android.sdk.utils.DVNTExpandableArgumentBuilder;

import com.google.common.base.Objects;

public class DVNTBrowseDeviantsRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedUserResponse> {
    private Integer offset, limit;
    private String query;

    private String expandArguments;

    public DVNTBrowseDeviantsRequestV1(String query, Integer offset, Integer limit) {
        super(DVNTPaginatedUserResponse.class);
        this.query = query;
        this.offset = offset;
        this.limit = limit;

        // Every instance builds the same three expansions, so equals and hashCode can leave this
        // string out.
        expandArguments = new DVNTExpandableArgumentBuilder()
                .add(DVNTExpandUserArgument.EXPAND_USER_DETAILS, true)
                .add(DVNTExpandUserArgument.EXPAND_USER_STATS, true)
                .add(DVNTExpandUserArgument.EXPAND_USER_PROFILE, true)
                .build();
    }

    @Override
    public String getCacheKey() {
        // For example, query art with offset 20 and limit 10 gives browse_deviantsart20_10, and a
        // null query or offset shows as the text null.
        return "browse_deviants" + query + offset + "_" + limit;
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // One minute for every offset and limit, with no special case for the first page.
        return 60L * 1000L;
    }

    @Override
    protected DVNTPaginatedUserResponse sendRequest(String accessToken) {
        return getService().browseDeviants(accessToken, query, offset, limit, expandArguments);
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass state must also match before query, offset and limit are compared.
        if (!super.equals(o)) return false;
        DVNTBrowseDeviantsRequestV1 that = (DVNTBrowseDeviantsRequestV1) o;
        return Objects.equal(query, that.query) &&
                Objects.equal(offset, that.offset) &&
                Objects.equal(limit, that.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), query, offset, limit);
    }
}
