/*
 * A Dagger factory for DVNTRestTokenService. Each get() reads the server URL string from its
 * provider and passes it to the module's providesRestTokenService.
 */
package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.session.DVNTRestTokenService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DVNTProductionAPIModule_ProvidesRestTokenServiceFactory
    implements dagger.internal.Factory<DVNTRestTokenService> {
  private final DVNTProductionAPIModule module;

  private final Provider<String> serverURLProvider;

  public DVNTProductionAPIModule_ProvidesRestTokenServiceFactory(
      DVNTProductionAPIModule module, Provider<String> serverURLProvider) {
    this.module = module;
    this.serverURLProvider = serverURLProvider;
  }

  @Override
  public DVNTRestTokenService get() {
    // The URL is read on each call, so the token service is built from whatever the provider
    // returns at that moment.
    return providesRestTokenService(module, serverURLProvider.get());
  }

  public static DVNTProductionAPIModule_ProvidesRestTokenServiceFactory create(
      DVNTProductionAPIModule module, Provider<String> serverURLProvider) {
    return new DVNTProductionAPIModule_ProvidesRestTokenServiceFactory(module, serverURLProvider);
  }

  public static DVNTRestTokenService providesRestTokenService(
      DVNTProductionAPIModule instance, String serverURL) {
    // A null service from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesRestTokenService(serverURL),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
