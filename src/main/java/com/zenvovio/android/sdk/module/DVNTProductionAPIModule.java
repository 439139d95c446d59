/*
 * Declares how the SDK builds its network and session objects for production, with DVNTAsyncAPI as
 * the injection target. The DVNTAPIClient is built from three session managers. The user and
 * client managers share the token service and OAuth preferences singletons but each gets its own
 * SpiceManager and OAuth helper. The server root comes from a system property or a default and
 * feeds a Retrofit token service. init must store the config before the graph builds the user or
 * client session manager, as both read apiConfig then.
 */
package com.zenvovio.android.sdk.module;

import android.content.Context;

import com.zenvovio.android.sdk.api.DVNTAPIClient;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.config.DVNTAPIConfig;
import com.zenvovio.android.sdk.api.config.DVNTAPIModule;
import com.zenvovio.android.sdk.api.network.DVNTRequestInterceptor;
import com.zenvovio.android.sdk.api.network.DVNTRetrofitSpiceService;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager;
import com.zenvovio.android.sdk.api.session.DVNTClientSessionManager;
import com.zenvovio.android.sdk.api.session.DVNTRestTokenService;
import com.zenvovio.android.sdk.api.session.DVNTSessionManager;
import com.zenvovio.android.sdk.api.session.DVNTUserSessionManager;
import com.octo.android.robospice.SpiceManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;

/**
 * injects names the one class whose fields this module may fill; the user, client and anonymous
 * managers are all bound under distinct types, so no key collides.
 */
@Module(injects = DVNTAsyncAPI.class)
public class DVNTProductionAPIModule implements DVNTAPIModule {

    /**
     * Written only by init and copied into each user or client session manager when it is built,
     * so a later init does not reach managers already made.
     */
    private DVNTAPIConfig apiConfig;

    @Override
    public void init(Context context, DVNTAPIConfig apiConfig) {
        // The context parameter is not kept; only the config is stored.
        this.apiConfig = apiConfig;
    }

    @Provides
    @Singleton
    DVNTAPIClient providesAPIClient(DVNTUserSessionManager userSessionManager, DVNTClientSessionManager clientSessionManager, DVNTSessionManager anonSessionManager) {
        // The constructor takes the anonymous manager first, unlike the parameter order here.
        return new DVNTAPIClient(anonSessionManager, userSessionManager, clientSessionManager);
    }

    @Provides
    @Singleton
    DVNTUserSessionManager providesUserSessionManager(DVNTRestTokenService tokenService, SpiceManager spiceManager, DVNTOAuthPreferencesManager oAuthPreferencesManager, DVNTOAuthHelper oAuthHelper) {
        // apiConfig is passed as it stands when this runs; if init has not run yet, the manager
        // receives null.
        return new DVNTUserSessionManager(
                tokenService,
                spiceManager,
                oAuthPreferencesManager,
                oAuthHelper,
                apiConfig
        );
    }

    @Provides
    @Singleton
    DVNTSessionManager providesAnonSessionManager(SpiceManager spiceManager) {
        return new DVNTSessionManager(spiceManager);
    }

    @Provides
    @Singleton
    DVNTClientSessionManager providesClientSessionManager(DVNTRestTokenService tokenService, SpiceManager spiceManager, DVNTOAuthPreferencesManager oAuthPreferencesManager, DVNTOAuthHelper oAuthHelper) {
        // Same inputs and config as the user session manager; since both are singletons, each is
        // built once per graph.
        return new DVNTClientSessionManager(
                tokenService,
                spiceManager,
                oAuthPreferencesManager,
                oAuthHelper,
                apiConfig
        );
    }

    @Provides
    DVNTOAuthHelper providesoAuthHelper() {
        return new DVNTOAuthHelper();
    }

    @Provides
    @Singleton
    DVNTOAuthPreferencesManager provideesOauthPrefsManager() {
        return new DVNTOAuthPreferencesManager();
    }

    /**
     * Also unscoped, so each session manager gets its own SpiceManager bound to
     * DVNTRetrofitSpiceService.
     */
    @Provides
    SpiceManager providesSpiceManager() {
        return new SpiceManager(DVNTRetrofitSpiceService.class);
    }

    @Provides
    @Singleton
    Logger providesLogger() {
        // Singleton logger with a fixed name, so every injection point logs under the same
        // category.
        return LoggerFactory.getLogger("DVNT-SDK");
    }

    @Provides
    @Named("server_url")
    @Singleton
    String providesServerURL() {
        // With @Singleton the value is read once per graph; changing the system property
        // afterwards does not change the URL this graph uses.
        return serverURL();
    }

    /**
     * The server root: the system property "zenvovio.api.url" when set (as for the Kotlin SDK: the
     * start command and the tests point it at the API stand-in), else the app's own server.
     */
    public static String serverURL() {
        // When the property is unset, the built-in default root is returned. When it is set, that
        // value is returned as is, including any trailing slash.
        return System.getProperty("zenvovio.api.url", "https://www.zenvovio.com");
    }

    @Provides
    @Singleton
    DVNTRestTokenService providesRestTokenService(@Named("server_url") String serverURL) {

        // Retrofit builds a proxy that implements DVNTRestTokenService and sends its calls to
        // serverURL, running DVNTRequestInterceptor on every outgoing request.
        return new RestAdapter.Builder()
                .setEndpoint(serverURL)
                .setRequestInterceptor(new DVNTRequestInterceptor())
                .build().create(DVNTRestTokenService.class);
    }

}
