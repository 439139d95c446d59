/*
 * Dagger factory that gets a DVNTOAuthPreferencesManager from the held DVNTConfigModule on every
 * get call, with nothing cached between calls. Components can build it through create or call the
 * static provideOAuthPreferenceManager directly. Both routes apply the same null check to the
 * module's result.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTConfigModule_ProvideOAuthPreferenceManagerFactory implements Factory<DVNTOAuthPreferencesManager> {
  // Kept for the factory's lifetime; each get calls it again.
  private final DVNTConfigModule module;

  public DVNTConfigModule_ProvideOAuthPreferenceManagerFactory(DVNTConfigModule module) {
    this.module = module;
  }

  @Override
  public DVNTOAuthPreferencesManager get() {
    return provideOAuthPreferenceManager(module);
  }

  public static DVNTConfigModule_ProvideOAuthPreferenceManagerFactory create(DVNTConfigModule module) {
    return new DVNTConfigModule_ProvideOAuthPreferenceManagerFactory(module);
  }

  // The module's result is passed to Preconditions.checkNotNull with the null-return message.
  public static DVNTOAuthPreferencesManager provideOAuthPreferenceManager(DVNTConfigModule instance) {
    return Preconditions.checkNotNull(instance.provideOAuthPreferenceManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
