/*
 * A controller uses this callback to post animation steps and to report each new transform matrix.
 */
package com.zenvovio.android.damobile.view.image;

import android.graphics.Matrix;

public interface ZoomableController$Listener {

    void postAnimation(Runnable runnable);

    void onMatrixChanged(Matrix matrix);
}
