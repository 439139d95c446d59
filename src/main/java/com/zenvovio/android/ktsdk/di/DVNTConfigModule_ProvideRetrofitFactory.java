/*
 * Supplies the Retrofit instance that DVNTConfigModule.provideRetrofit builds from an OkHttpClient
 * and a Gson. get() fetches the client first and the Gson second, then routes both through the
 * static provide method. That method throws a NullPointerException when the module returns null.
 */
package com.zenvovio.android.ktsdk.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final DVNTConfigModule module;

  /**
   * This provider is resolved on every get(), because the factory keeps no Retrofit between calls.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  public DVNTConfigModule_ProvideRetrofitFactory(DVNTConfigModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, httpClientProvider.get(), gsonProvider.get());
  }

  public static DVNTConfigModule_ProvideRetrofitFactory create(DVNTConfigModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider) {
    return new DVNTConfigModule_ProvideRetrofitFactory(module, httpClientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(DVNTConfigModule instance, OkHttpClient httpClient,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(httpClient, gson));
  }
}
