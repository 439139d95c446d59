/*
 * Registers DVNTProductionAPIModule with the object graph. It names the type the module may inject
 * and can create a module instance. It also contributes one binding per provider method, each
 * under its key string. getBindings gives every adapter the same module object, so all providers
 * read one apiConfig field.
 */
package com.zenvovio.android.sdk.module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for DVNTProductionAPIModule.
 * 
 * <p>This module injects the following classes:
 * <ul>
 * <li>com.zenvovio.android.sdk.api.DVNTAsyncAPI
 * </ul>
 * 
 * <p>This class is used internally by Dagger to create and install bindings.
 */
public final class DVNTProductionAPIModule$$ModuleAdapter extends ModuleAdapter<DVNTProductionAPIModule> {
  /**
   * The members/ prefix makes this a members-injection key: DVNTAsyncAPI has its injected fields
   * filled rather than being built by a provider here.
   */
  private static final String[] INJECTS = { "members/com.zenvovio.android.sdk.api.DVNTAsyncAPI",  };
  /**
   * Empty arrays: the module has no static injections and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DVNTProductionAPIModule$$ModuleAdapter() {
    // The flags after the arrays are, in order: not overriding, complete, meaning every dependency
    // must resolve within this module, and not a library.
    super(DVNTProductionAPIModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public DVNTProductionAPIModule newModule() {
    // A module built here has no apiConfig until init is called on it.
    return new DVNTProductionAPIModule();
  }

  @Override
  public void getBindings(BindingsGroup map, DVNTProductionAPIModule module) {
    // Each key must equal the string its adapter passes to super and the strings other adapters
    // request in attach; a mismatch leaves a dependency unresolved at link time.
    map.contributeProvidesBinding("com.zenvovio.android.sdk.api.DVNTAPIClient", new DVNTProductionAPIModule$$ModuleAdapter$ProvidesAPIClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.zenvovio.android.sdk.api.session.DVNTUserSessionManager", new DVNTProductionAPIModule$$ModuleAdapter$ProvidesUserSessionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.zenvovio.android.sdk.api.session.DVNTSessionManager", new DVNTProductionAPIModule$$ModuleAdapter$ProvidesAnonSessionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.zenvovio.android.sdk.api.session.DVNTClientSessionManager", new DVNTProductionAPIModule$$ModuleAdapter$ProvidesClientSessionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper", new DVNTProductionAPIModule$$ModuleAdapter$ProvidesoAuthHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager", new DVNTProductionAPIModule$$ModuleAdapter$ProvideesOauthPrefsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.octo.android.robospice.SpiceManager", new DVNTProductionAPIModule$$ModuleAdapter$ProvidesSpiceManagerProvidesAdapter(module));
    map.contributeProvidesBinding("org.slf4j.Logger", new DVNTProductionAPIModule$$ModuleAdapter$ProvidesLoggerProvidesAdapter(module));
    // Qualified key: the Named value is part of it, so only requests carrying the server_url
    // qualifier match this String.
    map.contributeProvidesBinding("@javax.inject.Named(value=server_url)/java.lang.String", new DVNTProductionAPIModule$$ModuleAdapter$ProvidesServerURLProvidesAdapter(module));
    map.contributeProvidesBinding("com.zenvovio.android.sdk.api.session.DVNTRestTokenService", new DVNTProductionAPIModule$$ModuleAdapter$ProvidesRestTokenServiceProvidesAdapter(module));
  }
}
