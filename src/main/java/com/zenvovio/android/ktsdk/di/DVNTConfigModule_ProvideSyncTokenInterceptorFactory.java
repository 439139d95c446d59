/*
 * Supplies a SyncTokenInterceptor by passing a DVNTSyncTokenManager to
 * DVNTConfigModule.provideSyncTokenInterceptor. The manager provider is stored at construction and
 * resolved only inside get(), whose value goes through the static provide method. A null
 * interceptor from the module raises a NullPointerException.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.interceptors.SyncTokenInterceptor;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTSyncTokenManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideSyncTokenInterceptorFactory implements Factory<SyncTokenInterceptor> {
  private final DVNTConfigModule module;

  private final Provider<DVNTSyncTokenManager> syncTokenManagerProvider;

  public DVNTConfigModule_ProvideSyncTokenInterceptorFactory(DVNTConfigModule module,
      Provider<DVNTSyncTokenManager> syncTokenManagerProvider) {
    this.module = module;
    this.syncTokenManagerProvider = syncTokenManagerProvider;
  }

  @Override
  public SyncTokenInterceptor get() {
    return provideSyncTokenInterceptor(module, syncTokenManagerProvider.get());
  }

  /**
   * This behaves like the constructor: the provider is neither checked nor called until get()
   * runs.
   */
  public static DVNTConfigModule_ProvideSyncTokenInterceptorFactory create(
      DVNTConfigModule module, Provider<DVNTSyncTokenManager> syncTokenManagerProvider) {
    return new DVNTConfigModule_ProvideSyncTokenInterceptorFactory(module, syncTokenManagerProvider);
  }

  public static SyncTokenInterceptor provideSyncTokenInterceptor(DVNTConfigModule instance,
      DVNTSyncTokenManager syncTokenManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncTokenInterceptor(syncTokenManager));
  }
}
