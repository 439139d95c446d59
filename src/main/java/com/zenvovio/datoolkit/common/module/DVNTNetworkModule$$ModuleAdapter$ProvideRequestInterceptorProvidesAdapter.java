/*
 * Builds the singleton DVNTPxRequestInterceptor by passing the string bound under the user-agent
 * name to provideRequestInterceptor. attach resolves that string binding, getDependencies reports
 * it so the graph can be validated, and get reads it when the interceptor is created. A sub-module
 * that binds its own user-agent string changes what this interceptor receives.
 */
package com.zenvovio.datoolkit.common.module;

import com.zenvovio.datoolkit.common.DVNTPxRequestInterceptor;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<DVNTPxRequestInterceptor>} implementation which delegates
 * to {@link com.zenvovio.datoolkit.common.module.DVNTNetworkModule#provideRequestInterceptor(String)}
 * and can be {@link #get linked} and {@link #injectMembers injected}.
 */
public final class DVNTNetworkModule$$ModuleAdapter$ProvideRequestInterceptorProvidesAdapter extends ProvidesBinding<DVNTPxRequestInterceptor>
    implements Provider<DVNTPxRequestInterceptor> {
  private final DVNTNetworkModule module;
  private Binding<String> userAgentBinding;

  public DVNTNetworkModule$$ModuleAdapter$ProvideRequestInterceptorProvidesAdapter(DVNTNetworkModule module) {
    super("com.zenvovio.datoolkit.common.DVNTPxRequestInterceptor", true, "com.zenvovio.datoolkit.common.module.DVNTNetworkModule", "provideRequestInterceptor");
    this.module = module;
    setLibrary(true);
  }

  @Override public void attach(Linker linker) {
    // The key must spell the @Named qualifier exactly as the module adapter registers it, or
    // linking cannot find the user-agent string.
    userAgentBinding = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=user-agent)/java.lang.String", DVNTNetworkModule.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(userAgentBinding);
  }

  @Override public DVNTPxRequestInterceptor get() {
    return module.provideRequestInterceptor(userAgentBinding.get());
  }
}
