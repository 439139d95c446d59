package com.zenvovio.android.sdk.module;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code Binding<String>} implementation which satisfies
 * Dagger's infrastructure requirements including: 
 * <ul>
 * <li>Using the module to create instances {@code IProvidesAdapter}
 * <li>Implementing {@code Provider} to be used to inject references to lazy and provider types.
 * <ul>
 */
public final class DVNTProductionAPIModule$$ModuleAdapter$ProvidesServerURLProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
  private final DVNTProductionAPIModule module;

  /**
   * This key must be written exactly as the token service adapter requests it, including the
   * qualifier.
   */
  public DVNTProductionAPIModule$$ModuleAdapter$ProvidesServerURLProvidesAdapter(DVNTProductionAPIModule module) {
    super("@javax.inject.Named(value=server_url)/java.lang.String", IS_SINGLETON, "com.zenvovio.android.sdk.module.DVNTProductionAPIModule", "providesServerURL");
    this.module = module;
    setLibrary(false);
  }

  /**
   * Returns the same constant every time. Caching it as a singleton changes nothing observable.
   */
  @Override
  public String get() {
    return module.providesServerURL();
  }
}
