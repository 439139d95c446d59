/*
 * OkHttp interceptor that copies each outgoing request, optionally overriding User-Agent, and
 * appends an x parameter taken from an MD5 prefix of the raw query via DVNTHmacUtils. If that URL
 * rewrite throws, it logs a warning and sends the untouched original request instead.
 */
package com.zenvovio.datoolkit.common;

import com.zenvovio.datoolkit.logger.DVNTLog;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class DVNTPxRequestInterceptor implements Interceptor {

    String userAgent;

    public DVNTPxRequestInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = new Request.Builder();
        // Copying the headers first means header() below replaces any existing User-Agent rather
        // than adding a second one.
        requestBuilder.headers(original.headers());

        if (userAgent != null) {
            requestBuilder.header("User-Agent", userAgent);
        }

        requestBuilder.method(original.method(), original.body());
        requestBuilder.tag(original.tag());

        try {
            requestBuilder.url(DVNTHmacUtils.addHmacToUrl(original.urlString()));

        } catch (Exception e) {
            e.printStackTrace();
            DVNTLog.warn("DVNTHMACInterceptor - {}", "could not add hmac to request " + original.urlString());

            return chain.proceed(original);
        }

        return chain.proceed(requestBuilder.build());
    }


}
