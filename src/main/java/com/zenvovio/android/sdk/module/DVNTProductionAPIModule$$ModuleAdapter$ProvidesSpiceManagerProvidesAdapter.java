package com.zenvovio.android.sdk.module;

import com.octo.android.robospice.SpiceManager;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code Binding<SpiceManager>} implementation which satisfies
 * Dagger's infrastructure requirements including: 
 * <ul>
 * <li>Using the module to create instances {@code IProvidesAdapter}
 * <li>Implementing {@code Provider} to be used to inject references to lazy and provider types.
 * <ul>
 */
public final class DVNTProductionAPIModule$$ModuleAdapter$ProvidesSpiceManagerProvidesAdapter extends ProvidesBinding<SpiceManager> implements Provider<SpiceManager> {
  private final DVNTProductionAPIModule module;

  /**
   * NOT_SINGLETON: each get constructs a new SpiceManager, so every dependent session manager
   * receives its own.
   */
  public DVNTProductionAPIModule$$ModuleAdapter$ProvidesSpiceManagerProvidesAdapter(DVNTProductionAPIModule module) {
    super("com.octo.android.robospice.SpiceManager", NOT_SINGLETON, "com.zenvovio.android.sdk.module.DVNTProductionAPIModule", "providesSpiceManager");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public SpiceManager get() {
    return module.providesSpiceManager();
  }
}
