/*
 * Supplies a DVNTUserServiceImpl by passing a token manager and a Retrofit instance to
 * DVNTApiModule.provideUserServiceImpl. The providers stored at construction are resolved only
 * inside get(), which forwards the values to the static provide method. That method rejects a null
 * result. Each get() call produces whatever the module returns on that call, because this factory
 * holds no service.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.services.user.DVNTUserServiceImpl;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTApiModule_ProvideUserServiceImplFactory implements Factory<DVNTUserServiceImpl> {
  private final DVNTApiModule module;

  private final Provider<DVNTTokenManager> tokenManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DVNTApiModule_ProvideUserServiceImplFactory(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DVNTUserServiceImpl get() {
    // The token manager provider is queried first and the Retrofit provider second, matching the
    // parameter order.
    return provideUserServiceImpl(module, tokenManagerProvider.get(), retrofitProvider.get());
  }

  public static DVNTApiModule_ProvideUserServiceImplFactory create(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    return new DVNTApiModule_ProvideUserServiceImplFactory(module, tokenManagerProvider, retrofitProvider);
  }

  public static DVNTUserServiceImpl provideUserServiceImpl(DVNTApiModule instance,
      DVNTTokenManager tokenManager, Retrofit retrofit) {
    // A null service from the module becomes a NullPointerException here rather than reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUserServiceImpl(tokenManager, retrofit));
  }
}
