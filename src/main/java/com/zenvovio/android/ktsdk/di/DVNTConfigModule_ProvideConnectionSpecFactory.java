package com.zenvovio.android.ktsdk.di;

import okhttp3.ConnectionSpec;

import sa.b_2;
import sa.d_2;

/**
 * Has no dependency but the module, so get() only forwards to it.
 */
public final class DVNTConfigModule_ProvideConnectionSpecFactory implements b_2<ConnectionSpec> {
  private final DVNTConfigModule module;

  public DVNTConfigModule_ProvideConnectionSpecFactory(DVNTConfigModule module) {
    this.module = module;
  }

  @Override
  public ConnectionSpec get() {
    return provideConnectionSpec(module);
  }

  public static DVNTConfigModule_ProvideConnectionSpecFactory create(DVNTConfigModule module) {
    return new DVNTConfigModule_ProvideConnectionSpecFactory(module);
  }

  /**
   * Each call asks the module again; nothing is cached here.
   */
  public static ConnectionSpec provideConnectionSpec(DVNTConfigModule instance) {
    return d_2.c(instance.provideConnectionSpec());
  }
}
