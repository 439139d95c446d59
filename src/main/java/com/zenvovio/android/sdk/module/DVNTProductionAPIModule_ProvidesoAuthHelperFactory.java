package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;

import hc.e_2;

/**
 * Factory for the OAuth helper. Each get() calls the module again, so sharing one helper between
 * consumers is up to the module.
 */
public final class DVNTProductionAPIModule_ProvidesoAuthHelperFactory
    implements hc.b_2<DVNTOAuthHelper> {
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
    return e_2.b(instance.providesoAuthHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
