package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.auth.DVNTSession;

import kotlinx.coroutines.flow.v_2;

import sa.b_2;
import sa.d_2;

/**
 * Hands out the session flow. Because get() asks the module each time, consumers share one flow
 * only if this factory sits behind a caching provider.
 */
public final class DVNTConfigModule_ProvideSessionFlowFactory implements b_2<v_2<DVNTSession>> {
  private final DVNTConfigModule module;

  public DVNTConfigModule_ProvideSessionFlowFactory(DVNTConfigModule module) {
    this.module = module;
  }

  @Override
  public v_2<DVNTSession> get() {
    return provideSessionFlow(module);
  }

  public static DVNTConfigModule_ProvideSessionFlowFactory create(DVNTConfigModule module) {
    return new DVNTConfigModule_ProvideSessionFlowFactory(module);
  }

  public static v_2<DVNTSession> provideSessionFlow(DVNTConfigModule instance) {
    return d_2.c(instance.provideSessionFlow());
  }
}
