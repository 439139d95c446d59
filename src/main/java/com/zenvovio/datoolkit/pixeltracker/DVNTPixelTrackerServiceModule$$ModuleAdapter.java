/*
 * Describes the service module to Dagger: it declares no entry points, includes the network
 * module, and contributes the one service binding built from the module instance.
 */
package com.zenvovio.datoolkit.pixeltracker;

import com.zenvovio.datoolkit.common.module.DVNTNetworkModule;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@literal DVNTPixelTrackerServiceModule}.
 */
public final class DVNTPixelTrackerServiceModule$$ModuleAdapter extends ModuleAdapter<DVNTPixelTrackerServiceModule> {
  private static final String[] INJECTS = { };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = {
      DVNTNetworkModule.class,
  };

  public DVNTPixelTrackerServiceModule$$ModuleAdapter() {
    // Unlike the production module, overrides is false and library is true, so its bindings may
    // not replace others and unused ones are tolerated.
    super(DVNTPixelTrackerServiceModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, DVNTPixelTrackerServiceModule module) {
    map.contributeProvidesBinding("com.zenvovio.datoolkit.pixeltracker.DVNTPixelTrackerService", new DVNTPixelTrackerServiceModule$$ModuleAdapter$ProvidePixelTrackerServiceProvidesAdapter(module));
  }

  @Override
  public DVNTPixelTrackerServiceModule newModule() {
    return new DVNTPixelTrackerServiceModule();
  }
}
