/*
 * Tracks up to two touch pointers, keeping a start and current position for each slot, and reports
 * gesture begin, update and end to a listener. Any down or up event ends the gesture, captures the
 * pointers still down as new start points and, if a gesture was active, begins again at once; move
 * events update current positions and begin a gesture on the first move that shouldStart allows.
 * The getters return the internal arrays, not copies.
 */
package com.zenvovio.android.damobile.view.image;

import android.view.MotionEvent;

public class MultiPointerGestureDetector {

  private boolean active;
  /**
   * -1 marks an empty slot; onTouchEvent fills slots in order, so only the first pointerCount are
   * valid.
   */
  private final int[] pointerIds = new int[2];
  private int pointerCount;
  private final float[] startX = new float[2];
  private final float[] startY = new float[2];
  private final float[] currentX = new float[2];
  private final float[] currentY = new float[2];

  private Listener listener = null;

  public interface Listener {
    void onGestureBegin(MultiPointerGestureDetector detector);
    void onGestureUpdate(MultiPointerGestureDetector detector);
    void onGestureEnd(MultiPointerGestureDetector detector);
  }

  public MultiPointerGestureDetector() {
    reset();
  }

  public static MultiPointerGestureDetector create() {
    return new MultiPointerGestureDetector();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Clears ids and count only, without telling the listener, so callers call notifyEnd first;
   * coordinates keep their old values.
   */
  public void reset() {
    this.active = false;
    this.pointerCount = 0;
    for (int i = 0; i < pointerIds.length; i++) {
      pointerIds[i] = -1;
    }
  }

  /**
   * Hook for subclasses; returning false delays the start to a later move.
   */
  protected boolean shouldStart() {
    return true;
  }

  private void notifyBegin() {
    if (!active) {
      active = true;
      if (listener != null) {
        listener.onGestureBegin(this);
      }
    }
  }

  private void notifyEnd() {
    if (active) {
      active = false;
      if (listener != null) {
        listener.onGestureEnd(this);
      }
    }
  }

  /**
   * Maps a slot to an event index, skipping the pointer being lifted. Three pointers with
   * POINTER_UP at index 0: slot 0 gets 1, slot 1 gets 2. Two pointers with UP at index 1: slot 1
   * gets 2, past the count, so -1.
   */
  private int getValidPointerIndex(MotionEvent event, int requestedPointerIndex) {
    int eventPointerCount = event.getPointerCount();
    int action = event.getActionMasked();
    int actionPointerIndex = event.getActionIndex();
    if ((action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) && requestedPointerIndex >= actionPointerIndex) {
      // skip leaving pointer
      requestedPointerIndex += 1;
    }
    return requestedPointerIndex >= eventPointerCount ? -1 : requestedPointerIndex;
  }

  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_UP:
        // restart gesture
        boolean wasActive = active;
        notifyEnd();
        reset();
        for (int i = 0; i < pointerIds.length; i++) {
          int pointerIndex = getValidPointerIndex(event, i);
          if (pointerIndex == -1) {
            // Stops at the first slot with no pointer, keeping filled slots contiguous.
            break;
          }
          pointerIds[i] = event.getPointerId(pointerIndex);
          currentX[i] = startX[i] = event.getX(pointerIndex);
          currentY[i] = startY[i] = event.getY(pointerIndex);
          pointerCount++;
        }
        if (wasActive && pointerCount > 0) {
          // restart gesture if it was active and pointers remain
          notifyBegin();
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        notifyEnd();
        reset();
        break;
      case MotionEvent.ACTION_MOVE:
        for (int i = 0; i < pointerIds.length; i++) {
          int pointerIndex = event.findPointerIndex(pointerIds[i]);
          // A pointer not in this event keeps its previous position.
          if (pointerIndex == -1) {
            continue;
          }
          currentX[i] = event.getX(pointerIndex);
          currentY[i] = event.getY(pointerIndex);
        }
        if (!active && shouldStart()) {
          notifyBegin();
        }
        if (active && listener != null) {
          listener.onGestureUpdate(this);
        }
        break;
    }
    return true;
  }

    /**
     * Resets start coordinates, while gesture is in progress
     */
  public void resetStartPoints() {
    // Does nothing when inactive; otherwise the listener sees an end, then a begin from the
    // current positions.
    if (active) {
      notifyEnd();
      for (int i = 0; i < startX.length; i++) {
        startX[i] = currentX[i];
        startY[i] = currentY[i];
      }
      notifyBegin();
    }
  }

    /**
     * Returns whether a gesture is in progress or not.
     */
  public boolean isActive() {
    return active;
  }

  public int getPointerCount() {
    return pointerCount;
  }

  public float[] getStartX() {
    return startX;
  }

  public float[] getStartY() {
    return startY;
  }

  public float[] getCurrentX() {
    return currentX;
  }

  public float[] getCurrentY() {
    return currentY;
  }
}
