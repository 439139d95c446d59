/*
 * A Dagger factory that supplies a DVNTOAuthPreferencesManager by calling the module's
 * provideesOauthPrefsManager on each get(). It needs no other dependencies.
 */
package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager;

import dagger.internal.Preconditions;

public final class DVNTProductionAPIModule_ProvideesOauthPrefsManagerFactory
    implements dagger.internal.Factory<DVNTOAuthPreferencesManager> {
  private final DVNTProductionAPIModule module;

  public DVNTProductionAPIModule_ProvideesOauthPrefsManagerFactory(
      DVNTProductionAPIModule module) {
    this.module = module;
  }

  @Override
  public DVNTOAuthPreferencesManager get() {
    return provideesOauthPrefsManager(module);
  }

  public static DVNTProductionAPIModule_ProvideesOauthPrefsManagerFactory create(
      DVNTProductionAPIModule module) {
    return new DVNTProductionAPIModule_ProvideesOauthPrefsManagerFactory(module);
  }

  public static DVNTOAuthPreferencesManager provideesOauthPrefsManager(
      DVNTProductionAPIModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException with this message,
    // because the binding is not declared @Nullable.
    return Preconditions.checkNotNull(instance.provideesOauthPrefsManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
