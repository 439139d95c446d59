/*
 * A Dagger factory for DVNTClientSessionManager. It keeps the module and four providers: the rest
 * token service, the SpiceManager, the OAuth preferences manager and the OAuth helper. Each get()
 * fetches one instance from every provider, in that order, and hands all four to the module's
 * providesClientSessionManager. The result is checked for null before it is returned.
 */
package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager;
import com.zenvovio.android.sdk.api.session.DVNTClientSessionManager;
import com.zenvovio.android.sdk.api.session.DVNTRestTokenService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DVNTProductionAPIModule_ProvidesClientSessionManagerFactory
    implements dagger.internal.Factory<DVNTClientSessionManager> {
  private final DVNTProductionAPIModule module;

  private final Provider<DVNTRestTokenService> tokenServiceProvider;

  private final Provider<com.octo.android.robospice.SpiceManager> spiceManagerProvider;

  private final Provider<DVNTOAuthPreferencesManager> oAuthPreferencesManagerProvider;

  private final Provider<DVNTOAuthHelper> oAuthHelperProvider;

  /**
   * The providers are only stored here. No dependency is created until get() runs.
   */
  public DVNTProductionAPIModule_ProvidesClientSessionManagerFactory(
      DVNTProductionAPIModule module,
      Provider<DVNTRestTokenService> tokenServiceProvider,
      Provider<com.octo.android.robospice.SpiceManager> spiceManagerProvider,
      Provider<DVNTOAuthPreferencesManager> oAuthPreferencesManagerProvider,
      Provider<DVNTOAuthHelper> oAuthHelperProvider) {
    this.module = module;
    this.tokenServiceProvider = tokenServiceProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.oAuthPreferencesManagerProvider = oAuthPreferencesManagerProvider;
    this.oAuthHelperProvider = oAuthHelperProvider;
  }

  @Override
  public DVNTClientSessionManager get() {
    // Each call asks all four providers again. Whether that gives fresh or shared instances
    // depends on how each provider is bound.
    return providesClientSessionManager(
        module,
        tokenServiceProvider.get(),
        spiceManagerProvider.get(),
        oAuthPreferencesManagerProvider.get(),
        oAuthHelperProvider.get());
  }

  /**
   * A static counterpart to the constructor, taking the same arguments in the same order.
   */
  public static DVNTProductionAPIModule_ProvidesClientSessionManagerFactory create(
      DVNTProductionAPIModule module,
      Provider<DVNTRestTokenService> tokenServiceProvider,
      Provider<com.octo.android.robospice.SpiceManager> spiceManagerProvider,
      Provider<DVNTOAuthPreferencesManager> oAuthPreferencesManagerProvider,
      Provider<DVNTOAuthHelper> oAuthHelperProvider) {
    return new DVNTProductionAPIModule_ProvidesClientSessionManagerFactory(
        module,
        tokenServiceProvider,
        spiceManagerProvider,
        oAuthPreferencesManagerProvider,
        oAuthHelperProvider);
  }

  /**
   * This path can be called directly with ready-made dependencies. If the module returns null,
   * checkNotNull throws NullPointerException with this message.
   */
  public static DVNTClientSessionManager providesClientSessionManager(
      DVNTProductionAPIModule instance,
      DVNTRestTokenService tokenService,
      com.octo.android.robospice.SpiceManager spiceManager,
      DVNTOAuthPreferencesManager oAuthPreferencesManager,
      DVNTOAuthHelper oAuthHelper) {
    return Preconditions.checkNotNull(
        instance.providesClientSessionManager(
            tokenService, spiceManager, oAuthPreferencesManager, oAuthHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
