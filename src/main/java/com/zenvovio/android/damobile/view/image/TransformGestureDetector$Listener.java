/*
 * Receives the start, each update and the end of a transform gesture, along with the detector to
 * query for values.
 */
package com.zenvovio.android.damobile.view.image;

public interface TransformGestureDetector$Listener {

    void onTransformStart(TransformGestureDetector detector);

    void onTransform(TransformGestureDetector detector);

    void onTransformEnd(TransformGestureDetector detector);
}
