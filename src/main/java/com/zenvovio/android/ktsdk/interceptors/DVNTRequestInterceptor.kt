/*
 * Adds session, version, user-agent and content headers and query parameters from the API config
 * to each request that passes through, then inspects the reply. A 200 reply is peeked rather than
 * consumed, so a session object in its JSON can be pushed into the shared session flow while the
 * caller still reads the full body. Any other status becomes a DVNTErrorResponse, parsed from the
 * body or built when parsing fails, and is thrown as a DVNTError. A 401 with invalid_token also
 * clears the stored access token first.
 */
package com.zenvovio.android.ktsdk.interceptors

import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.DVNTApiConfig
import com.zenvovio.android.ktsdk.DVNTConstsKt.API_VERSION
import com.zenvovio.android.ktsdk.auth.DVNTOAuthPreferencesManager
import com.zenvovio.android.ktsdk.auth.DVNTSession
import com.zenvovio.android.ktsdk.auth.DVNTSessionWrapper
import com.zenvovio.android.ktsdk.errors.DVNTError
import com.zenvovio.android.ktsdk.errors.DVNTErrorResponse
import com.google.gson.Gson

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class DVNTRequestInterceptor(private val gson: Gson, private val apiConfig: DVNTApiConfig, private val sessionFlow: MutableStateFlow<DVNTSession?>  ) : Interceptor
{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response
    {
        val originalRequest: Request = chain.request()

        var urlBuilder = originalRequest.url.newBuilder()
            .addQueryParameter("with_session", "true")

        // A mature_content value already on the URL is kept; only when it is absent does the
        // config flag add 1 or 0.
        if(originalRequest.url.queryParameter("mature_content") == null)
            urlBuilder = urlBuilder.addQueryParameter("mature_content", if (apiConfig.showMatureContent) "1" else "0")

        val requestBuilder: Request.Builder = originalRequest.newBuilder()
            .url(urlBuilder.build())
            .addHeader("dA-session-id", apiConfig.sessionId)
            .addHeader("dA-minor-version", API_VERSION)
            .addHeader("User-Agent", apiConfig.userAgent)


        // The build-type header is sent only when the config has one; the rconly header only when
        // RC content is enabled.
        if(apiConfig.tempBuildType != null)
            requestBuilder.addHeader("dA-app-build", apiConfig.tempBuildType!!)

        if(apiConfig.showRCContent)
            requestBuilder.addHeader("rconly", "1")

        val requestWithUserAgent: Request = requestBuilder.build()

        val originalResponse = chain.proceed(requestWithUserAgent)

        if (originalResponse.code == 200) {
            try {
                // peekBody copies the body, so the returned response stays readable downstream;
                // Long.MAX_VALUE sets no size cap on the copy.
                val bodyString: String? = originalResponse.peekBody(Long.MAX_VALUE).string()
                val sessionWrapper = gson.fromJson(bodyString, DVNTSessionWrapper::class.java)
                sessionWrapper?.session?.let {
                    sessionFlow.value = it
                }
            } catch (e: Exception){
                e.printStackTrace()
            }

            return originalResponse
        }

        var responseString: String? = null
        var errorResponse: DVNTErrorResponse
        try {
            // Consuming the body here is acceptable because this path never returns the response,
            // it always ends in the throw below.
            responseString = originalResponse.body!!.string()
            errorResponse = gson.fromJson(
                responseString,
                DVNTErrorResponse::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()

            // The fallback error carries the HTTP status as its code, for example 500 becomes
            // "500".
            var statusCode: String
            try {
                statusCode = originalResponse.code.toString()
            } catch (e2: Exception) {
                statusCode = "Cannot retrieve code"
            }

            // The body can only be read once, so only what was already read is shown (null when the
            // read failed)
            errorResponse = DVNTErrorResponse(
                "Unknown API error",
                "Received body: $responseString",
                errorCode = statusCode
            )
        }

        // The saved token is cleared by writing null under user_accessToken; the error is still
        // thrown afterwards.
        if (originalResponse.code == 401 && errorResponse.error == "invalid_token") {
            DVNTOAuthPreferencesManager.saveString(
                DVNTApiClient.applicationContext,
                "user_accessToken",
                null
            )

        }

        // Every status other than 200, including 201 or 204, ends here, so callers receive it as
        // an IOException.
        throw DVNTError(
            errorResponse
        )
    }
}
