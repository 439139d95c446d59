/*
 * Binds the key for a String named user-agent to the production module's provideUserAgent, so any
 * injection of that key returns the user agent passed to the module's constructor, which may be
 * null.
 */
package com.zenvovio.datoolkit.pixeltracker;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code Binding<String>} implementation which satisfies a Dagger binding for
 *    {@code @javax.inject.Named(value=user-agent)/java.lang.String} by invoking
 *    {@code com.zenvovio.datoolkit.pixeltracker.DVNTPixelTracker$DVNTPixelTrackerProductionModule#provideUserAgent()}.
 */
public final class DVNTPixelTracker$DVNTPixelTrackerProductionModule$$ModuleAdapter$ProvideUserAgentProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
  private final DVNTPixelTracker$DVNTPixelTrackerProductionModule module;

  public DVNTPixelTracker$DVNTPixelTrackerProductionModule$$ModuleAdapter$ProvideUserAgentProvidesAdapter(DVNTPixelTracker$DVNTPixelTrackerProductionModule module) {
    // false marks the binding as not singleton, so get calls the module method each time; the last
    // two arguments name the providing class and method.
    super("@javax.inject.Named(value=user-agent)/java.lang.String", false, "com.zenvovio.datoolkit.pixeltracker.DVNTPixelTracker.DVNTPixelTrackerProductionModule", "provideUserAgent");
    this.module = module;
    setLibrary(false);
  }
  @Override public String get() {
    return module.provideUserAgent();
  }
}
