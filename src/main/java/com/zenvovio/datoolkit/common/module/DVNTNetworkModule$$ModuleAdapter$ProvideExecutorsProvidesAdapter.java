package com.zenvovio.datoolkit.common.module;

import dagger.internal.ProvidesBinding;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * A {@code Binding<Executor[]>} implementation which delegates
 * to {@link com.zenvovio.datoolkit.common.module.DVNTNetworkModule#provideExecutors()}
 * and can be {@link #get linked} and {@link #injectMembers injected}.
 */
public final class DVNTNetworkModule$$ModuleAdapter$ProvideExecutorsProvidesAdapter extends ProvidesBinding<Executor[]>
    implements Provider<Executor[]> {
  private final DVNTNetworkModule module;

  public DVNTNetworkModule$$ModuleAdapter$ProvideExecutorsProvidesAdapter(DVNTNetworkModule module) {
    // Same key as the rest adapter requests. False means not cached: provideExecutors runs again
    // on every get().
    super("java.util.concurrent.Executor[]", false,
        "com.zenvovio.datoolkit.common.module.DVNTNetworkModule", "provideExecutors");
    this.module = module;
    // Library binding, so it is not reported when nothing injects it.
    setLibrary(true);
  }

  @Override public Executor[] get() {
    return module.provideExecutors();
  }
}
