package com.zenvovio.android.sdk.module;

import dd.c_2;

import hc.e_2;

/**
 * Factory for the module's logger. Each get() calls providesLogger on the module again, so any
 * sharing of one logger is up to the module.
 */
public final class DVNTProductionAPIModule_ProvidesLoggerFactory implements hc.b_2<c_2> {
  private final DVNTProductionAPIModule module;

  public DVNTProductionAPIModule_ProvidesLoggerFactory(DVNTProductionAPIModule module) {
    this.module = module;
  }

  @Override
  public c_2 get() {
    return providesLogger(module);
  }

  public static DVNTProductionAPIModule_ProvidesLoggerFactory create(
      DVNTProductionAPIModule module) {
    return new DVNTProductionAPIModule_ProvidesLoggerFactory(module);
  }

  public static c_2 providesLogger(DVNTProductionAPIModule instance) {
    return e_2.b(instance.providesLogger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
