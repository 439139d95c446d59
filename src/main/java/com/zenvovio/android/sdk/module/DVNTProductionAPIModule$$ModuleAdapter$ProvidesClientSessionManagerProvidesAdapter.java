/*
 * Supplies the DVNTClientSessionManager binding by resolving four collaborators and passing them
 * to DVNTProductionAPIModule.providesClientSessionManager. attach requests a binding for the token
 * service, SpiceManager, OAuth preferences manager and OAuth helper. getDependencies lists the
 * same four so the graph can link and check them. get resolves them in that order and so depends
 * on attach having run first.
 */
package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager;
import com.zenvovio.android.sdk.api.session.DVNTClientSessionManager;
import com.zenvovio.android.sdk.api.session.DVNTRestTokenService;
import com.octo.android.robospice.SpiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<DVNTClientSessionManager>} implementation which satisfies
 * Dagger's infrastructure requirements including: 
 * <ul>
 * <li>Using the module to create instances {@code IProvidesAdapter}
 * <li>Implementing {@code Provider} to be used to inject references to lazy and provider types.
 * <ul>
 */
public final class DVNTProductionAPIModule$$ModuleAdapter$ProvidesClientSessionManagerProvidesAdapter extends ProvidesBinding<DVNTClientSessionManager> implements Provider<DVNTClientSessionManager> {
  /**
   * Shared module instance; its apiConfig field is read when get builds the manager.
   */
  private final DVNTProductionAPIModule module;

  /**
   * All four stay null until attach runs.
   */
  private Binding<DVNTRestTokenService> tokenService;
  private Binding<SpiceManager> spiceManager;
  private Binding<DVNTOAuthPreferencesManager> oAuthPreferencesManager;
  private Binding<DVNTOAuthHelper> oAuthHelper;

  public DVNTProductionAPIModule$$ModuleAdapter$ProvidesClientSessionManagerProvidesAdapter(DVNTProductionAPIModule module) {
    // Because the binding is a singleton, get runs at most once per graph, so the manager keeps
    // the SpiceManager and OAuth helper it gets on that call.
    super("com.zenvovio.android.sdk.api.session.DVNTClientSessionManager", IS_SINGLETON, "com.zenvovio.android.sdk.module.DVNTProductionAPIModule", "providesClientSessionManager");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public void attach(Linker linker) {
    tokenService = (Binding<DVNTRestTokenService>) linker.requestBinding("com.zenvovio.android.sdk.api.session.DVNTRestTokenService", DVNTProductionAPIModule.class, getClass().getClassLoader());
    // SpiceManager and DVNTOAuthHelper are bound without a singleton flag, so this manager gets
    // its own instances, apart from those of the user session manager.
    spiceManager = (Binding<SpiceManager>) linker.requestBinding("com.octo.android.robospice.SpiceManager", DVNTProductionAPIModule.class, getClass().getClassLoader());
    // The token service and the preferences manager are singletons, so this manager shares them
    // with the user session manager in the same graph.
    oAuthPreferencesManager = (Binding<DVNTOAuthPreferencesManager>) linker.requestBinding("com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager", DVNTProductionAPIModule.class, getClass().getClassLoader());
    oAuthHelper = (Binding<DVNTOAuthHelper>) linker.requestBinding("com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper", DVNTProductionAPIModule.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The set must name every binding that get reads, or the graph cannot check that each one
    // exists.
    getBindings.add(tokenService);
    getBindings.add(spiceManager);
    getBindings.add(oAuthPreferencesManager);
    getBindings.add(oAuthHelper);
  }

  @Override
  public DVNTClientSessionManager get() {
    // Argument order must match the parameters of providesClientSessionManager.
    return module.providesClientSessionManager(tokenService.get(), spiceManager.get(), oAuthPreferencesManager.get(), oAuthHelper.get());
  }
}
