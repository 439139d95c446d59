/*
 * Builds the object graph behind the asynchronous API: every binding comes from a
 * DVNTProductionAPIModule factory, wrapped as a Provider and chained so that later providers
 * depend on earlier ones. The server URL feeds the REST token service. That service, the spice
 * manager, the OAuth preferences manager and the OAuth helper feed the user and client session
 * managers. Those two, plus the anonymous session manager, feed the API client. inject() hands
 * that API client and a logger to a DVNTAsyncAPI, so a caller builds the component once and then
 * injects each API object through it.
 */
package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.DVNTAPIClient;
import com.zenvovio.android.sdk.api.DVNTAbstractAsyncAPI_MembersInjector;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager;
import com.zenvovio.android.sdk.api.session.DVNTClientSessionManager;
import com.zenvovio.android.sdk.api.session.DVNTRestTokenService;
import com.zenvovio.android.sdk.api.session.DVNTSessionManager;
import com.zenvovio.android.sdk.api.session.DVNTUserSessionManager;

import com.octo.android.robospice.SpiceManager;

import org.slf4j.Logger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDVNTProductionAPIComponent implements DVNTProductionAPIComponent {
  private Provider<String> providesServerURLProvider;

  private Provider<DVNTRestTokenService> providesRestTokenServiceProvider;

  private Provider<SpiceManager> providesSpiceManagerProvider;

  private Provider<DVNTOAuthPreferencesManager> provideesOauthPrefsManagerProvider;

  private Provider<DVNTOAuthHelper> providesoAuthHelperProvider;

  private Provider<DVNTUserSessionManager> providesUserSessionManagerProvider;

  private Provider<DVNTClientSessionManager> providesClientSessionManagerProvider;

  private Provider<DVNTSessionManager> providesAnonSessionManagerProvider;

  private Provider<DVNTAPIClient> providesAPIClientProvider;

  private Provider<Logger> providesLoggerProvider;

  /**
   * Providers are wired once, here, so every provider field is non-null by the time inject can be
   * called.
   */
  private DaggerDVNTProductionAPIComponent(DVNTProductionAPIModule dVNTProductionAPIModuleParam) {
    initialize(dVNTProductionAPIModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build() with no module set, so the Builder falls back to a new default
   * DVNTProductionAPIModule.
   */
  public static DVNTProductionAPIComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DVNTProductionAPIModule dVNTProductionAPIModuleParam) {
    // DoubleCheck.provider caches the first result in a thread-safe way, so this component returns
    // one URL instance for its whole life.
    this.providesServerURLProvider =
        DoubleCheck.provider(DVNTProductionAPIModule_ProvidesServerURLFactory.create(dVNTProductionAPIModuleParam));
    this.providesRestTokenServiceProvider =
        DoubleCheck.provider(
            DVNTProductionAPIModule_ProvidesRestTokenServiceFactory.create(
                dVNTProductionAPIModuleParam, providesServerURLProvider));
    // Not wrapped in DoubleCheck, so each get() goes back to the module's factory rather than to a
    // cached instance.
    this.providesSpiceManagerProvider =
        DVNTProductionAPIModule_ProvidesSpiceManagerFactory.create(dVNTProductionAPIModuleParam);
    // Each provider is assigned before any factory that takes it as an argument. Moving a line
    // below its consumer would pass that factory a still-null field.
    this.provideesOauthPrefsManagerProvider =
        DoubleCheck.provider(
            DVNTProductionAPIModule_ProvideesOauthPrefsManagerFactory.create(
                dVNTProductionAPIModuleParam));
    this.providesoAuthHelperProvider =
        DVNTProductionAPIModule_ProvidesoAuthHelperFactory.create(dVNTProductionAPIModuleParam);
    // The user and client session managers receive the same provider objects for the token
    // service, spice manager, OAuth preferences and OAuth helper. The cached ones therefore give
    // both managers one shared instance.
    this.providesUserSessionManagerProvider =
        DoubleCheck.provider(
            DVNTProductionAPIModule_ProvidesUserSessionManagerFactory.create(
                dVNTProductionAPIModuleParam,
                providesRestTokenServiceProvider,
                providesSpiceManagerProvider,
                provideesOauthPrefsManagerProvider,
                providesoAuthHelperProvider));
    this.providesClientSessionManagerProvider =
        DoubleCheck.provider(
            DVNTProductionAPIModule_ProvidesClientSessionManagerFactory.create(
                dVNTProductionAPIModuleParam,
                providesRestTokenServiceProvider,
                providesSpiceManagerProvider,
                provideesOauthPrefsManagerProvider,
                providesoAuthHelperProvider));
    this.providesAnonSessionManagerProvider =
        DoubleCheck.provider(
            DVNTProductionAPIModule_ProvidesAnonSessionManagerFactory.create(
                dVNTProductionAPIModuleParam, providesSpiceManagerProvider));
    // Cached, so every DVNTAsyncAPI injected by this component gets the same API client and,
    // through it, the same three session managers.
    this.providesAPIClientProvider =
        DoubleCheck.provider(
            DVNTProductionAPIModule_ProvidesAPIClientFactory.create(
                dVNTProductionAPIModuleParam,
                providesUserSessionManagerProvider,
                providesClientSessionManagerProvider,
                providesAnonSessionManagerProvider));
    this.providesLoggerProvider =
        DoubleCheck.provider(DVNTProductionAPIModule_ProvidesLoggerFactory.create(dVNTProductionAPIModuleParam));
  }

  /**
   * The API client is set before the logger, and the same instance is returned so the caller can
   * chain on it.
   */
  private DVNTAsyncAPI injectDVNTAsyncAPI(DVNTAsyncAPI instance) {
    DVNTAbstractAsyncAPI_MembersInjector.injectApiClientInstance(
        instance, providesAPIClientProvider.get());
    DVNTAbstractAsyncAPI_MembersInjector.injectLogger(instance, providesLoggerProvider.get());
    return instance;
  }

  @Override
  public void inject(DVNTAsyncAPI instance) {
    injectDVNTAsyncAPI(instance);
  }

  public static final class Builder {
    private DVNTProductionAPIModule dVNTProductionAPIModule;

    private Builder() {}

    public DVNTProductionAPIComponent build() {
      // A null module here means the setter was never called, because the setter itself rejects
      // null.
      if (dVNTProductionAPIModule == null) {
        this.dVNTProductionAPIModule = new DVNTProductionAPIModule();
      }
      return new DaggerDVNTProductionAPIComponent(dVNTProductionAPIModule);
    }

    public Builder dVNTProductionAPIModule(DVNTProductionAPIModule dVNTProductionAPIModule) {
      // checkNotNull makes a null module fail at this call rather than later inside a factory.
      this.dVNTProductionAPIModule = Preconditions.checkNotNull(dVNTProductionAPIModule);
      return this;
    }
  }
}
