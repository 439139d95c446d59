/*
 * Supplies a DVNTSyncTokenManager built by DVNTConfigModule.provideSyncTokenManager from an
 * Android Context and a DVNTApiConfig. get() resolves the context provider and then the config
 * provider, passes both to the static provide method, and returns the result after the null check.
 * No manager is held here, so each get() reaches the module again.
 */
package com.zenvovio.android.ktsdk.di;

import android.content.Context;

import com.zenvovio.android.ktsdk.DVNTApiConfig;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTSyncTokenManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideSyncTokenManagerFactory implements Factory<DVNTSyncTokenManager> {
  private final DVNTConfigModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<DVNTApiConfig> configProvider;

  public DVNTConfigModule_ProvideSyncTokenManagerFactory(DVNTConfigModule module,
      Provider<Context> applicationContextProvider, Provider<DVNTApiConfig> configProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DVNTSyncTokenManager get() {
    return provideSyncTokenManager(module, applicationContextProvider.get(), configProvider.get());
  }

  public static DVNTConfigModule_ProvideSyncTokenManagerFactory create(DVNTConfigModule module,
      Provider<Context> applicationContextProvider, Provider<DVNTApiConfig> configProvider) {
    return new DVNTConfigModule_ProvideSyncTokenManagerFactory(module, applicationContextProvider, configProvider);
  }

  public static DVNTSyncTokenManager provideSyncTokenManager(DVNTConfigModule instance,
      Context applicationContext, DVNTApiConfig config) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideSyncTokenManager(applicationContext, config));
  }
}
