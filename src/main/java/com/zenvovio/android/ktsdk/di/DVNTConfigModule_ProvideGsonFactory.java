/*
 * Supplies the Gson instance from DVNTConfigModule.provideGson, which needs no dependencies. Each
 * get() calls the module again, and checkNotNullFromProvides throws a NullPointerException if it
 * returns null.
 */
package com.zenvovio.android.ktsdk.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideGsonFactory implements Factory<Gson> {
  private final DVNTConfigModule module;

  public DVNTConfigModule_ProvideGsonFactory(DVNTConfigModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static DVNTConfigModule_ProvideGsonFactory create(DVNTConfigModule module) {
    return new DVNTConfigModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(DVNTConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
