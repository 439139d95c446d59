/*
 * Builds DVNTNotesServiceImpl instances for the dependency graph from a token manager and a
 * Retrofit object, both pulled from providers on each get and passed to the module's
 * provideNotesServiceImpl.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.services.notes.DVNTNotesServiceImpl;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTApiModule_ProvideNotesServiceImplFactory implements Factory<DVNTNotesServiceImpl> {
  private final DVNTApiModule module;

  private final Provider<DVNTTokenManager> tokenManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  // All three references are kept as given; the constructor does no checks, so a null provider
  // only fails once get calls it.
  public DVNTApiModule_ProvideNotesServiceImplFactory(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DVNTNotesServiceImpl get() {
    return provideNotesServiceImpl(module, tokenManagerProvider.get(), retrofitProvider.get());
  }

  public static DVNTApiModule_ProvideNotesServiceImplFactory create(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    return new DVNTApiModule_ProvideNotesServiceImplFactory(module, tokenManagerProvider, retrofitProvider);
  }

  // Lets the module be invoked without building a factory, and applies the same non-null check to
  // the returned notes service.
  public static DVNTNotesServiceImpl provideNotesServiceImpl(DVNTApiModule instance,
      DVNTTokenManager tokenManager, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotesServiceImpl(tokenManager, retrofit));
  }
}
