/*
 * A Dagger factory that returns the module's slf4j Logger on each get() and rejects a null result.
 */
package com.zenvovio.android.sdk.module;

import org.slf4j.Logger;

import dagger.internal.Preconditions;

public final class DVNTProductionAPIModule_ProvidesLoggerFactory implements dagger.internal.Factory<Logger> {
  private final DVNTProductionAPIModule module;

  public DVNTProductionAPIModule_ProvidesLoggerFactory(DVNTProductionAPIModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    return providesLogger(module);
  }

  public static DVNTProductionAPIModule_ProvidesLoggerFactory create(
      DVNTProductionAPIModule module) {
    return new DVNTProductionAPIModule_ProvidesLoggerFactory(module);
  }

  public static Logger providesLogger(DVNTProductionAPIModule instance) {
    // A null from providesLogger throws NullPointerException with this message, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNull(instance.providesLogger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
