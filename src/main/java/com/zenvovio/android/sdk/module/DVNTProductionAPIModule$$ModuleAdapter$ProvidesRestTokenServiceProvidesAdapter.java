package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.session.DVNTRestTokenService;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<DVNTRestTokenService>} implementation which satisfies
 * Dagger's infrastructure requirements including: 
 * <ul>
 * <li>Using the module to create instances {@code IProvidesAdapter}
 * <li>Implementing {@code Provider} to be used to inject references to lazy and provider types.
 * <ul>
 */
public final class DVNTProductionAPIModule$$ModuleAdapter$ProvidesRestTokenServiceProvidesAdapter extends ProvidesBinding<DVNTRestTokenService> implements Provider<DVNTRestTokenService> {
  private final DVNTProductionAPIModule module;

  private Binding<String> serverURL;

  /**
   * Singleton, so the RestAdapter and its interceptor are built only once.
   */
  public DVNTProductionAPIModule$$ModuleAdapter$ProvidesRestTokenServiceProvidesAdapter(DVNTProductionAPIModule module) {
    super("com.zenvovio.android.sdk.api.session.DVNTRestTokenService", IS_SINGLETON, "com.zenvovio.android.sdk.module.DVNTProductionAPIModule", "providesRestTokenService");
    this.module = module;
    setLibrary(false);
  }

  /**
   * The key carries the Named qualifier. A plain "java.lang.String" key would not match the server
   * URL binding.
   */
  @Override
  public void attach(Linker linker) {
    serverURL = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=server_url)/java.lang.String", DVNTProductionAPIModule.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(serverURL);
  }

  /**
   * Valid only after attach has set serverURL.
   */
  @Override
  public DVNTRestTokenService get() {
    return module.providesRestTokenService(serverURL.get());
  }
}
