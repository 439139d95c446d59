/*
 * Dagger members injector that fills the apiClientInstance and logger fields of a
 * DVNTAbstractAsyncAPI. injectMembers asks each provider for a value at call time, the client
 * first and then the logger. The static inject methods assign one field directly, so those fields
 * must be visible within this package.
 */
package com.zenvovio.android.sdk.api;

import javax.inject.Provider;

import org.slf4j.Logger;
import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTAbstractAsyncAPI_MembersInjector implements MembersInjector<DVNTAbstractAsyncAPI> {
  private final Provider<DVNTAPIClient> apiClientInstanceProvider;

  private final Provider<Logger> loggerProvider;

  public DVNTAbstractAsyncAPI_MembersInjector(Provider<DVNTAPIClient> apiClientInstanceProvider,
      Provider<Logger> loggerProvider) {
    this.apiClientInstanceProvider = apiClientInstanceProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<DVNTAbstractAsyncAPI> create(
      Provider<DVNTAPIClient> apiClientInstanceProvider, Provider<Logger> loggerProvider) {
    return new DVNTAbstractAsyncAPI_MembersInjector(apiClientInstanceProvider, loggerProvider);
  }

  public static void injectApiClientInstance(DVNTAbstractAsyncAPI instance,
      DVNTAPIClient apiClientInstance) {
    instance.apiClientInstance = apiClientInstance;
  }

  public static void injectLogger(DVNTAbstractAsyncAPI instance, Logger logger) {
    instance.logger = logger;
  }

  @Override
  public void injectMembers(DVNTAbstractAsyncAPI instance) {
    // Providers are queried on every injectMembers call, so whether instances are shared depends
    // on how the providers are scoped.
    injectApiClientInstance(instance, apiClientInstanceProvider.get());
    injectLogger(instance, loggerProvider.get());
  }
}
