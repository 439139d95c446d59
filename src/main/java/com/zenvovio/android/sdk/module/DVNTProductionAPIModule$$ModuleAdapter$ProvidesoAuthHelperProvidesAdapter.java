package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code Binding<DVNTOAuthHelper>} implementation which satisfies
 * Dagger's infrastructure requirements including: 
 * <ul>
 * <li>Using the module to create instances {@code IProvidesAdapter}
 * <li>Implementing {@code Provider} to be used to inject references to lazy and provider types.
 * <ul>
 */
public final class DVNTProductionAPIModule$$ModuleAdapter$ProvidesoAuthHelperProvidesAdapter extends ProvidesBinding<DVNTOAuthHelper> implements Provider<DVNTOAuthHelper> {
  private final DVNTProductionAPIModule module;

  /**
   * NOT_SINGLETON: each get returns a new DVNTOAuthHelper, so session managers never share one.
   */
  public DVNTProductionAPIModule$$ModuleAdapter$ProvidesoAuthHelperProvidesAdapter(DVNTProductionAPIModule module) {
    super("com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper", NOT_SINGLETON, "com.zenvovio.android.sdk.module.DVNTProductionAPIModule", "providesoAuthHelper");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public DVNTOAuthHelper get() {
    return module.providesoAuthHelper();
  }
}
