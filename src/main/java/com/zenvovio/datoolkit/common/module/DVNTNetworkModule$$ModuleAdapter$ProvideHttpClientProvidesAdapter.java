/*
 * Supplies the singleton retrofit Client for the graph by calling provideHttpClient on the module
 * with the DVNTPxRequestInterceptor that the linker resolves. Dagger's linker calls attach first
 * to fill requestInterceptorBinding, then getDependencies to validate the graph, and only after
 * that get. Calling get before attach fails on a null binding.
 */
package com.zenvovio.datoolkit.common.module;

import com.zenvovio.datoolkit.common.DVNTPxRequestInterceptor;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit.client.Client;

/**
 * A {@code Binding<Client>} implementation which delegates
 * to {@link com.zenvovio.datoolkit.common.module.DVNTNetworkModule#provideHttpClient(com.zenvovio.datoolkit.common.DVNTPxRequestInterceptor)}
 * and can be {@link #get linked} and {@link #injectMembers injected}.
 */
public final class DVNTNetworkModule$$ModuleAdapter$ProvideHttpClientProvidesAdapter extends ProvidesBinding<Client>
    implements Provider<Client> {
  private final DVNTNetworkModule module;
  /**
   * Null until attach runs. It is resolved under the interceptor's plain class-name key, which
   * must match the key the module adapter contributes for provideRequestInterceptor.
   */
  private Binding<DVNTPxRequestInterceptor> requestInterceptorBinding;

  public DVNTNetworkModule$$ModuleAdapter$ProvideHttpClientProvidesAdapter(DVNTNetworkModule module) {
    super("retrofit.client.Client", true, "com.zenvovio.datoolkit.common.module.DVNTNetworkModule", "provideHttpClient");
    this.module = module;
    setLibrary(true);
  }

  @Override public void attach(Linker linker) {
    requestInterceptorBinding = (Binding<DVNTPxRequestInterceptor>) linker.requestBinding("com.zenvovio.datoolkit.common.DVNTPxRequestInterceptor", DVNTNetworkModule.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(requestInterceptorBinding);
  }

  @Override public Client get() {
    return module.provideHttpClient(requestInterceptorBinding.get());
  }
}
