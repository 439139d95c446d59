/*
 * Supplies Dagger with a way to build a DVNTPixelTracker and fill its service and clock fields.
 * The Linker calls attach first, which resolves the two dependency bindings by key.
 * getDependencies then reports them as members-injection dependencies. Only after that can get or
 * injectMembers run, since both read the fields that attach sets.
 */
package com.zenvovio.datoolkit.pixeltracker;

import com.zenvovio.datoolkit.common.DVNTClockService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects the {@code @Inject} annotated fields of {@link DVNTPixelTracker}.
 */
public final class DVNTPixelTracker$$InjectAdapter extends Binding<DVNTPixelTracker> implements MembersInjector<DVNTPixelTracker>, Provider<DVNTPixelTracker> {
  private Binding<DVNTPixelTrackerService> serviceBinding;
  private Binding<DVNTClockService> clockBinding;

  public DVNTPixelTracker$$InjectAdapter() {
    // The first key is the provider key for the class and the second is the members-injection key;
    // false marks the binding as not singleton, so each get builds a new tracker.
    super("com.zenvovio.datoolkit.pixeltracker.DVNTPixelTracker", "members/com.zenvovio.datoolkit.pixeltracker.DVNTPixelTracker", false, DVNTPixelTracker.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    serviceBinding = (Binding<DVNTPixelTrackerService>) linker.requestBinding("com.zenvovio.datoolkit.pixeltracker.DVNTPixelTrackerService", DVNTPixelTracker.class, getClass().getClassLoader());
    clockBinding = (Binding<DVNTClockService>) linker.requestBinding("com.zenvovio.datoolkit.common.DVNTClockService", DVNTPixelTracker.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings needed to inject the members to the given sets.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceBinding);
    injectMembersBindings.add(clockBinding);
  }

  @Override public DVNTPixelTracker get() {
    // Uses the package-private no-argument constructor, then fills the fields before returning the
    // tracker.
    DVNTPixelTracker result = new DVNTPixelTracker();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DVNTPixelTracker object) {
    object.service = serviceBinding.get();
    object.clock = clockBinding.get();
  }
}
