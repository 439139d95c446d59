package com.zenvovio.android.damobile.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A Drawee view that can be pinched, panned, flung and double-tapped once its final image is set:
 * DefaultZoomableController keeps the image-to-view matrix and this view draws through it. When the
 * image is also to be shown by a subsampling view, the DataSourceReadyListener is told as soon as the
 * final image is set.
 */
public class ZoomableDraweeView extends SimpleDraweeView implements ZoomableController$Listener {

    /** Told when the final image of the current controller is set (only while subsampling is used). */
    public interface DataSourceReadyListener {
        void onDataSourceReady();
    }

    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();

    private DefaultZoomableController zoomableController;
    private DataSourceReadyListener dataSourceReadyListener;
    private boolean useSubsampling;

    private final ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            ZoomableDraweeView.this.onFinalImageSet();
        }

        @Override
        public void onRelease(String id) {
            zoomableController.setZoomEnabled(false);
        }
    };

    public ZoomableDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public ZoomableDraweeView(Context context) {
        super(context);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        zoomableController = DefaultZoomableController.create(getContext());
        zoomableController.setListener(this);
    }

    public void setDataSourceReadyListener(DataSourceReadyListener listener) {
        this.dataSourceReadyListener = listener;
    }

    public void setUseSubsampling(boolean useSubsampling) {
        this.useSubsampling = useSubsampling;
    }

    public void setMaxZoom(float maxZoom) {
        zoomableController.setMaxZoom(maxZoom);
    }

    /** The current zoom (1 = fitted). */
    public float getScaleFactor() {
        return zoomableController.getScale();
    }

    /** The image point at the view's center, as fractions (0..1) of the image's width and height. */
    public PointF getCenter() {
        return zoomableController.viewToImage(new PointF(viewBounds.centerX(), viewBounds.centerY()));
    }

    @Override
    public void setController(DraweeController controller) {
        DraweeController old = getController();
        if (old instanceof AbstractDraweeController) {
            ((AbstractDraweeController) old).removeControllerListener(controllerListener);
        }
        // A new image starts fitted, without zoom until its final image is set.
        zoomableController.setZoomEnabled(false);
        super.setController(controller);
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(controllerListener);
        }
    }

    private void onFinalImageSet() {
        if (!zoomableController.isZoomEnabled()) {
            updateZoomableControllerBounds();
            zoomableController.setZoomEnabled(true);
        }
        if (useSubsampling && dataSourceReadyListener != null) {
            dataSourceReadyListener.onDataSourceReady();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateZoomableControllerBounds();
    }

    private void updateZoomableControllerBounds() {
        getHierarchy().getActualImageBounds(imageBounds);
        viewBounds.set(0, 0, getWidth(), getHeight());
        zoomableController.setImageBounds(imageBounds);
        zoomableController.setViewBounds(viewBounds);
        if (!imageBounds.isEmpty()) {
            zoomableController.updateFillScale();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(zoomableController.getMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomableController.handleTouchEvent(event)) {
            // While zoomed in, the pager around the view must not take the pan as a page swipe.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(getScaleFactor() > zoomableController.getMinZoom());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void postAnimation(Runnable runnable) {
        postOnAnimation(runnable);
    }

    @Override
    public void onMatrixChanged(Matrix matrix) {
        invalidate();
    }
}
