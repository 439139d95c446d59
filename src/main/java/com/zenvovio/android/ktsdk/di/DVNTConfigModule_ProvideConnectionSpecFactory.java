/*
 * Supplies an OkHttp ConnectionSpec from DVNTConfigModule.provideConnectionSpec, which takes no
 * inputs. Each get() calls the module anew, and the static method throws a NullPointerException if
 * the module returns null.
 */
package com.zenvovio.android.ktsdk.di;

import okhttp3.ConnectionSpec;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideConnectionSpecFactory implements Factory<ConnectionSpec> {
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

  public static ConnectionSpec provideConnectionSpec(DVNTConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionSpec());
  }
}
