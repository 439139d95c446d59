/*
 * Dagger module that wires the HTTP stack and the auth objects around it. Gson with custom type
 * adapters feeds the request interceptor and the Retrofit converter. OkHttpClient chains the
 * request, sync-token and logging interceptors, and on API 21 it also gets a TLS 1.2 socket
 * factory built from a TLSv1.2 SSLContext. Retrofit targets the server base URL, and from it come
 * the token service and then the token manager, which also receives the GraduationHandler. A
 * singleton MutableStateFlow holds the current session, and a sync-token manager keeps its state
 * in private SharedPreferences.
 */
package com.zenvovio.android.ktsdk.di

import android.content.Context
import android.os.Build
import android.util.Log

import com.zenvovio.android.ktsdk.DVNTApiConfig
import com.zenvovio.android.ktsdk.InvalidObjectDeserializer
import com.zenvovio.android.ktsdk.auth.DVNTSession
import com.zenvovio.android.ktsdk.auth.GraduationHandler
import com.zenvovio.android.ktsdk.interceptors.DVNTRequestInterceptor
import com.zenvovio.android.ktsdk.interceptors.SyncTokenInterceptor
import com.zenvovio.android.ktsdk.interceptors.Tls12SocketFactory
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContentBody
import com.zenvovio.android.ktsdk.models.markup.MarkupEntityDeserializer
import com.zenvovio.android.ktsdk.models.markup.MarkupRawEntityBase
import com.zenvovio.android.ktsdk.models.markup.TextContentBodyDeserializer
import com.zenvovio.android.ktsdk.models.notifications.DVNTFeedbackSubject
import com.zenvovio.android.ktsdk.services.DVNTTokenService
import com.zenvovio.android.ktsdk.tokenManagers.DVNTSyncTokenManager
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import javax.inject.Singleton
import javax.net.ssl.SSLContext

import kotlinx.coroutines.flow.MutableStateFlow

import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

@Module
class DVNTConfigModule {

    /**
     * The older Java SDK's OAuth helper, for code built on that SDK (DVNTConfigModule_ProvideOAuthHelperFactory).
     */
    @Provides
    fun provideOAuthHelper(): com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper {
        // Without @Singleton, each injection creates a new helper.
        return com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper()
    }

    /**
     * The older Java SDK's OAuth preferences, for code built on that SDK
     * (DVNTConfigModule_ProvideOAuthPreferenceManagerFactory).
     */
    @Provides
    @Singleton
    fun provideOAuthPreferenceManager(): com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager {
        return com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager()
    }

    @Provides
    @Singleton
    fun provideConnectionSpec(): ConnectionSpec {
        // This takes the MODERN_TLS cipher suites but limits the protocol to TLS 1.2; the spec is
        // applied only on the API 21 path of the HTTP client.
        return ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build()
    }

    @Provides
    @Singleton
    fun provideGraduationHandler(applicationContext: Context, apiConfig: DVNTApiConfig): GraduationHandler {
        // Singleton scope matters here, because the constructor registers lifecycle callbacks and
        // a second instance would register a second time.
        return GraduationHandler(applicationContext, apiConfig)
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // Each adapter handles its type wherever that type appears in any response parsed by this
        // Gson.
        return GsonBuilder()
            .registerTypeAdapter(MarkupRawEntityBase::class.java, MarkupEntityDeserializer())
            .registerTypeAdapter(DVNTTextContentBody::class.java, TextContentBodyDeserializer())
            .registerTypeAdapter(DVNTFeedbackSubject::class.java, InvalidObjectDeserializer())
            .create()
    }

    @Provides
    @Singleton
    fun provideHttpClient(
        socketFactory: Tls12SocketFactory,
        connectionSpec: ConnectionSpec,
        syncTokenInterceptor: SyncTokenInterceptor,
        requestInterceptor: DVNTRequestInterceptor
    ): OkHttpClient {
        val httpClient = OkHttpClient.Builder()

        // Enable TLS 1.2 for devices running On Lollipop without support from the OS
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // If either call throws, the error is logged and the client is built with the
            // platform's default socket setup.
            try {
                @Suppress("DEPRECATION_ERROR") httpClient.sslSocketFactory(socketFactory)
                val cs = listOf(connectionSpec)
                httpClient.connectionSpecs(cs)
            } catch (exc: Exception) {
                Log.e(
                    DVNTConfigModule::class.java.simpleName,
                    "OkHttpTLSCompat - Error while setting TLS 1.2",
                    exc
                )
            }
        }

