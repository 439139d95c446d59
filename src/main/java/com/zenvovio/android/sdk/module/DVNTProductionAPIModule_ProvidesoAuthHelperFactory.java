/*
 * A Dagger factory that returns the module's DVNTOAuthHelper on each get(), with no dependencies
 * of its own.
 */
package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;

import dagger.internal.Preconditions;

public final class DVNTProductionAPIModule_ProvidesoAuthHelperFactory
    implements dagger.internal.Factory<DVNTOAuthHelper> {
  private final DVNTProductionAPIModule module;

  public DVNTProductionAPIModule_ProvidesoAuthHelperFactory(DVNTProductionAPIModule module) {
    this.module = module;
  }

  @Override
  public DVNTOAuthHelper get() {
    return providesoAuthHelper(module);
  }

  public static DVNTProductionAPIModule_ProvidesoAuthHelperFactory create(
      DVNTProductionAPIModule module) {
    return new DVNTProductionAPIModule_ProvidesoAuthHelperFactory(module);
  }

  public static DVNTOAuthHelper providesoAuthHelper(DVNTProductionAPIModule instance) {
    // A null helper from the module throws NullPointerException with this message, since the
    // binding is not declared @Nullable.
    return Preconditions.checkNotNull(instance.providesoAuthHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
