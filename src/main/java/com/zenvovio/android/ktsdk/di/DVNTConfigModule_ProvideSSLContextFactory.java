/*
 * Supplies the SSLContext produced by DVNTConfigModule.provideSSLContext, which takes no
 * arguments. Each get() calls the module again, and a null result makes checkNotNullFromProvides
 * throw a NullPointerException.
 */
package com.zenvovio.android.ktsdk.di;

import javax.net.ssl.SSLContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideSSLContextFactory implements Factory<SSLContext> {
  private final DVNTConfigModule module;

  public DVNTConfigModule_ProvideSSLContextFactory(DVNTConfigModule module) {
    this.module = module;
  }

  @Override
  public SSLContext get() {
    return provideSSLContext(module);
  }

  public static DVNTConfigModule_ProvideSSLContextFactory create(DVNTConfigModule module) {
    return new DVNTConfigModule_ProvideSSLContextFactory(module);
  }

  public static SSLContext provideSSLContext(DVNTConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSSLContext());
  }
}
