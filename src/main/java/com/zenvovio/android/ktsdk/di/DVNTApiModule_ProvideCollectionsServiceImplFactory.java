/*
 * Creates DVNTCollectionsServiceImpl objects for the dependency graph: get pulls one token manager
 * and one Retrofit from the stored providers, in that order, and delegates construction to the
 * module instance captured at creation.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.services.collections.DVNTCollectionsServiceImpl;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTApiModule_ProvideCollectionsServiceImplFactory implements Factory<DVNTCollectionsServiceImpl> {
  private final DVNTApiModule module;

  private final Provider<DVNTTokenManager> tokenManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  // Holds the module, the token-manager provider and the Retrofit provider without touching them;
  // nothing is resolved until get runs.
  public DVNTApiModule_ProvideCollectionsServiceImplFactory(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DVNTCollectionsServiceImpl get() {
    return provideCollectionsServiceImpl(module, tokenManagerProvider.get(), retrofitProvider.get());
  }

  public static DVNTApiModule_ProvideCollectionsServiceImplFactory create(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    return new DVNTApiModule_ProvideCollectionsServiceImplFactory(module, tokenManagerProvider, retrofitProvider);
  }

  // Callable without a factory instance; rejects a null result from the module with a
  // NullPointerException.
  public static DVNTCollectionsServiceImpl provideCollectionsServiceImpl(DVNTApiModule instance,
      DVNTTokenManager tokenManager, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollectionsServiceImpl(tokenManager, retrofit));
  }
}
