/*
 * Looks up several users by name in one call. The request can also describe itself for grouped
 * sending: its endpoint path, no GET arguments, and the name list as the POST argument.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTWhoIsResponses;

import java.util.HashMap;
import java.util.List;

public class DVNTWhoIsRequestV1 extends DVNTAsyncRequestV1<DVNTWhoIsResponses> implements GroupableRequest {

    public DVNTWhoIsRequestV1(List<String> userNames) {
        super(DVNTWhoIsResponses.class);
        this.userNames = userNames;
    }

    List<String> userNames;

    @Override
    protected DVNTWhoIsResponses sendRequest(String accessToken) {
        return getService().whoIs(accessToken, userNames);
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // One minute cache
        return 1000 * 60 * 1;
    }

    @Override
    public String getCacheKey() {
        // The key appends the list's string form, so an ArrayList of a and b gives whois[a, b];
        // the order of the names therefore changes the key.
        return "whois" + userNames;
    }

    @Override
    public String getGroupEndpoint() {
        return "/api/v1/oauth2/user/whois";
    }

    @Override
    public HashMap<String, Object> getGETArguments() {
        return null;
    }

    @Override
    public HashMap<String, Object> getPOSTArguments() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("usernames", userNames);
        return hashMap;
    }
}
