/*
 * Turns multi-pointer touch data from a MultiPointerGestureDetector into transform values: center,
 * translation, scale and rotation. The constructor makes this object the wrapped detector's
 * listener, so begin, update and end callbacks are forwarded to this detector's own listener.
 * Values are not stored here; each getter computes them on demand from the wrapped detector's
 * start and current pointer arrays. Callers pass events to onTouchEvent and read the getters
 * inside the forwarded callbacks.
 */
package com.zenvovio.android.damobile.view.image;

import android.view.MotionEvent;

/**
 * Detects scale, rotate and move gestures from multiple pointers, using {@link MultiPointerGestureDetector}
 */
public class TransformGestureDetector implements MultiPointerGestureDetector.Listener {

  private final MultiPointerGestureDetector detector;
  /**
   * Stays null until setListener is called, and each callback checks for null, so gestures that
   * happen before then are dropped silently.
   */
  private TransformGestureDetector$Listener listener = null;

  public TransformGestureDetector(MultiPointerGestureDetector detector) {
    this.detector = detector;
    this.detector.setListener(this);
  }

  public static TransformGestureDetector createDefault() {
    return new TransformGestureDetector(MultiPointerGestureDetector.create());
  }

  public void setListener(final TransformGestureDetector$Listener listener) {
    this.listener = listener;
  }

  public void cancel() {
    detector.reset();
  }

  public boolean onTouchEvent(final MotionEvent event) {
    return detector.onTouchEvent(event);
  }

  @Override
  public void onGestureBegin(MultiPointerGestureDetector detector) {
    if (listener != null) {
      listener.onTransformStart(this);
    }
  }

  @Override
  public void onGestureUpdate(MultiPointerGestureDetector detector) {
    if (listener != null) {
      listener.onTransform(this);
    }
  }

  @Override
  public void onGestureEnd(MultiPointerGestureDetector detector) {
    if (listener != null) {
      listener.onTransformEnd(this);
    }
  }

  /**
   * Only the first count entries are averaged, so stale values beyond the active pointers are
   * ignored; for example {10, 30, 99} with count 2 gives 20. A count of 0 returns 0 instead of
   * dividing by zero.
   */
  private float average(float[] values, int count) {
    float sum = 0f;
    for (int i=0; i<count; i++) {
      sum += values[i];
    }
    return count > 0 ? sum / count : 0;
  }

  /**
   * Every getter below measures against the start arrays, so resetting the start points changes
   * the baseline for the deltas, scale and rotation.
   */
  public void reset() {
    detector.resetStartPoints();
  }

  public boolean isInProgress() {
    return detector.isActive();
  }

  /**
   * The center comes from the start positions rather than the current ones, so it stays fixed
   * while the fingers move.
   */
  public float getCenterX() {
    return average(detector.getStartX(), detector.getPointerCount());
  }

  public float getCenterY() {
    return average(detector.getStartY(), detector.getPointerCount());
  }

  /**
   * The result is the mean current x minus the mean start x; for example, start {0, 100} and
   * current {20, 140} give 80 - 50 = 30.
   */
  public float getDeltaX() {
    return average(detector.getCurrentX(), detector.getPointerCount())
      - average(detector.getStartX(), detector.getPointerCount());
  }

  public float getDeltaY() {
    return average(detector.getCurrentY(), detector.getPointerCount())
      - average(detector.getStartY(), detector.getPointerCount());
  }

  /**
   * Only the first two pointers are used: the result is their current distance divided by their
   * start distance. For example, (0,0)-(30,40) is 50 and (0,0)-(60,80) is 100, giving 2. With
   * fewer than two pointers the result is 1, which means no scaling.
   */
  public float getScale() {
    if (detector.getPointerCount() < 2) {
      return 1;
    }
    float startDX = detector.getStartX()[1] - detector.getStartX()[0];
    float startDY = detector.getStartY()[1] - detector.getStartY()[0];
    float currentDX = detector.getCurrentX()[1] - detector.getCurrentX()[0];
    float currentDY = detector.getCurrentY()[1] - detector.getCurrentY()[0];
    float startDistance = (float) Math.hypot(startDX, startDY);
    float currentDistance = (float) Math.hypot(currentDX, currentDY);
    return currentDistance / startDistance;
  }

  /**
   * The result is the change, in radians, of the angle from pointer 0 to pointer 1. For example, a
   * start vector (1,0) at angle 0 and a current vector (0,1) at π/2 give π/2. Because the two
   * atan2 values are subtracted without wrapping, the result can lie anywhere between -2π and 2π.
   * With fewer than two pointers the result is 0.
   */
  public float getRotation() {
    if (detector.getPointerCount() < 2) {
      return 0;
    }
    float startDX = detector.getStartX()[1] - detector.getStartX()[0];
    float startDY = detector.getStartY()[1] - detector.getStartY()[0];
    float currentDX = detector.getCurrentX()[1] - detector.getCurrentX()[0];
    float currentDY = detector.getCurrentY()[1] - detector.getCurrentY()[0];
    float startAngle = (float) Math.atan2(startDY, startDX);
    float currentAngle = (float) Math.atan2(currentDY, currentDX);
    return currentAngle - startAngle;
  }
}
