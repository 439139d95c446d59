/*
 * Supplies a DVNTTokenManager to Dagger. Each get() call reads five dependencies from their
 * providers and passes them, with the module instance, to DVNTConfigModule.provideTokenManager.
 * The constructor and create only store the module and providers, so nothing is resolved until
 * get() runs. A null result from the module fails in Preconditions.checkNotNullFromProvides with a
 * NullPointerException instead of reaching the caller.
 */
package com.zenvovio.android.ktsdk.di;

import android.content.Context;

import com.zenvovio.android.ktsdk.DVNTApiConfig;
import com.zenvovio.android.ktsdk.auth.GraduationHandler;
import com.zenvovio.android.ktsdk.services.DVNTTokenService;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideTokenManagerFactory implements Factory<DVNTTokenManager> {
  private final DVNTConfigModule module;

  /**
   * The providers are held instead of their values, so a dependency is not built until get() asks
   * for it.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<DVNTTokenService> tokenServiceProvider;

  private final Provider<GraduationHandler> graduationHandlerProvider;

  private final Provider<DVNTApiConfig> apiConfigProvider;

  public DVNTConfigModule_ProvideTokenManagerFactory(DVNTConfigModule module,
      Provider<Gson> gsonProvider, Provider<Context> applicationContextProvider,
      Provider<DVNTTokenService> tokenServiceProvider,
      Provider<GraduationHandler> graduationHandlerProvider,
      Provider<DVNTApiConfig> apiConfigProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.graduationHandlerProvider = graduationHandlerProvider;
    this.apiConfigProvider = apiConfigProvider;
  }

  public static DVNTConfigModule_ProvideTokenManagerFactory create(DVNTConfigModule module,
      Provider<Gson> gsonProvider, Provider<Context> applicationContextProvider,
      Provider<DVNTTokenService> tokenServiceProvider,
      Provider<GraduationHandler> graduationHandlerProvider,
      Provider<DVNTApiConfig> apiConfigProvider) {
    // DaggerDVNTApiComponent.initialize calls this, and it does the same as the constructor.
    return new DVNTConfigModule_ProvideTokenManagerFactory(module, gsonProvider, applicationContextProvider, tokenServiceProvider, graduationHandlerProvider, apiConfigProvider);
  }

  /**
   * The static form lets code that already holds all five dependencies build a token manager
   * without a factory instance. The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static DVNTTokenManager provideTokenManager(DVNTConfigModule instance, Gson gson,
      Context applicationContext, DVNTTokenService tokenService,
      GraduationHandler graduationHandler, DVNTApiConfig apiConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideTokenManager(gson, applicationContext, tokenService, graduationHandler, apiConfig));
  }

  @Override
  public DVNTTokenManager get() {
    // The providers are read in provideTokenManager's parameter order. In DaggerDVNTApiComponent
    // each of these five is a DoubleCheck or InstanceFactory provider, and this factory is itself
    // wrapped in DoubleCheck, so this runs once per component and reuses shared dependencies.
    return provideTokenManager(module, gsonProvider.get(), applicationContextProvider.get(), tokenServiceProvider.get(), graduationHandlerProvider.get(), apiConfigProvider.get());
  }
}
