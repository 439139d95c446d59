/*
 * Dagger factory that gets a DVNTOAuthHelper from the held DVNTConfigModule on every get call,
 * with no caching. Generated components can build it through create or call the static
 * provideOAuthHelper directly. Both routes pass the module's result through
 * Preconditions.checkNotNull.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTConfigModule_ProvideOAuthHelperFactory implements Factory<DVNTOAuthHelper> {
  // Kept for the factory's lifetime; each get delegates to it again.
  private final DVNTConfigModule module;

  public DVNTConfigModule_ProvideOAuthHelperFactory(DVNTConfigModule module) {
    this.module = module;
  }

  @Override
  public DVNTOAuthHelper get() {
    return provideOAuthHelper(module);
  }

  public static DVNTConfigModule_ProvideOAuthHelperFactory create(DVNTConfigModule module) {
    return new DVNTConfigModule_ProvideOAuthHelperFactory(module);
  }

  // The module's result goes to Preconditions.checkNotNull along with the message about null returns.
  public static DVNTOAuthHelper provideOAuthHelper(DVNTConfigModule instance) {
    return Preconditions.checkNotNull(instance.provideOAuthHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
