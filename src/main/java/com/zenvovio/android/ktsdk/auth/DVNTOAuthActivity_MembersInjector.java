/*
 * Supplies the single dependency of DVNTOAuthActivity. A provider given at construction is queried
 * once per injectMembers call, and its token manager is written straight into the activity's
 * tokenManager field, which must therefore be reachable from this package.
 */
package com.zenvovio.android.ktsdk.auth;

import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTOAuthActivity_MembersInjector implements MembersInjector<DVNTOAuthActivity> {
  private final Provider<DVNTTokenManager> tokenManagerProvider;

  public DVNTOAuthActivity_MembersInjector(Provider<DVNTTokenManager> tokenManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
  }

  public static MembersInjector<DVNTOAuthActivity> create(
      Provider<DVNTTokenManager> tokenManagerProvider) {
    return new DVNTOAuthActivity_MembersInjector(tokenManagerProvider);
  }

  @Override
  public void injectMembers(DVNTOAuthActivity instance) {
    // Calling injectMembers twice fetches a second value and overwrites the first.
    injectTokenManager(instance, tokenManagerProvider.get());
  }

  public static void injectTokenManager(DVNTOAuthActivity instance, DVNTTokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }
}
