/*
 * Searches the watched users by a query string and returns just the user list. The service answers
 * with a wrapper, which sendRequest unwraps with getResults. The grouped path describes the same
 * call through the endpoint constant, a GET map holding the query, and a type token for the
 * wrapper type.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.api.network.service.DVNTServiceV1;
import com.zenvovio.android.sdk.api.network.wrapper.DVNTResultsWrapper;

import com.google.common.base.Objects;
import com.google.common.reflect.TypeToken;

import java.util.HashMap;

/**
 * The users the signed-in user watches whose names match the query.
 */
public class DVNTSearchFriendsRequestV1 extends DVNTAsyncRequestV1<DVNTUser.List> implements GroupableRequest {

    private final String query;

    public DVNTSearchFriendsRequestV1(String query) {
        super(DVNTUser.List.class);
        this.query = query;
    }

    @Override
    protected DVNTUser.List sendRequest(String accessToken) {
        // The result is DVNTUser.List, not the wrapper, matching the class passed to super.
        return getService().searchFriends(accessToken, query).getResults();
    }

    @Override
    public String getGroupEndpoint() {
        return DVNTServiceV1.SEARCH_FRIENDS_ENDPOINT;
    }

    @Override
    public HashMap<String, Object> getGETArguments() {
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("query", query);
        return arguments;
    }

    @Override
    public HashMap<String, Object> getPOSTArguments() {
        return null;
    }

    @Override
    public TypeToken getWrapperTypeToken() {
        // The anonymous subclass ({}) lets Guava's TypeToken keep the generic argument
        // DVNTUser.List, which a plain class literal would erase.
        return new TypeToken<DVNTResultsWrapper<DVNTUser.List>>() {};
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTSearchFriendsRequestV1 that = (DVNTSearchFriendsRequestV1) o;

        return Objects.equal(this.query, that.query);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), query);
    }
}
