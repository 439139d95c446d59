package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.network.DVNTServiceV1;
import com.zenvovio.android.sdk.api.network.wrapper.DVNTGroupedRequestResponse;
import com.zenvovio.android.sdk.api.network.wrapper.DVNTResultsWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends several groupable requests in one call of the aggregate endpoint. Each request goes out as
 * {id, endpoint, get, post, version}; each answer comes back under its id and is read as that
 * request's own answer type (getWrapperTypeToken). The result maps each identifier to its answer; an
 * identifier whose answer is missing maps to null.
 */
public class DVNTAsyncGroupedRequest extends DVNTBaseAsyncRequest<HashMap<String, Object>, DVNTServiceV1> {

    private final HashMap<String, GroupableRequest> requests;
    private final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    public DVNTAsyncGroupedRequest(HashMap<String, GroupableRequest> requests) {
        super((Class<HashMap<String, Object>>) (Class<?>) HashMap.class, DVNTServiceV1.class);
        this.requests = requests;
    }

    /**
     * The requests as the aggregate endpoint reads them (a JSON array, sent as one form field).
     */
    String buildRequestsJson() {
        JsonArray array = new JsonArray();
        for (Map.Entry<String, GroupableRequest> entry : requests.entrySet()) {
            GroupableRequest request = entry.getValue();
            JsonObject item = new JsonObject();
            item.addProperty("id", entry.getKey());
            item.addProperty("endpoint", request.getGroupEndpoint());
            item.addProperty("version", request.getVersion());
            item.add("get", gson.toJsonTree(request.getGETArguments()));
            item.add("post", gson.toJsonTree(request.getPOSTArguments()));
            array.add(item);
        }
        return gson.toJson(array);
    }

    @Override
    protected HashMap<String, Object> sendRequest(String accessToken) {
        DVNTResultsWrapper<DVNTGroupedRequestResponse.List> answer = getService().aggregate(accessToken, buildRequestsJson());

        HashMap<String, Object> results = new HashMap<>();
        for (String identifier : requests.keySet()) {
            results.put(identifier, null);
        }
        if (answer != null && answer.getResults() != null) {
            for (DVNTGroupedRequestResponse response : answer.getResults()) {
                GroupableRequest request = requests.get(response.getId());
                if (request != null && response.getResponse() != null) {
                    results.put(response.getId(), gson.fromJson(response.getResponse(), request.getWrapperTypeToken().getType()));
                }
            }
        }
        return results;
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
        return requests.equals(((DVNTAsyncGroupedRequest) o).requests);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + requests.hashCode();
    }
}
