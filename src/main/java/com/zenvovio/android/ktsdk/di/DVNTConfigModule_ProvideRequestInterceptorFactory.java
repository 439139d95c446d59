package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.DVNTApiConfig;
import com.zenvovio.android.ktsdk.auth.DVNTSession;
import com.zenvovio.android.ktsdk.interceptors.DVNTRequestInterceptor;
import com.google.gson.Gson;

import javax.inject.Provider;

import kotlinx.coroutines.flow.v_2;

import sa.b_2;
import sa.d_2;

/**
 * Builds the request interceptor from Gson, the API config and the session flow.
 */
public final class DVNTConfigModule_ProvideRequestInterceptorFactory implements b_2<DVNTRequestInterceptor> {
  private final DVNTConfigModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<DVNTApiConfig> apiConfigProvider;

  private final Provider<v_2<DVNTSession>> sessionFlowProvider;

  public DVNTConfigModule_ProvideRequestInterceptorFactory(DVNTConfigModule module,
      Provider<Gson> gsonProvider, Provider<DVNTApiConfig> apiConfigProvider,
      Provider<v_2<DVNTSession>> sessionFlowProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.sessionFlowProvider = sessionFlowProvider;
  }

  @Override
  public DVNTRequestInterceptor get() {
    // A fresh sessionFlowProvider.get() runs on each call. The interceptor sees the same sessions
    // as other consumers only when that provider returns one shared flow.
    return provideRequestInterceptor(module, gsonProvider.get(), apiConfigProvider.get(), sessionFlowProvider.get());
  }

  public static DVNTConfigModule_ProvideRequestInterceptorFactory create(DVNTConfigModule module,
      Provider<Gson> gsonProvider, Provider<DVNTApiConfig> apiConfigProvider,
      Provider<v_2<DVNTSession>> sessionFlowProvider) {
    return new DVNTConfigModule_ProvideRequestInterceptorFactory(module, gsonProvider, apiConfigProvider, sessionFlowProvider);
  }

  /**
   * Receives the flow itself rather than a provider, so swapping the provider later does not reach
   * an interceptor already built.
   */
  public static DVNTRequestInterceptor provideRequestInterceptor(DVNTConfigModule instance,
      Gson gson, DVNTApiConfig apiConfig, v_2<DVNTSession> sessionFlow) {
    return d_2.c(instance.provideRequestInterceptor(gson, apiConfig, sessionFlow));
  }
}
