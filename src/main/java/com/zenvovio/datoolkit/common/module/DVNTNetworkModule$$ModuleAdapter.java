/*
 * Registers each provides-binding of DVNTNetworkModule with Dagger's graph and creates the module
 * instance they share. The graph calls newModule, then getBindings with that instance, so all
 * eight adapters delegate to one module object. Within the graph, each adapter's singleton flag
 * decides whether its value is cached.
 */
package com.zenvovio.datoolkit.common.module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link DVNTNetworkModule}.
 */
public final class DVNTNetworkModule$$ModuleAdapter extends ModuleAdapter<DVNTNetworkModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DVNTNetworkModule$$ModuleAdapter() {
    // Passes no injectable types, static injections or includes, and marks the module as not
    // overriding, complete and a library module, so bindings that nothing consumes are not
    // reported.
    super(DVNTNetworkModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public DVNTNetworkModule newModule() {
    return new DVNTNetworkModule();
  }

  @Override
  public void getBindings(BindingsGroup map, DVNTNetworkModule module) {
    // Each key string must equal the one used by the adapter's own constructor and by its
    // consumers; for example, the RestAdapter adapter requests these exact keys.
    map.contributeProvidesBinding("retrofit.client.Client", new DVNTNetworkModule$$ModuleAdapter$ProvideHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.zenvovio.datoolkit.common.DVNTPxRequestInterceptor", new DVNTNetworkModule$$ModuleAdapter$ProvideRequestInterceptorProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=user-agent)/java.lang.String", new DVNTNetworkModule$$ModuleAdapter$ProvideUserAgentProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=endpoint)/java.lang.String", new DVNTNetworkModule$$ModuleAdapter$ProvideEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.RequestInterceptor", new DVNTNetworkModule$$ModuleAdapter$ProvideInterceptorProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.concurrent.Executor[]", new DVNTNetworkModule$$ModuleAdapter$ProvideExecutorsProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.converter.Converter", new DVNTNetworkModule$$ModuleAdapter$ProvidesConverterProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.RestAdapter", new DVNTNetworkModule$$ModuleAdapter$ProvideRestAdapterProvidesAdapter(module));
  }
}
