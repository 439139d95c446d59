package com.zenvovio.android.sdk.module;

import hc.e_2;

/**
 * Factory for the spice manager. Each get() calls the module again, so separate consumers may
 * receive separate instances unless the module shares one.
 */
public final class DVNTProductionAPIModule_ProvidesSpiceManagerFactory
    implements hc.b_2<com.octo.android.robospice.b_2> {
  private final DVNTProductionAPIModule module;

  public DVNTProductionAPIModule_ProvidesSpiceManagerFactory(DVNTProductionAPIModule module) {
    this.module = module;
  }

  @Override
  public com.octo.android.robospice.b_2 get() {
    return providesSpiceManager(module);
  }

  public static DVNTProductionAPIModule_ProvidesSpiceManagerFactory create(
      DVNTProductionAPIModule module) {
    return new DVNTProductionAPIModule_ProvidesSpiceManagerFactory(module);
  }

  public static com.octo.android.robospice.b_2 providesSpiceManager(
      DVNTProductionAPIModule instance) {
    return e_2.b(instance.providesSpiceManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
