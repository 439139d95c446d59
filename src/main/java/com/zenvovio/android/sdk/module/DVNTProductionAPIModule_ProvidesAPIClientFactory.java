/*
 * A Dagger factory for DVNTAPIClient. It holds the module and providers for the user, client and
 * anonymous session managers. On each get() it pulls one instance from each provider and passes
 * them to the module's providesAPIClient. A null result is rejected.
 */
package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.DVNTAPIClient;
import com.zenvovio.android.sdk.api.session.DVNTClientSessionManager;
import com.zenvovio.android.sdk.api.session.DVNTSessionManager;
import com.zenvovio.android.sdk.api.session.DVNTUserSessionManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DVNTProductionAPIModule_ProvidesAPIClientFactory
    implements dagger.internal.Factory<DVNTAPIClient> {
  private final DVNTProductionAPIModule module;

  private final Provider<DVNTUserSessionManager> userSessionManagerProvider;

  private final Provider<DVNTClientSessionManager> clientSessionManagerProvider;

  /**
   * This provider supplies the plain DVNTSessionManager type, which the module receives as the
   * anonymous session manager.
   */
  private final Provider<DVNTSessionManager> anonSessionManagerProvider;

  public DVNTProductionAPIModule_ProvidesAPIClientFactory(
      DVNTProductionAPIModule module,
      Provider<DVNTUserSessionManager> userSessionManagerProvider,
      Provider<DVNTClientSessionManager> clientSessionManagerProvider,
      Provider<DVNTSessionManager> anonSessionManagerProvider) {
    this.module = module;
    this.userSessionManagerProvider = userSessionManagerProvider;
    this.clientSessionManagerProvider = clientSessionManagerProvider;
    this.anonSessionManagerProvider = anonSessionManagerProvider;
  }

  @Override
  public DVNTAPIClient get() {
    // The providers are only called here, not at construction, so each get() resolves the user,
    // client and anonymous managers in that order before the module builds the client.
    return providesAPIClient(
        module,
        userSessionManagerProvider.get(),
        clientSessionManagerProvider.get(),
        anonSessionManagerProvider.get());
  }

  /**
   * A static creation path with the same effect as the constructor.
   */
  public static DVNTProductionAPIModule_ProvidesAPIClientFactory create(
      DVNTProductionAPIModule module,
      Provider<DVNTUserSessionManager> userSessionManagerProvider,
      Provider<DVNTClientSessionManager> clientSessionManagerProvider,
      Provider<DVNTSessionManager> anonSessionManagerProvider) {
    return new DVNTProductionAPIModule_ProvidesAPIClientFactory(
        module,
        userSessionManagerProvider,
        clientSessionManagerProvider,
        anonSessionManagerProvider);
  }

  /**
   * Usable without a factory instance. A null return from the module becomes a
   * NullPointerException carrying this message.
   */
  public static DVNTAPIClient providesAPIClient(
      DVNTProductionAPIModule instance,
      DVNTUserSessionManager userSessionManager,
      DVNTClientSessionManager clientSessionManager,
      DVNTSessionManager anonSessionManager) {
    return Preconditions.checkNotNull(
        instance.providesAPIClient(userSessionManager, clientSessionManager, anonSessionManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