        // OkHttp runs application interceptors in the order they are added: request interceptor
        // first, then sync-token, then logging.
        httpClient.addInterceptor(requestInterceptor)
        httpClient.addInterceptor(syncTokenInterceptor)

        // Requests and responses carry OAuth tokens and secrets, so nothing is logged
        httpClient.addInterceptor(
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
        )

        return httpClient.build()
    }

    @Provides
    @Singleton
    fun provideRequestInterceptor(
        gson: Gson, apiConfig: DVNTApiConfig,
        sessionFlow: MutableStateFlow<DVNTSession?>
    ): DVNTRequestInterceptor {
        // The session flow passed here is the singleton from `provideSessionFlow`, so session
        // updates written elsewhere reach this interceptor.
        return DVNTRequestInterceptor(gson, apiConfig, sessionFlow)
    }

    @Provides
    @Singleton
    fun provideRetrofit(httpClient: OkHttpClient, gson: Gson): Retrofit {
        // Retrofit requires the base URL to end in "/" and throws during build otherwise.
        return Retrofit.Builder()
            .baseUrl(DVNTConfigModuleKt.serverBaseUrl())
            .client(httpClient)
            .addConverterFactory(
                GsonConverterFactory.create(gson)
            )
            .build()
    }

    @Provides
    @Singleton
    fun provideSSLContext(): SSLContext {
        val sc = SSLContext.getInstance("TLSv1.2")
        // Null key managers, trust managers and random source make the context fall back to the
        // platform defaults.
        sc.init(null, null, null)
        return sc
    }

    @Provides
    @Singleton
    fun provideSessionFlow(): MutableStateFlow<DVNTSession?> {
        // Starts empty; one shared instance carries the session between the holders that inject
        // it.
        return MutableStateFlow(null)
    }

    @Provides
    @Singleton
    fun provideSocketFactory(sslContext: SSLContext): Tls12SocketFactory {
        // This wraps the platform socket factory from the TLSv1.2 context; the HTTP client
        // installs it only on API 21.
        return Tls12SocketFactory(sslContext.socketFactory)
    }

    @Provides
    @Singleton
    fun provideSyncTokenInterceptor(syncTokenManager: DVNTSyncTokenManager): SyncTokenInterceptor {
        return SyncTokenInterceptor(syncTokenManager)
    }

    @Provides
    @Singleton
    fun provideSyncTokenManager(
        applicationContext: Context,
        config: DVNTApiConfig
    ): DVNTSyncTokenManager {
        // The private preferences file "sync_token_prefs" is where the sync-token manager stores
        // its state.
        val prefs = applicationContext.getSharedPreferences(
            "sync_token_prefs",
            Context.MODE_PRIVATE
        )

        return DVNTSyncTokenManager(prefs, config.sessionId, config.apiSecret)
    }

    @Provides
    @Singleton
    fun provideTokenManager(
        gson: Gson,
        applicationContext: Context,
        tokenService: DVNTTokenService,
        graduationHandler: GraduationHandler,
        apiConfig: DVNTApiConfig
    ): DVNTTokenManager {
        // The token service comes from the same Retrofit, so token calls share the OkHttpClient
        // and interceptors with the API services.
        return DVNTTokenManager(
            gson,
            applicationContext,
            tokenService,
            graduationHandler,
            apiConfig
        )
    }

    @Provides
    @Singleton
    fun provideTokenService(retrofit: Retrofit): DVNTTokenService {
        // The token service interface becomes a Retrofit proxy with the shared base URL and
        // converter.
        return retrofit.create(DVNTTokenService::class.java)
    }
}
