package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTEnrichedToken;
import com.zenvovio.android.sdk.api.session.DVNTTokenSessionManager;
import com.google.common.reflect.TypeToken;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.util.Objects;

/**
 * Base of every SDK request: a robospice request run by the SDK's Retrofit spice service on the
 * Retrofit 1 interface SERVICE. Subclasses call their endpoint in sendRequest with the access
 * token of the session manager that runs them (none for anonymous calls).
 *
 * Requests are cached by getCacheUniqueId (the subclass's getCacheKey plus the API version) for
 * getCacheLifeTimeInMillis. Two requests are equal when they have the same class, version and
 * arguments (subclasses add their arguments to equals and hashCode).
 */
public abstract class DVNTBaseAsyncRequest<RESULT, SERVICE> extends RetrofitSpiceRequest<RESULT, SERVICE> implements VersionedRequest {

    private String version;
    private boolean wipeCacheFirst;
    private DVNTTokenSessionManager tokenSessionManager;

    public DVNTBaseAsyncRequest(Class<RESULT> resultClass, Class<SERVICE> serviceClass) {
        super(resultClass, serviceClass);
    }

    /**
     * Calls the endpoint on getService().
     *
     * @param accessToken the session's token, null for anonymous calls
     */
    protected abstract RESULT sendRequest(String accessToken) throws Exception;

    @Override
    public RESULT loadDataFromNetwork() throws Exception {
        String accessToken = null;
        if (tokenSessionManager != null) {
            DVNTEnrichedToken token = tokenSessionManager.getToken();
            accessToken = token != null ? token.getToken() : null;
        }
        return sendRequest(accessToken);
    }

    /**
     * Binds the request to the session manager whose token it is sent with.
     */
    public void setTokenSessionManager(DVNTTokenSessionManager tokenSessionManager) {
        this.tokenSessionManager = tokenSessionManager;
    }

    /**
     * The key of this request's cached result among requests of its class. By default the class
     * and the arguments (hashCode).
     */
    public String getCacheKey() {
        return getClass().getName() + "_" + hashCode();
    }

    /**
     * The key the result is cached under: getCacheKey for this API version.
     */
    public String getCacheUniqueId() {
        return getCacheKey() + "_v" + version;
    }

    /**
     * How long a cached result may be served instead of a new call; by default never.
     */
    public long getCacheLifeTimeInMillis() {
        return DurationInMillis.ALWAYS_EXPIRED;
    }

    /**
     * Whether the request needs a signed-in user (the user session, after graduation); requests
     * that clients may make anonymously return false.
     */
    public boolean needsGraduation() {
        return true;
    }

    /**
     * Whether cancelAllRequests may cancel it; requests that change data on the server return false.
     */
    public boolean isCancellable() {
        return true;
    }

    public boolean shouldWipeCacheFirst() {
        return wipeCacheFirst;
    }

    public void setWipeCacheFirst(boolean wipeCacheFirst) {
        this.wipeCacheFirst = wipeCacheFirst;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * How the answer to this request reads inside a grouped call: by default the result type itself.
     */
    public TypeToken getWrapperTypeToken() {
        return TypeToken.of(getResultType());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(version, ((DVNTBaseAsyncRequest<?, ?>) o).version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass().getName(), version);
    }
}
