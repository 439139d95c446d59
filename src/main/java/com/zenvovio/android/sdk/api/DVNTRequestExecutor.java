package com.zenvovio.android.sdk.api;

import android.content.Context;

import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.network.request.DVNTBaseAsyncRequest;

import java.util.UUID;

/**
 * DVNTRequestExecutor
 * <p/>
 * This class is meant as a global proxy for requests, whether those requests hit the endpoint or
 * not.
 */

public class DVNTRequestExecutor<REQUEST_TYPE extends DVNTBaseAsyncRequest, RESPONSE_TYPE> {

  REQUEST_TYPE request;

  boolean needGraduation = false;
  boolean wipeRequestCacheFirst = false;
  boolean forced = false;
  Class<RESPONSE_TYPE> responseClass;
  DVNTAbstractAsyncAPI asyncAPIInstance;

  public DVNTRequestExecutor(DVNTAbstractAsyncAPI asyncAPIInstance, REQUEST_TYPE request,
      Class<RESPONSE_TYPE> responseClass) {
    this(asyncAPIInstance, request, responseClass, false);
  }

  public DVNTRequestExecutor(
      DVNTAbstractAsyncAPI asyncAPIInstance, REQUEST_TYPE request,
      Class<RESPONSE_TYPE> responseClass,
      boolean forced) {
    this.request = request;
    this.responseClass = responseClass;
    this.asyncAPIInstance = asyncAPIInstance;
    // The graduation need is read once, when the executor is built.
    this.needGraduation = request.needsGraduation();
    this.forced = forced;
  }

  /**
   * Set the executed request to wipe its cache first.
   */
  public DVNTRequestExecutor<REQUEST_TYPE, RESPONSE_TYPE> noCache() {
    // The flag is copied onto the request at the next call().
    this.wipeRequestCacheFirst = true;

    return this;
  }

  /**
   * Make the call proposed by the request, but with a listener for its response to be passed down.
   *
   * @param listener
   * @return the request id, or null if a mock was consumed
   */
  public UUID call(Context context, DVNTAsyncRequestListener<RESPONSE_TYPE> listener) {

    if (asyncAPIInstance == null) {
      throw new RuntimeException("You need to call start() to use the API");
    }

    if (context == null) {
      throw new IllegalArgumentException("Context can't be null.");
    }

    // propagate this flag & add version to cache key
    request.setWipeCacheFirst(wipeRequestCacheFirst);
    // then reset flag for future use, on every path (forced, mocked and authenticated calls)
    this.wipeRequestCacheFirst = false;
    request.setVersion(this.asyncAPIInstance.apiConfig.buildRequestVersion());

    UUID requestId = null;

    // listener calls immediately
    if (!consumeMock(request, listener)) {

      // ANONYMOUS ENDPOINTS
      if (forced) {
        // Forced calls go out anonymously and never open an OAuth session.
        requestId = this.asyncAPIInstance.apiClientInstance.anonymousCallAsync(context, request, listener);

        // FULLY AUTHENTICATED ENDPOINTS (USING GRADUAION)
      } else {

        // make sure we've got a session going on
        asyncAPIInstance.openOAuthSession(context, needGraduation);

        // USER ENDPOINTS
        if (needGraduation || this.asyncAPIInstance.apiClientInstance.hasGraduated(context, false)) {
          // Uses the user session when graduation is required or already done; otherwise uses
          // client credentials.
          requestId = this.asyncAPIInstance.apiClientInstance.userCallAsync(context, request, listener);

          // CLIENT ENDPOINTS
        } else {
          requestId = this.asyncAPIInstance.apiClientInstance.clientCallAsync(context, request, listener);
        }
      }

    }

    return requestId;
  }

  /**
   * This allows a developer to seamlessly mock the requested call.
   */
  public DVNTMockRegistry.DVNTMockBuilder<RESPONSE_TYPE> mock() {
    // Mocks go into the shared registry under this executor's request.
    return this.asyncAPIInstance.getMockRegistry().buildMocks(request, responseClass);
  }

  /**
   * Returns true only after a listener callback was made. The FAILURE and EXCEPTION casts hold
   * because the builder accepts only DVNTEndpointError and Exception for those types.
   */
  private boolean consumeMock(DVNTBaseAsyncRequest request, DVNTAsyncRequestListener listener) {
    DVNTMockRegistry registry = asyncAPIInstance.getMockRegistry();

    if (registry.hasMocksFor(request)) {
      DVNTMockRegistry.DVNTMock currentMock = registry.findNextMock(request);

      // no usable mock left, go on with the real call
      if (currentMock == null) {
        return false;
      }

      switch (currentMock.getType()) {
        case SUCCESS:
          listener.onSuccess(currentMock.getData());
          return true;
        case FAILURE:
          listener.onFailure((DVNTEndpointError) currentMock.getData());
          return true;
        case EXCEPTION:
          listener.onException((Exception) currentMock.getData());
          return true;
      }
    }

    // No mocks are queued for this request.
    return false;
  }
}
