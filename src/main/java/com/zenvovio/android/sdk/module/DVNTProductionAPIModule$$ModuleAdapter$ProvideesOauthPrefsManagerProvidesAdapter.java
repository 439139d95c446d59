package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code Binding<DVNTOAuthPreferencesManager>} implementation which satisfies
 * Dagger's infrastructure requirements including: 
 * <ul>
 * <li>Using the module to create instances {@code IProvidesAdapter}
 * <li>Implementing {@code Provider} to be used to inject references to lazy and provider types.
 * <ul>
 */
public final class DVNTProductionAPIModule$$ModuleAdapter$ProvideesOauthPrefsManagerProvidesAdapter extends ProvidesBinding<DVNTOAuthPreferencesManager> implements Provider<DVNTOAuthPreferencesManager> {
  private final DVNTProductionAPIModule module;

  /**
   * The key must equal the one contributed in getBindings. IS_SINGLETON makes the user and client
   * session managers share one preferences manager.
   */
  public DVNTProductionAPIModule$$ModuleAdapter$ProvideesOauthPrefsManagerProvidesAdapter(DVNTProductionAPIModule module) {
    super("com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager", IS_SINGLETON, "com.zenvovio.android.sdk.module.DVNTProductionAPIModule", "provideesOauthPrefsManager");
    this.module = module;
    setLibrary(false);
  }

  /**
   * This binding has no dependencies, so it needs no attach.
   */
  @Override
  public DVNTOAuthPreferencesManager get() {
    return module.provideesOauthPrefsManager();
  }
}
