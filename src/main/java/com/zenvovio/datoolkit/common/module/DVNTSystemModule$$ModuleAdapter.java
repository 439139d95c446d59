/*
 * Registers DVNTSystemModule's single clock binding with Dagger. The graph creates the module with
 * newModule, then getBindings contributes one adapter, keyed by DVNTClockService's class name,
 * that calls provideClientClock.
 */
package com.zenvovio.datoolkit.common.module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link DVNTSystemModule}.
 */
public final class DVNTSystemModule$$ModuleAdapter extends ModuleAdapter<DVNTSystemModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DVNTSystemModule$$ModuleAdapter() {
    // Same settings as the network module: nothing injected or included, not overriding, complete,
    // and a library module.
    super(DVNTSystemModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public DVNTSystemModule newModule() {
    return new DVNTSystemModule();
  }

  @Override
  public void getBindings(BindingsGroup map, DVNTSystemModule module) {
    map.contributeProvidesBinding("com.zenvovio.datoolkit.common.DVNTClockService", new DVNTSystemModule$$ModuleAdapter$ProvideClientClockProvidesAdapter(module));
  }
}
