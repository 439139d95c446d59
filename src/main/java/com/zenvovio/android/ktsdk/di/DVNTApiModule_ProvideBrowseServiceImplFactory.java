/*
 * Produces a DVNTBrowseServiceImpl each time get is called by fetching a token manager and a
 * Retrofit instance from its providers and passing them to the module's provideBrowseServiceImpl.
 * The factory keeps no cache, so any reuse of one service must come from the providers or a
 * wrapper around this factory.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.services.browse.DVNTBrowseServiceImpl;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTApiModule_ProvideBrowseServiceImplFactory implements Factory<DVNTBrowseServiceImpl> {
  private final DVNTApiModule module;

  private final Provider<DVNTTokenManager> tokenManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DVNTApiModule_ProvideBrowseServiceImplFactory(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DVNTBrowseServiceImpl get() {
    return provideBrowseServiceImpl(module, tokenManagerProvider.get(), retrofitProvider.get());
  }

  public static DVNTApiModule_ProvideBrowseServiceImplFactory create(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    return new DVNTApiModule_ProvideBrowseServiceImplFactory(module, tokenManagerProvider, retrofitProvider);
  }

  public static DVNTBrowseServiceImpl provideBrowseServiceImpl(DVNTApiModule instance,
      DVNTTokenManager tokenManager, Retrofit retrofit) {
    // A null from the module method stops here with a NullPointerException instead of reaching the
    // client.
    return Preconditions.checkNotNullFromProvides(instance.provideBrowseServiceImpl(tokenManager, retrofit));
  }
}
