/*
 * Builds the DVNTTokenService for Dagger. Each get() call takes a Retrofit from its provider and
 * hands it to DVNTConfigModule.provideTokenService, and checkNotNullFromProvides rejects a null
 * result with a NullPointerException.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.services.DVNTTokenService;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideTokenServiceFactory implements Factory<DVNTTokenService> {
  private final DVNTConfigModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DVNTConfigModule_ProvideTokenServiceFactory(DVNTConfigModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static DVNTConfigModule_ProvideTokenServiceFactory create(DVNTConfigModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DVNTConfigModule_ProvideTokenServiceFactory(module, retrofitProvider);
  }

  public static DVNTTokenService provideTokenService(DVNTConfigModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideTokenService(retrofit));
  }

  @Override
  public DVNTTokenService get() {
    // In DaggerDVNTApiComponent the Retrofit provider is DoubleCheck-wrapped, so this gets the
    // same Retrofit instance that all the service implementations receive.
    return provideTokenService(module, retrofitProvider.get());
  }
}
