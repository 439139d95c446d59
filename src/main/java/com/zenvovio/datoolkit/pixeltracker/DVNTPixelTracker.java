/*
 * Sends one tracking pixel per event through the injected Retrofit service. track stamps the event
 * with the clock's current time, URL-encodes the client id and event fields, and joins them with
 * colons into one query value. It then issues an asynchronous GET whose outcome is only logged,
 * never returned or rethrown. The fields must be injected and the ids set, as the builder does,
 * before track is called.
 */
package com.zenvovio.datoolkit.pixeltracker;

import com.zenvovio.datoolkit.common.DVNTClockService;
import com.zenvovio.datoolkit.logger.DVNTLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DVNTPixelTracker {
    @Inject DVNTPixelTrackerService service;
    @Inject DVNTClockService clock;
    String sessionId;
    String clientId;
    String url;


    public void track(DVNTPixelTrackerEvent e) {
        long timestamp = clock.now();
        // the object id is encoded in the loop below, like the other fields
        final String[] eventData = { clientId, e.getObjectId(), e.getCategory(), e.getAction(), e.getLabel(), e.getEventType() };

        try {
            // Fields are encoded one by one before joining, so a colon inside a field becomes %3A
            // and is not mistaken for the separator. Null fields stay null, and StringUtils.join
            // turns them into empty slots: c1, 42, null, a b, x, y gives c1:42::a+b:x:y.
            for (int i = 0; i < eventData.length; i++) {
                if (eventData[i] != null) {
                    eventData[i] = URLEncoder.encode(eventData[i], "UTF-8");
                }
            }
        } catch (UnsupportedEncodingException error) {
            error.printStackTrace();
        }

        final String joined = StringUtils.join(eventData, ":");

        try {
            service.sendPixel(url, sessionId, timestamp, joined, e.getExtraParams(), new Callback<Object>() {
                @Override
                public void success(Object o, Response response) {
                    DVNTLog.debug("PixelTracker succesfully logged event {} / {}", joined, response.getUrl());
                }

                @Override
                public void failure(RetrofitError error) {
                    logRetrofitError(error);
                }
            });
        } catch (RetrofitError error) {
            logRetrofitError(error);
            error.printStackTrace();
        } catch (Exception error) {
            DVNTLog.error("PixelTracker error ({}) : {} \n for URL {}", "Unknown", error.getMessage(), "{}");
        }
    }

    private void logRetrofitError(RetrofitError error) {
        Response response;
        String url;

        response = error.getResponse();
        // Uses the response's URL when a response exists, otherwise the URL from the error itself,
        // tagged as being without hmac.
        url = (response != null) ? response.getUrl() : "(without hmac) : " + error.getUrl();
        DVNTLog.error("PixelTracker error ({}) : {} \n for URL {}", "Retrofit", error.getMessage(), url);
    }


    /**
     * Don't use this constructor use the DVNTPixelTracker.Builder.
     */
    DVNTPixelTracker() { }
}
