/*
 * Supplies a DVNTSidebarServiceImpl through Dagger's Factory interface by passing a token manager
 * and a Retrofit instance to DVNTApiModule.provideSidebarServiceImpl. The constructor only stores
 * the module and the two providers. get() resolves both dependencies when it is called and routes
 * them through the static provide method. Nothing is cached here, so every get() call asks the
 * module for a service again.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.services.sidebar.DVNTSidebarServiceImpl;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTApiModule_ProvideSidebarServiceImplFactory implements Factory<DVNTSidebarServiceImpl> {
  private final DVNTApiModule module;

  private final Provider<DVNTTokenManager> tokenManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DVNTApiModule_ProvideSidebarServiceImplFactory(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DVNTSidebarServiceImpl get() {
    // Java evaluates arguments left to right, so the token manager is fetched before the Retrofit
    // instance.
    return provideSidebarServiceImpl(module, tokenManagerProvider.get(), retrofitProvider.get());
  }

  public static DVNTApiModule_ProvideSidebarServiceImplFactory create(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    return new DVNTApiModule_ProvideSidebarServiceImplFactory(module, tokenManagerProvider, retrofitProvider);
  }

  public static DVNTSidebarServiceImpl provideSidebarServiceImpl(DVNTApiModule instance,
      DVNTTokenManager tokenManager, Retrofit retrofit) {
    // When the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of returning.
    return Preconditions.checkNotNullFromProvides(instance.provideSidebarServiceImpl(tokenManager, retrofit));
  }
}
