/*
 * Wraps the module's provideGalleryServiceImpl as a Factory. The module and two providers are
 * fixed at construction, and each get call fetches a token manager and a Retrofit and returns the
 * module's non-null DVNTGalleryServiceImpl built from them.
 */
package com.zenvovio.android.ktsdk.di;

import com.zenvovio.android.ktsdk.services.gallery.DVNTGalleryServiceImpl;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTApiModule_ProvideGalleryServiceImplFactory implements Factory<DVNTGalleryServiceImpl> {
  private final DVNTApiModule module;

  private final Provider<DVNTTokenManager> tokenManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DVNTApiModule_ProvideGalleryServiceImplFactory(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DVNTGalleryServiceImpl get() {
    // No result is stored, so repeated get calls repeat the module call; any single-instance
    // behaviour has to come from outside this class.
    return provideGalleryServiceImpl(module, tokenManagerProvider.get(), retrofitProvider.get());
  }

  public static DVNTApiModule_ProvideGalleryServiceImplFactory create(DVNTApiModule module,
      Provider<DVNTTokenManager> tokenManagerProvider, Provider<Retrofit> retrofitProvider) {
    return new DVNTApiModule_ProvideGalleryServiceImplFactory(module, tokenManagerProvider, retrofitProvider);
  }

  // Throws NullPointerException if the module returns null.
  public static DVNTGalleryServiceImpl provideGalleryServiceImpl(DVNTApiModule instance,
      DVNTTokenManager tokenManager, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideGalleryServiceImpl(tokenManager, retrofit));
  }
}
