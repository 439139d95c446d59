/*
 * Keeps one Matrix mapping the image rectangle into the view and updates it from touch input:
 * pinch, rotate and pan arrive through the TransformGestureDetector callbacks, and double tap and
 * fling through an Android GestureDetector, both fed by handleTouchEvent while zoom is enabled.
 * Changes end in listener.onMatrixChanged; animated ones are Runnables given to
 * listener.postAnimation that post themselves again until done. setImageBounds, setViewBounds and
 * updateFillScale must run first, since clamping, fill scale and point conversion read those
 * rectangles.
 */
package com.zenvovio.android.damobile.view.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.lang.ref.WeakReference;

public class DefaultZoomableController extends GestureDetector.SimpleOnGestureListener
        implements TransformGestureDetector$Listener, ZoomableController
{

    /**
     * Listener for ZoomController to notify that the zoom mode has changed.
     */
    public interface ZoomEventListener {
        void onZoomModeChanged(DVNTZoomMode zoomMode);
    }

    /**
     * Constants for the zoom modes
     */
    public enum DVNTZoomMode {
        ZOOM_FIT, ZOOM_MANUAL
    }

    /**
     * Null-checked at every use; without a listener no animation is posted, so double tap, fling
     * and the snap-back after a pinch have no effect.
     */
    ZoomableController$Listener listener = null;

    /**
     * Off by default, so handleTouchEvent ignores every event until setZoomEnabled(true).
     */
    private boolean zoomEnabled = false;
    private boolean rotationEnabled = false;
    private boolean scaleEnabled = true;
    private boolean translationEnabled = true;
    /**
     * Set when onTransform had to pull the image back into the view during this gesture;
     * onTransformEnd then skips the animation back into minZoom..maxZoom.
     */
    private boolean wasClamped = false;

    private float minZoom = 1.0f;
    private float maxZoom = 10.0f;
    /**
     * During a gesture the zoom may overshoot to these bounds, 0.75 and 12.5 with the defaults.
     * onTransformEnd then animates back into minZoom..maxZoom. Both bounds are computed here, and
     * setMaxZoom recomputes the upper one.
     */
    private float minZoomBound = (float)0.75 * minZoom;
    private float maxZoomBound = (float)1.25 * maxZoom;
    /**
     * Zero until updateFillScale runs; onDoubleTap zooms to this value from minZoom.
     */
    private float fillScale;

    final RectF viewRect = new RectF();
    final RectF imageRect = new RectF();
    /**
     * Scratch rectangle rewritten by clampTranslation and the Fling constructor, valid only right
     * after the mapRect call that filled it.
     */
    final RectF mappedRect = new RectF();

    final RectF fittedRect = new RectF();

    /**
     * Snapshot taken at gesture start; onTransform rebuilds the matrix from it on every event, so
     * the detector's scale, rotation and delta are applied as totals since the start.
     */
    private final Matrix savedMatrix = new Matrix();

    /** Matrix that holds the current transformation */
    final Matrix matrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();

    /**
     * Shared scratch array; getScale, viewToImage, scaleBy and Fling all overwrite it, so read it
     * right after filling.
     */
    final float[] values = new float[9];

    private TransformGestureDetector transformDetector;
    private GestureDetector gestureDetector;

    private Fling fling;

    /**
     * Held weakly so the controller doesn't keep the Context reachable; onFling checks it before
     * building a scroller.
     */
    private WeakReference<Context> contextRef;

    public DefaultZoomableController (Context context, TransformGestureDetector transformGestureDetector) {
        transformDetector = transformGestureDetector;
        transformDetector.setListener(this);
        gestureDetector = new GestureDetector(context, this);
        contextRef = new WeakReference<Context>(context);
    }

    public static DefaultZoomableController create(Context context)
    {
        return new DefaultZoomableController(context, TransformGestureDetector.createDefault());
    }

    public void setListener(ZoomableController$Listener listener) {
        this.listener = listener;
    }

    /**
     * Cancels any pinch and fling and sets both matrices to identity without calling
     * onMatrixChanged, so the caller redraws from getMatrix itself.
     */
    public void reset() {
        transformDetector.cancel();
        if (fling != null) {
            fling.cancel();
        }
        savedMatrix.reset();
        matrix.reset();
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
        if (!enabled)
            reset();
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setImageBounds(RectF imageBounds)
    {
        imageRect.set(imageBounds);
    }

    public void setViewBounds(RectF viewBounds) {
        this.viewRect.set(viewBounds);
    }

    public float getMinZoom() {
        return minZoom;
    }

    /**
     * Also moves the overshoot bound: setMaxZoom(4) gives maxZoomBound 5, while minZoomBound stays
     * 0.75.
     */
    public void setMaxZoom (float maxZoom) { this.maxZoom = maxZoom; this.maxZoomBound = (float)1.25 * maxZoom; }

    /**
     * Takes a point in view coordinates, maps it back through the inverted matrix and normalizes
     * it to fractions of imageRect. With imageRect (0,0,1000,500), a matrix scaling by 2 and view
     * point (400,300): inverse gives (200,150), normalized (0.2,0.3). The result is copied into a
     * new PointF, so later writes to values don't change it.
     */
    public PointF viewToImage(PointF currentImagePoint) {
        float[] pts = values;
        pts[0] = currentImagePoint.x;
        pts[1] = currentImagePoint.y;
        matrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(pts,0,pts,0,1);
        normalizePoints(pts, pts, 1);
        return new PointF(pts[0], pts[1]);
    }

    private void normalizePoints (float[] destOut, float[] srcIn, int numPoints) {
        for (int i = 0; i < numPoints; i++) {
            destOut[i * 2 + 0] = (srcIn[i * 2 + 0] - imageRect.left) / imageRect.width(); // x
            destOut[i * 2 + 1] = (srcIn[i * 2 + 1] - imageRect.top) / imageRect.height(); // y
        }
    }

    /**
     * Inverse of normalizePoints: (0.2,0.3) with imageRect (0,0,1000,500) becomes (200,150).
     */
    private void denormalizePoints(float[] destOut, float[] srcIn, int numPoints) {
        for (int i = 0; i < numPoints; i++) {
            destOut[i * 2 + 0] = srcIn[i * 2 + 0] * imageRect.width() + imageRect.left;
            destOut[i * 2 + 1] = srcIn[i * 2 + 1] * imageRect.height() + imageRect.top;
        }
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * The GestureDetector sees every event for double tap and fling, but only the transform
     * detector's result says whether the event is consumed; with zoom off nothing is consumed.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            gestureDetector.onTouchEvent(event);
            return transformDetector.onTouchEvent(event);
        }
        return false;
    }

    public void scaleBy(float factor, PointF imagePivot) {
        // A running pinch is cancelled first, since its next onTransform would reset the matrix to
        // savedMatrix and discard this scale.
        if (transformDetector.isInProgress()) {
            transformDetector.cancel();
        }
        float[] pts = values;
        pts[0] = imagePivot.x;
        pts[1] = imagePivot.y;
        denormalizePoints(pts, pts, 1);
        matrix.postScale(factor,factor,pts[0],pts[1]);
        clampTranslation();
        if (listener != null) {
            listener.onMatrixChanged(matrix);
        }
    }

    @Override
    public void onTransformStart(TransformGestureDetector mTransformGestureDetector) {
        savedMatrix.set(matrix);
        wasClamped = false;
    }

    @Override
    public void onTransform(TransformGestureDetector t) {
        matrix.set(savedMatrix);
        if (rotationEnabled) {
            // Converts the detector's rotation from radians to degrees for postRotate, e.g. π/2
            // gives 90.
            float angle = t.getRotation() * (float) (180 / Math.PI);
            matrix.postRotate(angle, t.getCenterX(), t.getCenterY());
        }
        if (scaleEnabled) {
            float scale = t.getScale();
            matrix.postScale(scale, scale, t.getCenterX(), t.getCenterY());
        }

        // Limits scale to the overshoot bounds, not minZoom..maxZoom, so a pinch can go past the
        // limits: with maxZoom 10 a scale of 14 is pulled to 12.5 around the gesture center.
        clampScaleAt(t.getCenterX(), t.getCenterY());

        if (translationEnabled) {
            matrix.postTranslate(t.getDeltaX(), t.getDeltaY());
        }
        if (clampTranslation()) {
            wasClamped = true;
            // abort touch interaction if the transform was clamped
            transformDetector.reset();
        }

        if (listener != null) {
            listener.onMatrixChanged(matrix);
        }
    }

    @Override
    public void onTransformEnd(TransformGestureDetector transformGestureDetector) {
        // A scale outside minZoom..maxZoom, e.g. 0.8 with minZoom 1, is animated to 1.0 around the
        // view center unless the gesture was clamped; the animation runs only if a listener
        // exists.
        float scale = getScale();
        float clampedScale = clamp(scale, minZoom, maxZoom);
        if (clampedScale != scale && !wasClamped) {
            DoubleTapZoom doubleTapZoom = new DoubleTapZoom(this, scale, clampedScale, viewRect.centerX(), viewRect.centerY());
            if (listener != null)
                listener.postAnimation(doubleTapZoom);
        }
        savedMatrix.set(matrix);
    }

    /**
     * Reads only MSCALE_X, which equals the zoom factor while the matrix has no rotation; with
     * rotation it also holds the angle's cosine.
     */
    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Post-scales about (tx,ty) by clamped/scale so the result lands on the nearest bound; scale
     * 0.5 with minZoomBound 0.75 gives ratio 1.5.
     */
    private void clampScaleAt(float tx, float ty) {
        float scale = getScale();
        float clamped = clamp(scale, minZoomBound, maxZoomBound);
        if (clamped != scale) {
            float ratio = clamped / scale;
            matrix.postScale(ratio, ratio, tx, ty);
        }
    }

    /**
     * Maps imageRect through the matrix, gets the allowed left and top per axis from
     * computeTranslation and shifts the matrix by the difference. Returns true only when a shift
     * was needed, which onTransform uses to stop the gesture.
     */
    final boolean clampTranslation() {
        RectF rect = mappedRect;
        rect.set(imageRect);
        matrix.mapRect(rect);
        float offsetLeft = computeTranslation(rect.left, rect.width(), viewRect.width());
        float offsetTop = computeTranslation(rect.top, rect.height(), viewRect.height());
        if (offsetLeft != rect.left || offsetTop != rect.top) {
            matrix.postTranslate(offsetLeft - rect.left, offsetTop - rect.top);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Centers the image when it is smaller than the view, otherwise keeps it covering the view.
     * View width 1000: image width 600 gives diff 400 and start 200; image width 1500 gives diff
     * -500, so start 100 becomes 0 and start -700 becomes -500.
     */
    private float computeTranslation(float imageStart, float imageSize, float viewSize) {
        float diff = viewSize - imageSize;
        return diff > 0 ? diff / 2 : clamp(imageStart, diff, 0);
    }

    private float clamp(float x, float min, float max) {
        return Math.min(Math.max(min, x), max);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Toggles between two levels: exactly minZoom goes to fillScale, any other scale goes back
        // to minZoom. The comparison is exact, so a scale slightly off minZoom counts as zoomed
        // in.
        float scale = getScale() == minZoom ? fillScale : minZoom;
        if (listener != null) {
            DoubleTapZoom doubleTapZoom = new DoubleTapZoom(this, getScale(), scale, e.getX(), e.getY());
            listener.postAnimation(doubleTapZoom);
        }
        return true;
    }

    /**
     * Takes the larger of the width and height ratios so the image covers the whole view. View
     * 1080×1920 and image 1080×720 give 1.0 and about 2.67, so fillScale is about 2.67.
     */
    public void updateFillScale() {
        float scale1 = viewRect.width()/imageRect.width();
        float scale2 = viewRect.height()/imageRect.height();
        if (scale1 > scale2) {
            fillScale = scale1;
        } else {
            fillScale = scale2;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (fling != null) {
            fling.cancel();
        }
        // No fling starts once DVNTContextUtils reports the Context dead, and false is returned.
        if (!DVNTContextUtils.isContextDead(contextRef.get()))
        {
            fling = new Fling(contextRef.get(), (int)velocityX,(int)velocityY);
            if (listener != null) {
                listener.postAnimation(fling);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        } else
            return false;
    }

    /**
     * Inner class so it can move the controller's matrix; each run steps the scroller and posts
     * itself again until it stops.
     */
    class Fling implements Runnable {
        CompatScroller scroller;
        int lastX = 0;
        int lastY = 0;

        /**
         * Starts from the matrix's current translation. On an axis where the mapped image is no
         * larger than the view, min and max both equal the start, so the fling does not move along
         * it.
         */
        Fling(Context context, int velocityX, int velocityY) {
            scroller = new CompatScroller(context);
            matrix.getValues(values);
            int startX = (int) values[Matrix.MTRANS_X];
            int startY = (int) values[Matrix.MTRANS_Y];
            int minX, maxX, minY, maxY;
            RectF rect = mappedRect;
            rect.set(imageRect);
            matrix.mapRect(rect);
            RectF fitted = fittedRect;
            fitted.set(viewRect);
            matrix.mapRect(fitted);
            if (rect.width() > viewRect.width()) {
                minX = (int) (viewRect.width() - fitted.width() + (fitted.width() - rect.width()) / 2);
                maxX = (int) ((rect.width() - fitted.width()) / 2);
            }
            else {
                minX = maxX = startX;
            }
            if (rect.height() > viewRect.height()) {
                minY = (int) (viewRect.height() - fitted.height() + (fitted.height() - rect.height()) / 2);
                maxY = (int) ((rect.height() - fitted.height()) / 2);
            } else {
                minY = maxY = startY;
            }
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
            lastX = startX;
            lastY = startY;
        }

        /**
         * The next run then finds the scroller finished, drops it and does not repost; the null
         * check covers a run that already dropped it.
         */
        public void cancel() {
            if (scroller != null) {
                scroller.forceFinished(true);
            }
        }

        @Override
        public void run() {
            if (scroller.isFinished()) {
                scroller = null;
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                int diffX = newX - lastX;
                int diffY = newY - lastY;
                lastX = newX;
                lastY = newY;
                matrix.postTranslate(diffX, diffY);
                float[] values = DefaultZoomableController.this.values;
                matrix.getValues(values);
                clampTranslation();
                if (listener != null) {
                    listener.onMatrixChanged(matrix);
                    listener.postAnimation(this);
                }
            }
        }
    }



    /**
     * Uses Scroller below API 9 and OverScroller otherwise.
     */
    @TargetApi(9)
    class CompatScroller {
        /**
         * Only one of the two scrollers is created; this flag picks which one every method
         * forwards to.
         */
        boolean mUseOverScrollerCompat;
        Scroller mScroller;
        OverScroller mOverScroller;

        public CompatScroller(Context context) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                mUseOverScrollerCompat = true;
                mScroller = new Scroller(context);
            } else {
                mUseOverScrollerCompat = false;
                mOverScroller = new OverScroller(context);
            }
        }

        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
            if (mUseOverScrollerCompat) {
                mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
            } else {
                mOverScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
            }
        }

        public void forceFinished(boolean finished) {
            if (mUseOverScrollerCompat) {
                mScroller.forceFinished(finished);
            } else {
                mOverScroller.forceFinished(finished);
            }
        }

        public boolean isFinished() {
            return mUseOverScrollerCompat ? mScroller.isFinished() : mOverScroller.isFinished();
        }

        public boolean computeScrollOffset() {
            return mUseOverScrollerCompat ? mScroller.computeScrollOffset() : mOverScroller.computeScrollOffset();
        }

        public int getCurrX() {
            return mUseOverScrollerCompat ? mScroller.getCurrX() : mOverScroller.getCurrX();
        }

        public int getCurrY() {
            return mUseOverScrollerCompat ? mScroller.getCurrY() : mOverScroller.getCurrY();
        }
    }

    /**
     * Animation command that does double tap zoom.
     */
    static class DoubleTapZoom implements Runnable
    {
        private final DefaultZoomableController owner;

        private AccelerateDecelerateInterpolator interpolator;
        private long startTime;
        private float startScale;
        private float endScale;
        private float focusX;
        private float focusY;

        private PointF focusPoint;

        DoubleTapZoom (DefaultZoomableController ctrl, float startScale, float endScale, float focusX, float focusY) {
            this.owner = ctrl;
            interpolator = new AccelerateDecelerateInterpolator();
            startTime = System.currentTimeMillis();
            this.startScale = startScale;
            this.endScale = endScale;
            this.focusX = focusX;
            this.focusY = focusY;
        }

        @Override
        public void run() {
            // Each frame sets the scale for its moment in the 300 ms timeline instead of adding a
            // fixed step.
            float t = interpolatedProgress();
            float scaleFactor = computeDeltaScale(t);
            focusPoint = owner.viewToImage(new PointF(focusX,focusY));

            owner.scaleBy(scaleFactor, focusPoint);
            // Reposts until progress reaches 1, then clamps translation once more at the final
            // scale.
            if (t < 1f) {
                if (owner.listener != null)
                    owner.listener.postAnimation(this);
            } else {
                owner.clampTranslation();
            }

            if (owner.listener != null) {
                owner.listener.onMatrixChanged(owner.matrix);
            }
        }

        /**
         * Elapsed time over 300 ms, capped at 1 and eased; the ease maps 0 to 0 and 1 to 1, so the
         * animation ends when the time is up.
         */
        private float interpolatedProgress() {
            float t = Math.min(1f, (float)(System.currentTimeMillis()-startTime)/300f);
            return interpolator.getInterpolation(t);
        }

        /**
         * Divides the target scale by the current one so the post-scale lands on it even if the
         * matrix changed meanwhile. Start 1, end 3, t 0.5: target 2; with current scale 1.6 the
         * factor is 1.25.
         */
        private float computeDeltaScale(float t) {
            return (startScale + (endScale-startScale) * t) / owner.getScale();
        }

    }

}
