/*
 * Supplies the DVNTAPIClient binding to the object graph by passing three session managers to
 * DVNTProductionAPIModule.providesAPIClient. The linker calls attach first, which looks up by key
 * the binding for each session manager type. getDependencies then reports those three bindings so
 * the graph can check and link them. get resolves each one and hands them to the module, so it
 * only works after attach has filled the fields.
 */
package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.DVNTAPIClient;
import com.zenvovio.android.sdk.api.session.DVNTClientSessionManager;
import com.zenvovio.android.sdk.api.session.DVNTSessionManager;
import com.zenvovio.android.sdk.api.session.DVNTUserSessionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<DVNTAPIClient>} implementation which satisfies
 * Dagger's infrastructure requirements including: 
 * <ul>
 * <li>Using the module to create instances {@code IProvidesAdapter}
 * <li>Implementing {@code Provider} to be used to inject references to lazy and provider types.
 * <ul>
 */
public final class DVNTProductionAPIModule$$ModuleAdapter$ProvidesAPIClientProvidesAdapter extends ProvidesBinding<DVNTAPIClient> implements Provider<DVNTAPIClient> {
  /**
   * Module whose providesAPIClient builds the client; getBindings hands this same instance to
   * every adapter of the module.
   */
  private final DVNTProductionAPIModule module;

  /**
   * Set in attach and null until then; the three fields hold the bindings for the user, client and
   * anonymous session managers.
   */
  private Binding<DVNTUserSessionManager> userSessionManager;
  private Binding<DVNTClientSessionManager> clientSessionManager;
  private Binding<DVNTSessionManager> anonSessionManager;

  public DVNTProductionAPIModule$$ModuleAdapter$ProvidesAPIClientProvidesAdapter(DVNTProductionAPIModule module) {
    // The key string must equal the one used in getBindings; IS_SINGLETON lets the linker keep one
    // client per graph instead of building one per get call.
    super("com.zenvovio.android.sdk.api.DVNTAPIClient", IS_SINGLETON, "com.zenvovio.android.sdk.module.DVNTProductionAPIModule", "providesAPIClient");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are plain type names, so each lookup matches the binding that getBindings registers
    // under that name.
    userSessionManager = (Binding<DVNTUserSessionManager>) linker.requestBinding("com.zenvovio.android.sdk.api.session.DVNTUserSessionManager", DVNTProductionAPIModule.class, getClass().getClassLoader());
    clientSessionManager = (Binding<DVNTClientSessionManager>) linker.requestBinding("com.zenvovio.android.sdk.api.session.DVNTClientSessionManager", DVNTProductionAPIModule.class, getClass().getClassLoader());
    anonSessionManager = (Binding<DVNTSessionManager>) linker.requestBinding("com.zenvovio.android.sdk.api.session.DVNTSessionManager", DVNTProductionAPIModule.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(userSessionManager);
    getBindings.add(clientSessionManager);
    getBindings.add(anonSessionManager);
  }

  @Override
  public DVNTAPIClient get() {
    // Arguments follow the parameter order of providesAPIClient, which passes them on to the
    // DVNTAPIClient constructor as anonymous, user, client.
    return module.providesAPIClient(userSessionManager.get(), clientSessionManager.get(), anonSessionManager.get());
  }
}
