/*
 * Turns a token manager and a Retrofit instance into a DVNTCommentsServiceImpl by delegating to
 * the module's provideCommentsServiceImpl. get resolves both providers afresh on every call, so
 * two calls make two module invocations and can yield two services.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.services.comments.DVNTCommentsServiceImpl;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTApiModule_ProvideCommentsServiceImplFactory implements Factory<DVNTCommentsServiceImpl> {
  private final DVNTApiModule module;

  private final Provider<DVNTTokenManager> tokenManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DVNTApiModule_ProvideCommentsServiceImplFactory(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DVNTCommentsServiceImpl get() {
    return provideCommentsServiceImpl(module, tokenManagerProvider.get(), retrofitProvider.get());
  }

  public static DVNTApiModule_ProvideCommentsServiceImplFactory create(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    return new DVNTApiModule_ProvideCommentsServiceImplFactory(module, tokenManagerProvider, retrofitProvider);
  }

  // The null check wraps the module's result, so a module returning null fails at this point with
  // a NullPointerException rather than later in a caller.
  public static DVNTCommentsServiceImpl provideCommentsServiceImpl(DVNTApiModule instance,
      DVNTTokenManager tokenManager, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommentsServiceImpl(tokenManager, retrofit));
  }
}
