package com.zenvovio.datoolkit.common.module;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import retrofit.converter.Converter;

/**
 * A {@code Binding<Converter>} implementation which delegates
 * to {@link com.zenvovio.datoolkit.common.module.DVNTNetworkModule#providesConverter()}
 * and can be {@link #get linked} and {@link #injectMembers injected}.
 */
public final class DVNTNetworkModule$$ModuleAdapter$ProvidesConverterProvidesAdapter extends ProvidesBinding<Converter>
    implements Provider<Converter> {
  private final DVNTNetworkModule module;

  public DVNTNetworkModule$$ModuleAdapter$ProvidesConverterProvidesAdapter(DVNTNetworkModule module) {
    // True makes this a singleton binding, so a single anonymous Converter instance is shared by
    // all injections.
    super("retrofit.converter.Converter", true, "com.zenvovio.datoolkit.common.module.DVNTNetworkModule", "providesConverter");
    this.module = module;
    // Library binding, so it is not reported when nothing injects it.
    setLibrary(true);
  }

  @Override public Converter get() {
    return module.providesConverter();
  }
}
