/*
 * Sends batches of stored topic events to the server's log endpoint for the batching library's
 * flush step, and turns the outcome into either the server's acknowledgement string or a rejection
 * signal. The constructor builds one SDK client once, reading its header values and query
 * parameter from the shared async API config at that moment. Each flush copies the current client
 * and user tokens into that client before the request. Errors from the log call pass through
 * mapError, so that an HTTP 400 reply becomes BatchRejectedException.
 */
package com.zenvovio.android.damobile.util.tracking.pacaya;

import com.zenvovio.android.sdk.BuildConfig;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.config.DVNTAPIConfig;
import com.zenvovio.android.sdk.api.model.DVNTEnrichedToken;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;
import com.zenvovio.pacaya.BatchRejectedException;
import com.zenvovio.pacaya.FlushService;
import com.zenvovio.sdk.DVNTSDK;
import com.zenvovio.sdk.DVNTToken;
import com.zenvovio.sdk.log.DVNTLogRequest;
import com.zenvovio.sdk.log.DVNTLogResponse;
import com.zenvovio.sdk.log.DVNTTopicEvent;

import java.util.List;
import java.util.Random;

import retrofit.RetrofitError;

import rx.Observable;

public class LavaNetworkService implements FlushService<DVNTTopicEvent> {

    public LavaNetworkService() {
        DVNTAPIConfig config = DVNTAsyncAPI.getConfig();
        DVNTSDK.Builder builder = new DVNTSDK.Builder()
                .clientId("YOUR_CLIENT_ID")
                .clientSecret("YOUR_CLIENT_SECRET")
                .scope("basic email push publish group daprivate user stash account browse browse.mlt collection comment.manage comment.post feed gallery message note user.manage deviation.manage challenge")
                .addHeader("dA-session-id", config.getSessionId())
                .addHeader("dA-minor-version", BuildConfig.API_VERSION.toString())
                ;

        // The build type header is added only when the config has a build type, and its value is
        // lower-cased.
        if (config.getTempBuildType() != null) {
            builder.addHeader("dA-app-build", config.getTempBuildType().toString().toLowerCase());
        }
                builder.addHeader("User-Agent", config.getUserAgent())
                .addHeader("mature_content", config.getShowMatureContent() ? "1" : "0")
                ;
        // This is a boxed Boolean: null counts as off, and only true adds the rconly=1 parameter
        // to requests.
        Boolean rc = config.getShowRCContent();
        if(rc != null && rc) {
            builder.addParameter("rconly", "1");
        }
        this.sdk = builder.build();
    }

    DVNTSDK sdk;
    DVNTOAuthHelper helper = new DVNTOAuthHelper();

    @Override
    public Observable<String> flush(List<DVNTTopicEvent> items) {
        DVNTEnrichedToken clientToken = DVNTAsyncAPI.getClientToken();
        DVNTEnrichedToken userToken = DVNTAsyncAPI.getUserToken();
        new Random();

        DVNTToken clientToken1 = null;
        DVNTToken userToken1 = null;
        // An absent or expired token is set as null, so a token stored on the client by an earlier
        // flush is cleared rather than reused.
        if(clientToken != null && !helper.hasTokenExpired(clientToken)) {
            clientToken1 = new DVNTToken();
            clientToken1.accessToken = clientToken.getToken();
        }
        if(userToken != null && !helper.hasTokenExpired(userToken)) {
            userToken1 = new DVNTToken();
            userToken1.accessToken = userToken.getToken();
        }

        sdk.setClientToken(clientToken1);
        sdk.setUserToken(userToken1);

        // On success the emitted string is the response's receivedUpTo value.
        return sdk
                .log(new DVNTLogRequest(items))
                .map(response -> getResponseDetail(response))
                .onErrorResumeNext(e -> mapError(e))
                ;
    }

    private static String getResponseDetail(DVNTLogResponse response) {
        return response.receivedUpTo;
    }

    /**
     * Only a RetrofitError that carries an HTTP response with status 400 becomes
     * BatchRejectedException. Errors without a response and all other errors are passed on
     * unchanged.
     */
    private static Observable mapError(Throwable e) {
        if(!(e instanceof RetrofitError)) {
            return Observable.error(e);
        }
        RetrofitError retrofitError = (RetrofitError)e;
        if(retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 400) {
            return Observable.error(new BatchRejectedException());
        }
        return Observable.error(e);
    }
}
