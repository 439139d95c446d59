/*
 * Supplies a DVNTRequestInterceptor made by DVNTConfigModule.provideRequestInterceptor from a
 * Gson, a DVNTApiConfig and a MutableStateFlow of DVNTSession. get() resolves the three providers
 * in that order and passes the values through the static provide method, which throws a
 * NullPointerException if the module returns null. Whether the interceptor sees the same session
 * flow as other consumers depends on the provider supplied for it, not on this factory.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.DVNTApiConfig;
import com.zenvovio.android.ktsdk.auth.DVNTSession;
import com.zenvovio.android.ktsdk.interceptors.DVNTRequestInterceptor;
import com.google.gson.Gson;

import javax.inject.Provider;

import kotlinx.coroutines.flow.MutableStateFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideRequestInterceptorFactory implements Factory<DVNTRequestInterceptor> {
  private final DVNTConfigModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<DVNTApiConfig> apiConfigProvider;

  /**
   * This provider's value is read only when get() runs, never at construction.
   */
  private final Provider<MutableStateFlow<DVNTSession>> sessionFlowProvider;

  public DVNTConfigModule_ProvideRequestInterceptorFactory(DVNTConfigModule module,
      Provider<Gson> gsonProvider, Provider<DVNTApiConfig> apiConfigProvider,
      Provider<MutableStateFlow<DVNTSession>> sessionFlowProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.sessionFlowProvider = sessionFlowProvider;
  }

  @Override
  public DVNTRequestInterceptor get() {
    return provideRequestInterceptor(module, gsonProvider.get(), apiConfigProvider.get(), sessionFlowProvider.get());
  }

  public static DVNTConfigModule_ProvideRequestInterceptorFactory create(DVNTConfigModule module,
      Provider<Gson> gsonProvider, Provider<DVNTApiConfig> apiConfigProvider,
      Provider<MutableStateFlow<DVNTSession>> sessionFlowProvider) {
    return new DVNTConfigModule_ProvideRequestInterceptorFactory(module, gsonProvider, apiConfigProvider, sessionFlowProvider);
  }

  public static DVNTRequestInterceptor provideRequestInterceptor(DVNTConfigModule instance,
      Gson gson, DVNTApiConfig apiConfig, MutableStateFlow<DVNTSession> sessionFlow) {
    return Preconditions.checkNotNullFromProvides(instance.provideRequestInterceptor(gson, apiConfig, sessionFlow));
  }
}
