package com.zenvovio.android.sdk.api.config;

import android.content.Context;

/**
 * A component initialized with the context and the shared API configuration.
 */
public interface DVNTAPIModule {

  /**
   * Initialize the module with the given configuration.
   */
  public void init(Context context, DVNTAPIConfig config);

}
