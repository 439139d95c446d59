/*
 * Supplies the OkHttpClient that DVNTConfigModule.provideHttpClient assembles from a
 * Tls12SocketFactory, a ConnectionSpec, a SyncTokenInterceptor and a DVNTRequestInterceptor. The
 * four providers are stored at construction and resolved only when get() runs, so building this
 * factory triggers none of them. get() passes the resolved values to the static provide method,
 * which returns the module's client or throws a NullPointerException on null.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.interceptors.DVNTRequestInterceptor;
import com.zenvovio.android.ktsdk.interceptors.SyncTokenInterceptor;
import com.zenvovio.android.ktsdk.interceptors.Tls12SocketFactory;

import javax.inject.Provider;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final DVNTConfigModule module;

  private final Provider<Tls12SocketFactory> socketFactoryProvider;

  private final Provider<ConnectionSpec> connectionSpecProvider;

  private final Provider<SyncTokenInterceptor> syncTokenInterceptorProvider;

  private final Provider<DVNTRequestInterceptor> requestInterceptorProvider;

  public DVNTConfigModule_ProvideHttpClientFactory(DVNTConfigModule module,
      Provider<Tls12SocketFactory> socketFactoryProvider,
      Provider<ConnectionSpec> connectionSpecProvider,
      Provider<SyncTokenInterceptor> syncTokenInterceptorProvider,
      Provider<DVNTRequestInterceptor> requestInterceptorProvider) {
    this.module = module;
    this.socketFactoryProvider = socketFactoryProvider;
    this.connectionSpecProvider = connectionSpecProvider;
    this.syncTokenInterceptorProvider = syncTokenInterceptorProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers run left to right: socket factory, connection spec, sync token interceptor,
    // then request interceptor. A provider that throws stops the later ones from being called.
    return provideHttpClient(module, socketFactoryProvider.get(), connectionSpecProvider.get(), syncTokenInterceptorProvider.get(), requestInterceptorProvider.get());
  }

  /**
   * This behaves like the constructor: the four providers are stored as given and are not called
   * here.
   */
  public static DVNTConfigModule_ProvideHttpClientFactory create(DVNTConfigModule module,
      Provider<Tls12SocketFactory> socketFactoryProvider,
      Provider<ConnectionSpec> connectionSpecProvider,
      Provider<SyncTokenInterceptor> syncTokenInterceptorProvider,
      Provider<DVNTRequestInterceptor> requestInterceptorProvider) {
    return new DVNTConfigModule_ProvideHttpClientFactory(module, socketFactoryProvider, connectionSpecProvider, syncTokenInterceptorProvider, requestInterceptorProvider);
  }

  public static OkHttpClient provideHttpClient(DVNTConfigModule instance,
      Tls12SocketFactory socketFactory, ConnectionSpec connectionSpec,
      SyncTokenInterceptor syncTokenInterceptor, DVNTRequestInterceptor requestInterceptor) {
    // The module receives the four parts in the same order they were resolved, and its result is
    // null-checked before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(socketFactory, connectionSpec, syncTokenInterceptor, requestInterceptor));
  }
}
