package com.zenvovio.datoolkit.common.module;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code Binding<String>} implementation which delegates
 * to {@link com.zenvovio.datoolkit.common.module.DVNTNetworkModule#provideUserAgent()}
 * and can be {@link #get linked} and {@link #injectMembers injected}.
 */
public final class DVNTNetworkModule$$ModuleAdapter$ProvideUserAgentProvidesAdapter extends ProvidesBinding<String>
    implements Provider<String> {
  private final DVNTNetworkModule module;

  public DVNTNetworkModule$$ModuleAdapter$ProvideUserAgentProvidesAdapter(DVNTNetworkModule module) {
    // False means not cached: provideUserAgent runs on every get(). The key must match the one the
    // request interceptor adapter asks for.
    super("@javax.inject.Named(value=user-agent)/java.lang.String", false,
        "com.zenvovio.datoolkit.common.module.DVNTNetworkModule", "provideUserAgent");
    this.module = module;
    // Library binding, so it is not reported when nothing injects it.
    setLibrary(true);
  }

  @Override public String get() {
    return module.provideUserAgent();
  }
}
