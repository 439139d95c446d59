/*
 * Provides DVNTNotificationsServiceImpl objects: get asks the token-manager provider and then the
 * Retrofit provider for their values and hands them to the module, whose return value must be
 * non-null. Like the constructor, create only stores references, so building the factory has no
 * side effects on the providers.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.services.notifications.DVNTNotificationsServiceImpl;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTApiModule_ProvideNotificationsServiceImplFactory implements Factory<DVNTNotificationsServiceImpl> {
  private final DVNTApiModule module;

  private final Provider<DVNTTokenManager> tokenManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DVNTApiModule_ProvideNotificationsServiceImplFactory(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DVNTNotificationsServiceImpl get() {
    // Runs the full chain on every call; a second get returns whatever the module builds from the
    // two freshly fetched arguments.
    return provideNotificationsServiceImpl(module, tokenManagerProvider.get(), retrofitProvider.get());
  }

  public static DVNTApiModule_ProvideNotificationsServiceImplFactory create(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    return new DVNTApiModule_ProvideNotificationsServiceImplFactory(module, tokenManagerProvider, retrofitProvider);
  }

  public static DVNTNotificationsServiceImpl provideNotificationsServiceImpl(DVNTApiModule instance,
      DVNTTokenManager tokenManager, Retrofit retrofit) {
    // A null from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsServiceImpl(tokenManager, retrofit));
  }
}
