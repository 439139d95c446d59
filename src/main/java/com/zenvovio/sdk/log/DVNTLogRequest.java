/*
 * Sends the held topic events through DVNTUtilAPI.logEvents at client-credentials level, using the
 * access token of the inherited token.
 */
package com.zenvovio.sdk.log;

import com.zenvovio.sdk.DVNTUtilAPI;
import com.zenvovio.sdk.DVNTUtilRequest;

import java.util.List;

import rx.Observable;

public class DVNTLogRequest extends DVNTUtilRequest {

    List<DVNTTopicEvent> events;

    public DVNTLogRequest(List<DVNTTopicEvent> events) {
        this.events = events;
    }


    /**
     * Raw-typed override: the argument is cast to DVNTUtilAPI, so any other object fails with
     * ClassCastException.
     */
    @Override
    protected Observable fetch(Object o) {
        return send((DVNTUtilAPI) o);
    }

    /**
     * token must be assigned before this runs, or reading accessToken throws NullPointerException.
     */
    protected Observable<DVNTLogResponse> send(DVNTUtilAPI dvntUtilAPI) {
        return dvntUtilAPI.logEvents(token.accessToken, events);
    }

    @Override
    protected TokenLevel getTokenLevel() {
        return TokenLevel.CLIENT_CREDENTIALS;
    }
}
