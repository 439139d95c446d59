package com.zenvovio.android.ktsdk.di;

import android.content.Context;

import com.zenvovio.android.ktsdk.DVNTApiClient;
import com.zenvovio.android.ktsdk.DVNTApiConfig;
import com.zenvovio.android.ktsdk.auth.DVNTOAuthActivity;

import javax.inject.Singleton;

/**
 * Injects the SDK dependencies into the API client and the OAuth activity.
 */
@Singleton
public interface DVNTApiComponent {
  /**
   * Factory for the DVNTApiComponent.
   */
  interface Factory {
    /**
     * Create a DVNTApiComponent.
     *
     * @param applicationContext the application context
     * @param config the configuration for the DVNTApi instance
     */
    DVNTApiComponent create(Context applicationContext,
            DVNTApiConfig config);
  }

  /**
   * Sets every injected field of the given client; call this before using the client.
   */
  void inject(DVNTApiClient apiClient);

  /**
   * Does the same for the OAuth activity, which receives only its token manager.
   */
  void inject(DVNTOAuthActivity oAuthActivity);
}
