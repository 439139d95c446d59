/*
 * Describes the base module to Dagger: it declares DVNTPixelTracker members injection as its entry
 * point and pulls in the system module and the pixel tracker service module.
 */
package com.zenvovio.datoolkit.pixeltracker;

import com.zenvovio.datoolkit.common.module.DVNTSystemModule;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@literal DVNTPixelTrackerBaseModule}.
 */
public final class DVNTPixelTrackerBaseModule$$ModuleAdapter extends ModuleAdapter<DVNTPixelTrackerBaseModule> {
  private static final String[] INJECTS = { "members/com.zenvovio.datoolkit.pixeltracker.DVNTPixelTracker", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = {
      DVNTSystemModule.class,
      DVNTPixelTrackerServiceModule.class,
  };

  public DVNTPixelTrackerBaseModule$$ModuleAdapter() {
    super(DVNTPixelTrackerBaseModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override
  public DVNTPixelTrackerBaseModule newModule() {
    // The module holds no state, so a fresh instance is built whenever Dagger asks for one.
    return new DVNTPixelTrackerBaseModule();
  }
}
