package com.zenvovio.android.sdk.module;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import org.slf4j.Logger;

/**
 * A {@code Binding<Logger>} implementation which satisfies
 * Dagger's infrastructure requirements including: 
 * <ul>
 * <li>Using the module to create instances {@code IProvidesAdapter}
 * <li>Implementing {@code Provider} to be used to inject references to lazy and provider types.
 * <ul>
 */
public final class DVNTProductionAPIModule$$ModuleAdapter$ProvidesLoggerProvidesAdapter extends ProvidesBinding<Logger> implements Provider<Logger> {
  private final DVNTProductionAPIModule module;

  /**
   * Singleton under the key "org.slf4j.Logger", so every injected Logger is the one named
   * "DVNT-SDK".
   */
  public DVNTProductionAPIModule$$ModuleAdapter$ProvidesLoggerProvidesAdapter(DVNTProductionAPIModule module) {
    super("org.slf4j.Logger", IS_SINGLETON, "com.zenvovio.android.sdk.module.DVNTProductionAPIModule", "providesLogger");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public Logger get() {
    return module.providesLogger();
  }
}
