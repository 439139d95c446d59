package com.zenvovio.android.sdk.api;

import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.network.request.DVNTBaseAsyncRequest;
import com.zenvovio.datoolkit.logger.DVNTLog;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds queued mocks per request. Buckets are looked up in a HashMap, so a request finds its mocks
 * only if it is equal (by its own equals/hashCode) to the request the mocks were built with.
 */
public class DVNTMockRegistry {

  /**
   * Static, so every registry instance shares the same buckets.
   */
  static HashMap<DVNTBaseAsyncRequest, ArrayList<DVNTMock>> mockBuckets = new HashMap();
  private final String FORMAT = "DVNTMockRegistry {}";

  /**
   * True only when a bucket exists and still holds at least one mock.
   */
  public boolean hasMocksFor(DVNTBaseAsyncRequest request) {
    return mockBuckets.containsKey(request) && !mockBuckets.get(request).isEmpty();
  }

  /**
   * Get the next mock for the selected endpoint bucket.
   */
  public DVNTMock findNextMock(DVNTBaseAsyncRequest request) {

    // Mocks are served first-in first-out: the head of the bucket is always the one consumed.
    ArrayList<DVNTMock> bucket = mockBuckets.get(request);
    DVNTMock result = null;

    if (bucket != null && !bucket.isEmpty()) {
      result = bucket.get(0);

      // A null count means the mock never expires, stays at the head and hides every mock queued
      // after it.
      Integer timesLeft = result.getTimes();

      // If we don't have a null times, we need to count it down.
      if (timesLeft != null) {

        // count down
        timesLeft--;
        // The decremented count is written back so the next lookup sees it. With times(2), the
        // first call leaves 1 and keeps the mock; the second leaves 0 and removes it.
        result.times(timesLeft);

        // Only reached when times was set to 0 or less. The mock is removed and null is returned
        // so the caller goes on with the real call.
        if (timesLeft < 0) {
          result = null;
          bucket.remove(0);
          DVNTLog.warn(FORMAT, "Mock had timesLeft < 0");
        } else if (timesLeft == 0) {
          // 0 left means we remove
          bucket.remove(0);
        }
      }
    }

    return result;
  }

  /*
   * BUILDER-related methods
   */
  protected <T> DVNTMockBuilder<T> buildMocks(DVNTBaseAsyncRequest request, Class<T> c) {
    // The class argument only fixes the builder's type; it is not stored.
    return new DVNTMockBuilder(this, request);
  }


  /**
   * Used to build normal mocks.
   *
   * @param <V>
   */
  public static class DVNTMockBuilder<V> {

    final DVNTMockRegistry registry;
    ArrayList<DVNTMock> bucket;

    DVNTBaseAsyncRequest request;

    /**
     * The version is set before the request is used as a map key, the same way call() sets it. An
     * existing bucket is appended to, not replaced.
     */
    DVNTMockBuilder(DVNTMockRegistry registry, DVNTBaseAsyncRequest request) {
      this.registry = registry;
      request.setVersion(DVNTAsyncAPI.getConfig().buildRequestVersion());
      this.request = request;

      if (mockBuckets.containsKey(request)) {
        bucket = mockBuckets.get(request);
      } else {
        bucket = new ArrayList();
        mockBuckets.put(request, bucket);
      }
    }

    /**
     * Set how many times this mock should be valid for. Once used n times, it will be removed.
     */
    public DVNTMockBuilder<V> times(int times) {
      // Applies to the most recently added mock, so a then* call must come first.
      if (!bucket.isEmpty()) {
        DVNTMock mock = bucket.get(bucket.size() - 1);
        mock.times(times);
      } else {
        throw new RuntimeException("you need to first define the return/throw behavior before using times()");
      }

      return this;
    }

    /**
     * Set the mock behavior to return this object.
     */
    public DVNTMockBuilder<V> thenSucceeds(V result) {

      DVNTMock mock = new DVNTSuccessMock(result);

      bucket.add(mock);

      return this;
    }

    /**
     * Set the mock behavior to return an Exception at execution.
     */
    public DVNTMockBuilder<V> thenThrows(Exception e) {

      DVNTMock mock = new DVNTExceptionMock(e);

      bucket.add(mock);

      return this;
    }

    /**
     * Set the mock behavior to return a Failure.
     */
    public DVNTMockBuilder<V> thenFails(DVNTEndpointError failure) {
      DVNTMock mock = new DVNTFailureMock(failure);

      bucket.add(mock);

      return this;
    }
  }


  /**
   * Base for queued responses. The optional times count limits how often a mock is served; null
   * means unlimited.
   */
  static public abstract class DVNTMock<T> {
    private Integer times = null;
    private T data;
    private MockType type;

    /**
     * This should only ever be formally extended by success, exception or failure internal classes.
     */
    DVNTMock(T data, MockType type) {
      this.data = data;
      this.type = type;
    }

    public void times(int times) {
      this.times = times;
    }

    public T getData(){
      return data;
    }

    public MockType getType(){
      return type;
    }

    public Integer getTimes(){
      return times;
    }

    /**
     * Two mocks are equal only if they are of the exact same class and match on times, data and
     * type.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj != null) {
        if (obj == this) {
          return true;
        }
        if (obj.getClass() == this.getClass()) {
          DVNTMock that = (DVNTMock) obj;
          return new EqualsBuilder()
              .append(this.times, that.times)
              .append(this.data, that.data)
              .append(this.type, that.type)
              .isEquals();
        }
      }
      return false;
    }

    @Override
    public int hashCode() {
      return new HashCodeBuilder()
          .append(times)
          .append(data)
          .append(type)
          .toHashCode();
    }
  }

  /**
   * DVNTSuccessMock
   * <p/>
   * Mock that auto-wraps requested result into a normal Success.
   */
  static class DVNTSuccessMock<T> extends DVNTMock {

    /**
     * Normal Mock constructor
     */
    DVNTSuccessMock(T data) {
      super(data, MockType.SUCCESS);
    }
  }

  /**
   * DVNTFailureMock
   * <p/>
   * Mock that auto-wraps requested failure into a fail call.
   */
  static class DVNTFailureMock extends DVNTMock {

    /**
     * Normal Mock constructor
     */
    DVNTFailureMock(DVNTEndpointError data) {
      super(data, MockType.FAILURE);
    }
  }

  /**
   * This SpiceException type lets us know that this is a Mocked SpiceException.
   */
  public static class MockedFailure extends SpiceException {
    /**
     * Keeps the registry that raised the failure.
     */
    final DVNTMockRegistry registry;

    public MockedFailure(DVNTMockRegistry registry, String message) {
      super(message);

      this.registry = registry;
    }
  }

  /**
   * DVNTExceptionMock
   * <p/>
   * Mock that will trigger an exception instead.
   */
  static class DVNTExceptionMock<T extends Throwable> extends DVNTMock {

    /**
     * EXCEPTION Mock constructor.
     */
    DVNTExceptionMock(T data) {
      super(data, MockType.EXCEPTION);
    }
  }

  /**
   * Selects which listener callback consumeMock invokes.
   */
  public static enum MockType {
    SUCCESS,
    FAILURE,
    EXCEPTION
  }

}
