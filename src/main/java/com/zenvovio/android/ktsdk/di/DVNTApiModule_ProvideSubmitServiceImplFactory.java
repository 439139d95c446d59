/*
 * Supplies a DVNTSubmitServiceImpl to Dagger by handing a token manager and a Retrofit instance to
 * DVNTApiModule.provideSubmitServiceImpl. get() resolves both providers on each call and sends the
 * values through the static provide method. Callers can also call that static method directly with
 * values they already have. No result is cached, so each get() reaches the module again.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.services.submit.DVNTSubmitServiceImpl;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTApiModule_ProvideSubmitServiceImplFactory implements Factory<DVNTSubmitServiceImpl> {
  private final DVNTApiModule module;

  private final Provider<DVNTTokenManager> tokenManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DVNTApiModule_ProvideSubmitServiceImplFactory(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DVNTSubmitServiceImpl get() {
    // The argument order fixes the lookup order: the token manager provider runs before the
    // Retrofit provider.
    return provideSubmitServiceImpl(module, tokenManagerProvider.get(), retrofitProvider.get());
  }

  public static DVNTApiModule_ProvideSubmitServiceImplFactory create(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    return new DVNTApiModule_ProvideSubmitServiceImplFactory(module, tokenManagerProvider, retrofitProvider);
  }

  public static DVNTSubmitServiceImpl provideSubmitServiceImpl(DVNTApiModule instance,
      DVNTTokenManager tokenManager, Retrofit retrofit) {
    // The module's return value is checked, and a null raises a NullPointerException from
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideSubmitServiceImpl(tokenManager, retrofit));
  }
}
