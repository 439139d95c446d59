/*
 * A Dagger factory that supplies the module's RoboSpice SpiceManager, which the session manager
 * factories receive through their providers.
 */
package com.zenvovio.android.sdk.module;

import dagger.internal.Preconditions;

public final class DVNTProductionAPIModule_ProvidesSpiceManagerFactory
    implements dagger.internal.Factory<com.octo.android.robospice.SpiceManager> {
  private final DVNTProductionAPIModule module;

  public DVNTProductionAPIModule_ProvidesSpiceManagerFactory(DVNTProductionAPIModule module) {
    this.module = module;
  }

  @Override
  public com.octo.android.robospice.SpiceManager get() {
    return providesSpiceManager(module);
  }

  public static DVNTProductionAPIModule_ProvidesSpiceManagerFactory create(
      DVNTProductionAPIModule module) {
    return new DVNTProductionAPIModule_ProvidesSpiceManagerFactory(module);
  }

  public static com.octo.android.robospice.SpiceManager providesSpiceManager(
      DVNTProductionAPIModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesSpiceManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
