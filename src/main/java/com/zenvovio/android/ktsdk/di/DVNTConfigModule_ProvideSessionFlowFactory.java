/*
 * Supplies a MutableStateFlow of DVNTSession from DVNTConfigModule.provideSessionFlow. The factory
 * caches nothing, so each get() returns whatever the module hands back on that call. A null result
 * raises a NullPointerException from checkNotNullFromProvides.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.auth.DVNTSession;

import kotlinx.coroutines.flow.MutableStateFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DVNTConfigModule_ProvideSessionFlowFactory implements Factory<MutableStateFlow<DVNTSession>> {
  private final DVNTConfigModule module;

  public DVNTConfigModule_ProvideSessionFlowFactory(DVNTConfigModule module) {
    this.module = module;
  }

  @Override
  public MutableStateFlow<DVNTSession> get() {
    return provideSessionFlow(module);
  }

  public static DVNTConfigModule_ProvideSessionFlowFactory create(DVNTConfigModule module) {
    return new DVNTConfigModule_ProvideSessionFlowFactory(module);
  }

  public static MutableStateFlow<DVNTSession> provideSessionFlow(DVNTConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionFlow());
  }
}
