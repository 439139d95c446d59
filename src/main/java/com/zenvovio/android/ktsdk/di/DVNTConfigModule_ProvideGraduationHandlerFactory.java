/*
 * Supplies a GraduationHandler built by DVNTConfigModule.provideGraduationHandler from an Android
 * Context and a DVNTApiConfig. get() pulls both from the providers held since construction, passes
 * them to the static provide method and returns its non-null result. The factory holds no handler
 * of its own, so repeated get() calls return whatever the module produces each time.
 */
package com.zenvovio.android.ktsdk.di;

import android.content.Context;

import com.zenvovio.android.ktsdk.DVNTApiConfig;
import com.zenvovio.android.ktsdk.auth.GraduationHandler;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideGraduationHandlerFactory implements Factory<GraduationHandler> {
  private final DVNTConfigModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<DVNTApiConfig> apiConfigProvider;

  public DVNTConfigModule_ProvideGraduationHandlerFactory(DVNTConfigModule module,
      Provider<Context> applicationContextProvider, Provider<DVNTApiConfig> apiConfigProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.apiConfigProvider = apiConfigProvider;
  }

  @Override
  public GraduationHandler get() {
    // The context provider is queried before the config provider, matching the argument order of
    // the module method.
    return provideGraduationHandler(module, applicationContextProvider.get(), apiConfigProvider.get());
  }

  public static DVNTConfigModule_ProvideGraduationHandlerFactory create(
      DVNTConfigModule module, Provider<Context> applicationContextProvider,
      Provider<DVNTApiConfig> apiConfigProvider) {
    return new DVNTConfigModule_ProvideGraduationHandlerFactory(module, applicationContextProvider, apiConfigProvider);
  }

  public static GraduationHandler provideGraduationHandler(DVNTConfigModule instance,
      Context applicationContext, DVNTApiConfig apiConfig) {
    // A null handler from the module is turned into a NullPointerException here rather than being
    // passed to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideGraduationHandler(applicationContext, apiConfig));
  }
}
