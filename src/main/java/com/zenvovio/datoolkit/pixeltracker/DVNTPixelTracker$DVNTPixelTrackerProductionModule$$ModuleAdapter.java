/*
 * Describes the production module to Dagger: it declares no entry points of its own, includes the
 * base module, and contributes the single user-agent binding built from the module instance it is
 * given.
 */
package com.zenvovio.datoolkit.pixeltracker;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@literal DVNTPixelTrackerProductionModule}.
 */
public final class DVNTPixelTracker$DVNTPixelTrackerProductionModule$$ModuleAdapter extends ModuleAdapter<DVNTPixelTracker$DVNTPixelTrackerProductionModule> {
  private static final String[] INJECTS = { };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = {
      DVNTPixelTrackerBaseModule.class,
  };

  public DVNTPixelTracker$DVNTPixelTrackerProductionModule$$ModuleAdapter() {
    // overrides is true, so its bindings may replace bindings of the same key from included
    // modules; complete is true, so every dependency must resolve within the graph.
    super(DVNTPixelTracker$DVNTPixelTrackerProductionModule.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, DVNTPixelTracker$DVNTPixelTrackerProductionModule module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=user-agent)/java.lang.String", new DVNTPixelTracker$DVNTPixelTrackerProductionModule$$ModuleAdapter$ProvideUserAgentProvidesAdapter(module));
  }
}
