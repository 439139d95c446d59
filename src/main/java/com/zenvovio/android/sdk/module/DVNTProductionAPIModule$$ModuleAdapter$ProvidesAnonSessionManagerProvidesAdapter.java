package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.session.DVNTSessionManager;
import com.octo.android.robospice.SpiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<DVNTSessionManager>} implementation which satisfies
 * Dagger's infrastructure requirements including: 
 * <ul>
 * <li>Using the module to create instances {@code IProvidesAdapter}
 * <li>Implementing {@code Provider} to be used to inject references to lazy and provider types.
 * <ul>
 */
public final class DVNTProductionAPIModule$$ModuleAdapter$ProvidesAnonSessionManagerProvidesAdapter extends ProvidesBinding<DVNTSessionManager> implements Provider<DVNTSessionManager> {
  private final DVNTProductionAPIModule module;

  private Binding<SpiceManager> spiceManager;

  /**
   * Singleton, so get runs at most once, and the anon manager holds a single SpiceManager.
   */
  public DVNTProductionAPIModule$$ModuleAdapter$ProvidesAnonSessionManagerProvidesAdapter(DVNTProductionAPIModule module) {
    super("com.zenvovio.android.sdk.api.session.DVNTSessionManager", IS_SINGLETON, "com.zenvovio.android.sdk.module.DVNTProductionAPIModule", "providesAnonSessionManager");
    this.module = module;
    setLibrary(false);
  }

  /**
   * Requests the SpiceManager binding by its full class name. That binding is not singleton.
   */
  @Override
  public void attach(Linker linker) {
    spiceManager = (Binding<SpiceManager>) linker.requestBinding("com.octo.android.robospice.SpiceManager", DVNTProductionAPIModule.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(spiceManager);
  }

  /**
   * spiceManager.get() builds a new SpiceManager on each call, so this manager never shares one
   * with the other session managers.
   */
  @Override
  public DVNTSessionManager get() {
    return module.providesAnonSessionManager(spiceManager.get());
  }
}
