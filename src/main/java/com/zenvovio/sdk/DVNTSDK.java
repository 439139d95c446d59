package com.zenvovio.sdk;

import com.zenvovio.android.sdk.module.DVNTProductionAPIModule;
import com.zenvovio.sdk.log.DVNTLogRequest;
import com.zenvovio.sdk.log.DVNTLogResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import rx.Observable;

/**
 * A small client of the API for the event log: it runs DVNTRequests through Retrofit 1 (RxJava
 * Observables) on the configured server (DVNTProductionAPIModule.serverURL, under each request's
 * path), with the builder's headers and query parameters on every call, and the client or user
 * token the app hands it (setClientToken, setUserToken).
 */
public class DVNTSDK {

    private final String clientId;
    private final String clientSecret;
    private final String scope;
    private final Map<String, String> headers;
    private final Map<String, String> parameters;
    private final Map<String, RestAdapter> adapters = new HashMap<>();

    private DVNTToken clientToken;
    private DVNTToken userToken;

    DVNTSDK(Builder builder) {
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
        this.scope = builder.scope;
        this.headers = new LinkedHashMap<>(builder.headers);
        this.parameters = new LinkedHashMap<>(builder.parameters);
    }

    public void setClientToken(DVNTToken clientToken) {
        this.clientToken = clientToken;
    }

    public void setUserToken(DVNTToken userToken) {
        this.userToken = userToken;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getScope() {
        return scope;
    }

    /**
     * Sends a batch of events to the log; the answer tells up to which event the server received.
     */
    @SuppressWarnings("unchecked")
    public Observable<DVNTLogResponse> log(DVNTLogRequest request) {
        return (Observable<DVNTLogResponse>) execute(request);
    }

    /**
     * Runs the request with the token of its level: the client token (or, without one, the
     * user's) for client-credentials requests, the user token for user requests. Without a token
     * the Observable fails.
     */
    <RESPONSE extends DVNTAPIResponse, API> Observable<RESPONSE> execute(DVNTRequest<RESPONSE, API> request) {
        DVNTToken token = request.getTokenLevel() == DVNTRequest.TokenLevel.CLIENT_CREDENTIALS
                ? (clientToken != null ? clientToken : userToken)
                : userToken;
        if (token == null || token.accessToken == null) {
            return Observable.error(new IllegalStateException("No " + request.getTokenLevel() + " token to send " + request.getClass().getSimpleName()));
        }
        request.token = token;
        return request.request(restAdapter(request.getPath()).create(request.getApiClass()));
    }

    private synchronized RestAdapter restAdapter(String path) {
        RestAdapter adapter = adapters.get(path);
        if (adapter == null) {
            final DVNTDefaultInterceptor headerInterceptor = new DVNTDefaultInterceptor(headers, new HashMap<String, String>());
            adapter = new RestAdapter.Builder()
                    .setEndpoint(DVNTProductionAPIModule.serverURL() + "/" + path)
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            headerInterceptor.intercept(request);
                            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                                request.addQueryParam(parameter.getKey(), parameter.getValue());
                            }
                        }
                    })
                    .build();
            adapters.put(path, adapter);
        }
        return adapter;
    }

    public static class Builder {

        String clientId;
        String clientSecret;
        String scope;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> parameters = new LinkedHashMap<>();

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder clientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        /**
         * The scopes, separated by spaces.
         */
        public Builder scope(String scope) {
            this.scope = scope;
            return this;
        }

        /**
         * A header sent with every call; a null value leaves it out.
         */
        public Builder addHeader(String name, String value) {
            if (value != null) {
                headers.put(name, value);
            }
            return this;
        }

        /**
         * A query parameter sent with every call; a null value leaves it out.
         */
        public Builder addParameter(String name, String value) {
            if (value != null) {
                parameters.put(name, value);
            }
            return this;
        }

        public DVNTSDK build() {
            return new DVNTSDK(this);
        }
    }
}
