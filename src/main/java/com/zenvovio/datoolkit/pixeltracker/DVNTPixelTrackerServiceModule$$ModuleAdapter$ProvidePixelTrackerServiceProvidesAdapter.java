/*
 * Binds DVNTPixelTrackerService to the service module's provide method. attach resolves the
 * RestAdapter binding through the Linker, and getDependencies reports it as a get dependency. get
 * passes the adapter to the module, so attach must run before get.
 */
package com.zenvovio.datoolkit.pixeltracker;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * A {@code Binding<DVNTPixelTrackerService>} implementation which satisfies a Dagger binding for
 *    {@code com.zenvovio.datoolkit.pixeltracker.DVNTPixelTrackerService} by invoking
 *    {@code com.zenvovio.datoolkit.pixeltracker.DVNTPixelTrackerServiceModule#providePixelTrackerService(RestAdapter)}.
 */
public final class DVNTPixelTrackerServiceModule$$ModuleAdapter$ProvidePixelTrackerServiceProvidesAdapter extends ProvidesBinding<DVNTPixelTrackerService> implements Provider<DVNTPixelTrackerService> {
  private final DVNTPixelTrackerServiceModule module;
  private Binding<RestAdapter> restAdapterBinding;

  public DVNTPixelTrackerServiceModule$$ModuleAdapter$ProvidePixelTrackerServiceProvidesAdapter(DVNTPixelTrackerServiceModule module) {
    // true marks the binding as singleton, matching the Singleton annotation on the module method,
    // so the graph keeps the first service it creates.
    super("com.zenvovio.datoolkit.pixeltracker.DVNTPixelTrackerService", true, "com.zenvovio.datoolkit.pixeltracker.DVNTPixelTrackerServiceModule", "providePixelTrackerService");
    this.module = module;
    // Library mode keeps Dagger from flagging this binding when nothing in the graph uses it.
    setLibrary(true);
  }
  @Override
  public void attach(Linker linker) {
    restAdapterBinding = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", DVNTPixelTrackerServiceModule.class, getClass().getClassLoader());
  }
  @Override
  public DVNTPixelTrackerService get() {
    return module.providePixelTrackerService(restAdapterBinding.get());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(restAdapterBinding);
  }
}
