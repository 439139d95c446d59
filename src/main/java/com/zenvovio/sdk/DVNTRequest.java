/*
 * Base for API calls: a subclass supplies the path, the API class and fetch, and request wraps
 * fetch so that a response with a non-null error fails as a DVNTAPIError.
 */
package com.zenvovio.sdk;

import rx.Observable;

public abstract class DVNTRequest<RESPONSE_TYPE extends DVNTAPIResponse,API> {
    public enum TokenLevel {
        USER_TOKEN,
        CLIENT_CREDENTIALS
    }

    protected DVNTToken token;


    protected Observable<RESPONSE_TYPE> request(API api) {
        return fetch(api).doOnNext(DVNTRequest::checkError).onErrorResumeNext(DVNTRequest::toErrorObservable);
    }

    private static void checkError(DVNTAPIResponse dvntapiResponse) {
        if (dvntapiResponse.error != null) {
            throw new DVNTAPIError(dvntapiResponse);
        }
    }

    /**
     * Never hands null to Observable.error: a null throwable becomes a generic Exception.
     */
    private static Observable toErrorObservable(Throwable throwable) {
        return throwable == null ?
                Observable.error(new Exception("unknown error (throwable was null)")) :
                Observable.error(throwable);
    }

    /**
     * Defaults to user-token level; DVNTLogRequest overrides it with client credentials.
     */
    protected TokenLevel getTokenLevel() {
        return TokenLevel.USER_TOKEN;
    }

    protected abstract String getPath();

    protected abstract Class<API> getApiClass();

    protected abstract Observable<RESPONSE_TYPE> fetch(API api);
}
