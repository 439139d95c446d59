/*
 * A Dagger factory that returns the module's server URL string on each get().
 */
package com.zenvovio.android.sdk.module;

import dagger.internal.Preconditions;

public final class DVNTProductionAPIModule_ProvidesServerURLFactory implements dagger.internal.Factory<String> {
  private final DVNTProductionAPIModule module;

  public DVNTProductionAPIModule_ProvidesServerURLFactory(DVNTProductionAPIModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providesServerURL(module);
  }

  public static DVNTProductionAPIModule_ProvidesServerURLFactory create(
      DVNTProductionAPIModule module) {
    return new DVNTProductionAPIModule_ProvidesServerURLFactory(module);
  }

  public static String providesServerURL(DVNTProductionAPIModule instance) {
    // A null URL from the module throws NullPointerException with this message rather than flowing
    // on to the token service.
    return Preconditions.checkNotNull(instance.providesServerURL(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
