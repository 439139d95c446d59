package com.zenvovio.datoolkit.common.module;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code Binding<String>} implementation which delegates
 * to {@link com.zenvovio.datoolkit.common.module.DVNTNetworkModule#provideEndpoint()}
 * and can be {@link #get linked} and {@link #injectMembers injected}.
 */
public final class DVNTNetworkModule$$ModuleAdapter$ProvideEndpointProvidesAdapter extends ProvidesBinding<String>
    implements Provider<String> {
  private final DVNTNetworkModule module;

  public DVNTNetworkModule$$ModuleAdapter$ProvideEndpointProvidesAdapter(DVNTNetworkModule module) {
    // This key must match the one registered in DVNTNetworkModule$$ModuleAdapter and requested by
    // the rest adapter. False means the binding is not cached.
    super("@javax.inject.Named(value=endpoint)/java.lang.String", false,
        "com.zenvovio.datoolkit.common.module.DVNTNetworkModule", "provideEndpoint");
    this.module = module;
    // Library binding, so it is not reported when nothing injects it.
    setLibrary(true);
  }

  @Override public String get() {
    return module.provideEndpoint();
  }
}
