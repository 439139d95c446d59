package com.zenvovio.datoolkit.common.module;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import retrofit.RequestInterceptor;

/**
 * A {@code Binding<RequestInterceptor>} implementation which delegates
 * to {@link com.zenvovio.datoolkit.common.module.DVNTNetworkModule#provideInterceptor()}
 * and can be {@link #get linked} and {@link #injectMembers injected}.
 */
public final class DVNTNetworkModule$$ModuleAdapter$ProvideInterceptorProvidesAdapter extends ProvidesBinding<RequestInterceptor>
    implements Provider<RequestInterceptor> {
  private final DVNTNetworkModule module;

  public DVNTNetworkModule$$ModuleAdapter$ProvideInterceptorProvidesAdapter(DVNTNetworkModule module) {
    // True makes this a singleton binding, so provideInterceptor's result, null by default, is
    // computed once and shared.
    super("retrofit.RequestInterceptor", true, "com.zenvovio.datoolkit.common.module.DVNTNetworkModule", "provideInterceptor");
    this.module = module;
    // Library binding, so it is not reported when nothing injects it.
    setLibrary(true);
  }

  @Override public RequestInterceptor get() {
    return module.provideInterceptor();
  }
}
