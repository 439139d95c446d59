package com.zenvovio.android.sdk.api;

import javax.inject.Provider;

import dd.c_2;
import gc.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTAbstractAsyncAPI_MembersInjector implements a_2<DVNTAbstractAsyncAPI> {
  private final Provider<DVNTAPIClient> apiClientInstanceProvider;

  private final Provider<c_2> loggerProvider;

  public DVNTAbstractAsyncAPI_MembersInjector(Provider<DVNTAPIClient> apiClientInstanceProvider,
      Provider<c_2> loggerProvider) {
    this.apiClientInstanceProvider = apiClientInstanceProvider;
    this.loggerProvider = loggerProvider;
  }

  public static a_2<DVNTAbstractAsyncAPI> create(
      Provider<DVNTAPIClient> apiClientInstanceProvider, Provider<c_2> loggerProvider) {
    return new DVNTAbstractAsyncAPI_MembersInjector(apiClientInstanceProvider, loggerProvider);
  }

  public static void injectApiClientInstance(DVNTAbstractAsyncAPI instance,
      DVNTAPIClient apiClientInstance) {
    instance.apiClientInstance = apiClientInstance;
  }

  public static void injectLogger(DVNTAbstractAsyncAPI instance, c_2 logger) {
    instance.logger = logger;
  }

  @Override
  public void injectMembers(DVNTAbstractAsyncAPI instance) {
    injectApiClientInstance(instance, apiClientInstanceProvider.get());
    injectLogger(instance, loggerProvider.get());
  }
}
