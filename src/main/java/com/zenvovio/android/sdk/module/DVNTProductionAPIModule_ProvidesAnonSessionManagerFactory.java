/*
 * A Dagger factory that builds the anonymous DVNTSessionManager. On each get() it takes a
 * SpiceManager from its provider and passes it to the module's providesAnonSessionManager.
 */
package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.session.DVNTSessionManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DVNTProductionAPIModule_ProvidesAnonSessionManagerFactory
    implements dagger.internal.Factory<DVNTSessionManager> {
  private final DVNTProductionAPIModule module;

  private final Provider<com.octo.android.robospice.SpiceManager> spiceManagerProvider;

  public DVNTProductionAPIModule_ProvidesAnonSessionManagerFactory(
      DVNTProductionAPIModule module,
      Provider<com.octo.android.robospice.SpiceManager> spiceManagerProvider) {
    this.module = module;
    this.spiceManagerProvider = spiceManagerProvider;
  }

  @Override
  public DVNTSessionManager get() {
    // The SpiceManager is fetched on each call rather than at construction.
    return providesAnonSessionManager(module, spiceManagerProvider.get());
  }

  public static DVNTProductionAPIModule_ProvidesAnonSessionManagerFactory create(
      DVNTProductionAPIModule module,
      Provider<com.octo.android.robospice.SpiceManager> spiceManagerProvider) {
    return new DVNTProductionAPIModule_ProvidesAnonSessionManagerFactory(
        module, spiceManagerProvider);
  }

  public static DVNTSessionManager providesAnonSessionManager(
      DVNTProductionAPIModule instance, com.octo.android.robospice.SpiceManager spiceManager) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesAnonSessionManager(spiceManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
