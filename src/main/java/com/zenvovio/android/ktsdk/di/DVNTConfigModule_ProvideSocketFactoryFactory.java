/*
 * Supplies a Tls12SocketFactory by passing an SSLContext to DVNTConfigModule.provideSocketFactory.
 * get() resolves the SSLContext provider only at call time and sends the value through the static
 * provide method, which throws a NullPointerException if the module returns null.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.interceptors.Tls12SocketFactory;

import javax.inject.Provider;
import javax.net.ssl.SSLContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideSocketFactoryFactory implements Factory<Tls12SocketFactory> {
  private final DVNTConfigModule module;

  private final Provider<SSLContext> sslContextProvider;

  public DVNTConfigModule_ProvideSocketFactoryFactory(DVNTConfigModule module,
      Provider<SSLContext> sslContextProvider) {
    this.module = module;
    this.sslContextProvider = sslContextProvider;
  }

  @Override
  public Tls12SocketFactory get() {
    // Each call queries the SSLContext provider again, and whether that yields a new context
    // depends on the provider given.
    return provideSocketFactory(module, sslContextProvider.get());
  }

  public static DVNTConfigModule_ProvideSocketFactoryFactory create(DVNTConfigModule module,
      Provider<SSLContext> sslContextProvider) {
    return new DVNTConfigModule_ProvideSocketFactoryFactory(module, sslContextProvider);
  }

  public static Tls12SocketFactory provideSocketFactory(DVNTConfigModule instance,
      SSLContext sslContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideSocketFactory(sslContext));
  }
}
