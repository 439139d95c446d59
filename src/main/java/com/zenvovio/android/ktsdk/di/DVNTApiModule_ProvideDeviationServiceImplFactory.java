/*
 * Supplies DVNTDeviationServiceImpl to the dependency graph. Each get first resolves the token
 * manager, then the Retrofit instance, passes both to the module's provideDeviationServiceImpl and
 * checks that the result is not null before returning it. The factory keeps only the module and
 * the two providers it was created with.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.services.deviation.DVNTDeviationServiceImpl;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTApiModule_ProvideDeviationServiceImplFactory implements Factory<DVNTDeviationServiceImpl> {
  private final DVNTApiModule module;

  private final Provider<DVNTTokenManager> tokenManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DVNTApiModule_ProvideDeviationServiceImplFactory(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DVNTDeviationServiceImpl get() {
    // A provider that throws here aborts the call before the module is reached; if the token
    // manager fails, the Retrofit provider is not asked at all.
    return provideDeviationServiceImpl(module, tokenManagerProvider.get(), retrofitProvider.get());
  }

  public static DVNTApiModule_ProvideDeviationServiceImplFactory create(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    return new DVNTApiModule_ProvideDeviationServiceImplFactory(module, tokenManagerProvider, retrofitProvider);
  }

  public static DVNTDeviationServiceImpl provideDeviationServiceImpl(DVNTApiModule instance,
      DVNTTokenManager tokenManager, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviationServiceImpl(tokenManager, retrofit));
  }
}
