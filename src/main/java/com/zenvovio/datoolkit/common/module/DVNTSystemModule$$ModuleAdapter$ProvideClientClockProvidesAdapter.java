package com.zenvovio.datoolkit.common.module;

import com.zenvovio.datoolkit.common.DVNTClockService;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code Binding<DVNTClockService>} implementation which delegates
 * to {@link com.zenvovio.datoolkit.common.module.DVNTSystemModule#provideClientClock()}
 * and can be {@link #get linked} and {@link #injectMembers injected}.
 */
public final class DVNTSystemModule$$ModuleAdapter$ProvideClientClockProvidesAdapter extends ProvidesBinding<DVNTClockService>
    implements Provider<DVNTClockService> {
  private final DVNTSystemModule module;

  public DVNTSystemModule$$ModuleAdapter$ProvideClientClockProvidesAdapter(DVNTSystemModule module) {
    // True makes this a singleton binding, so all injections share one clock service.
    super("com.zenvovio.datoolkit.common.DVNTClockService", true, "com.zenvovio.datoolkit.common.module.DVNTSystemModule", "provideClientClock");
    this.module = module;
    // Library binding, so it is not reported when nothing injects it.
    setLibrary(true);
  }

  @Override public DVNTClockService get() {
    return module.provideClientClock();
  }
}
