/*
 * Produces the singleton retrofit RestAdapter from five other bindings: client, endpoint, request
 * interceptor, executors and converter. attach looks each one up by its key, getDependencies lists
 * all five for graph validation, and get reads their values and hands them to provideRestAdapter.
 * The binding fields stay null until attach runs, so get depends on linking having happened first.
 */
package com.zenvovio.datoolkit.common.module;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * A {@code Binding<RestAdapter>} implementation which delegates
 * to {@link com.zenvovio.datoolkit.common.module.DVNTNetworkModule#provideRestAdapter(retrofit.client.Client, String, retrofit.RequestInterceptor, java.util.concurrent.Executor[], retrofit.converter.Converter)}
 * and can be {@link #get linked} and {@link #injectMembers injected}.
 */
public final class DVNTNetworkModule$$ModuleAdapter$ProvideRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter>
    implements Provider<RestAdapter> {
  private final DVNTNetworkModule module;
  private Binding<Client> clientBinding;
  private Binding<String> endpointBinding;
  private Binding<RequestInterceptor> interceptorBinding;
  private Binding<Executor[]> executorsBinding;
  private Binding<Converter> converterBinding;

  public DVNTNetworkModule$$ModuleAdapter$ProvideRestAdapterProvidesAdapter(DVNTNetworkModule module) {
    super("retrofit.RestAdapter", true, "com.zenvovio.datoolkit.common.module.DVNTNetworkModule", "provideRestAdapter");
    this.module = module;
    setLibrary(true);
  }

  @Override public void attach(Linker linker) {
    clientBinding = (Binding<Client>) linker.requestBinding("retrofit.client.Client", DVNTNetworkModule.class, getClass().getClassLoader());
    endpointBinding = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=endpoint)/java.lang.String", DVNTNetworkModule.class, getClass().getClassLoader());
    interceptorBinding = (Binding<RequestInterceptor>) linker.requestBinding("retrofit.RequestInterceptor", DVNTNetworkModule.class, getClass().getClassLoader());
    executorsBinding = (Binding<Executor[]>) linker.requestBinding("java.util.concurrent.Executor[]", DVNTNetworkModule.class, getClass().getClassLoader());
    converterBinding = (Binding<Converter>) linker.requestBinding("retrofit.converter.Converter", DVNTNetworkModule.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(clientBinding);
    getBindings.add(endpointBinding);
    getBindings.add(interceptorBinding);
    getBindings.add(executorsBinding);
    getBindings.add(converterBinding);
  }

  /**
   * The arguments follow the parameter order that provideRestAdapter declares. By default the
   * interceptor and executors are null, and provideRestAdapter then skips those builder settings.
   */
  @Override public RestAdapter get() {
    return module.provideRestAdapter(clientBinding.get(), endpointBinding.get(), interceptorBinding.get(), executorsBinding.get(), converterBinding.get());
  }
}
