/*
 * Supplies a DVNTUtilServiceImpl by giving a token manager and a Retrofit instance to
 * DVNTApiModule.provideUtilServiceImpl. get() pulls both values from the stored providers and
 * passes them to the static provide method, which throws a NullPointerException if the module
 * returns null. The factory keeps no instance, so repeated get() calls ask the module again.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.services.common.DVNTUtilServiceImpl;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTApiModule_ProvideUtilServiceImplFactory implements Factory<DVNTUtilServiceImpl> {
  private final DVNTApiModule module;

  private final Provider<DVNTTokenManager> tokenManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DVNTApiModule_ProvideUtilServiceImplFactory(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DVNTUtilServiceImpl get() {
    return provideUtilServiceImpl(module, tokenManagerProvider.get(), retrofitProvider.get());
  }

  /**
   * This behaves like the constructor: the providers are neither checked nor called until get()
   * runs.
   */
  public static DVNTApiModule_ProvideUtilServiceImplFactory create(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    return new DVNTApiModule_ProvideUtilServiceImplFactory(module, tokenManagerProvider, retrofitProvider);
  }

  public static DVNTUtilServiceImpl provideUtilServiceImpl(DVNTApiModule instance,
      DVNTTokenManager tokenManager, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideUtilServiceImpl(tokenManager, retrofit));
  }
}
