package com.zenvovio.android.sdk.api.network;

import com.zenvovio.android.sdk.BuildConfig;
import com.zenvovio.android.sdk.api.DVNTAbstractAsyncAPI;
import com.zenvovio.android.sdk.api.config.DVNTAPIConfig;

import retrofit.RequestInterceptor;

/**
 * Adds what every call to the API carries, from the started SDK's configuration: the session and
 * mature-content parameters, the session id, API version and user agent headers, and the build and
 * RC-content headers when they are set. Before the SDK is started (no configuration) calls go out
 * with the session parameter only.
 */
public class DVNTRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        request.addQueryParam("with_session", "true");

        DVNTAPIConfig config = DVNTAbstractAsyncAPI.getConfig();
        if (config == null) {
            return;
        }

        request.addQueryParam("mature_content", config.getShowMatureContent() ? "1" : "0");
        request.addHeader("dA-minor-version", BuildConfig.API_VERSION.toString());
        if (config.getSessionId() != null) {
            request.addHeader("dA-session-id", config.getSessionId());
        }
        if (config.getUserAgent() != null) {
            request.addHeader("User-Agent", config.getUserAgent());
        }
        if (config.getTempBuildType() != null) {
            request.addHeader("dA-app-build", config.getTempBuildType().toString().toLowerCase());
        }
        if (config.getShowRCContent() != null && config.getShowRCContent()) {
            request.addHeader("rconly", "1");
        }
    }
}
