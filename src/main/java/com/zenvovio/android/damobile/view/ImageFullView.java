/*
 * Shows a full-size image in a zoomable view and, for large non-GIF images, hands it over to a
 * tiled subsampling view. showImage either shows a padlock for mature content the user has not
 * enabled, or decides on subsampling, records the source and calls loadRequests. loadRequests sets
 * the zoomable view's controller and, when subsampling, also fetches the encoded bytes. When those
 * bytes are ready, onDataSourceReady writes them to a cache file and points the subsampling view
 * at it; onImageLoaded then hides the zoomable view and onReady copies its zoom and centre over.
 * useSubsampling and imageSrc are shared between these steps, so showImage must run before the
 * data source callback.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.CacheDirs;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.view.image.SubsamplingImageView;
import com.zenvovio.android.damobile.view.image.ZoomableDraweeView;
import com.zenvovio.android.sdk.api.model.DVNTImage;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class ImageFullView extends FrameLayout
        implements SubsamplingScaleImageView.OnImageEventListener,
        ZoomableDraweeView.DataSourceReadyListener {

    @Bind(R.id.deviation_full_view_image) ZoomableDraweeView imageView;
    @Bind(R.id.deviation_full_view_subsampling_image) SubsamplingImageView subsamplingImageView;

    @Bind(R.id.deviation_full_power_zoom) ImageView powerZoom;

    /**
     * Also names the cache file in onDataSourceReady, through its hash code.
     */
    private String imageSrc;
    private DataSource<CloseableReference<PooledByteBuffer>> dataSource;
    private CloseableReference<PooledByteBuffer> imageReference;
    private boolean loaded = false;
    /**
     * Set by showImage and read by loadRequests, so loadUri follows whatever the last showImage
     * decided.
     */
    private boolean useSubsampling = false;

    public ImageFullView(Context context) {
        this(context, null);
    }

    public ImageFullView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.deviation_full, this, true);
        // Binding must follow inflation, because the bound views live in the inflated layout.
        ButterKnife.bind(this);

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(new ColorDrawable(context.getResources().getColor(R.color.image_placeholder)))
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();

        imageView.setHierarchy(hierarchy);
        subsamplingImageView.setOnImageEventListener(this);
        subsamplingImageView.setMaxScale(10f);
    }

    public void setPowerZoomSrc(String powerZoomSrc) {
        imageSrc = powerZoomSrc;
    }

    public void loadUri(Uri src, boolean hideOuterProgress) {
        // Progressive rendering lets the zoomable view show partial scans while loading; no
        // low-resolution request is set.
        loadRequests(ImageRequestBuilder.newBuilderWithSource(src).setProgressiveRenderingEnabled(true).build(), null, hideOuterProgress);
    }

    public void loadRequests(ImageRequest request, ImageRequest thumb, boolean hideProgress) {
        // Passing the old controller lets the view reuse it instead of building a new one from
        // scratch, and animated images start playing on their own.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setAutoPlayAnimations(true)
                .setImageRequest(request);

        if (thumb != null) {
            controllerBuilder.setLowResImageRequest(thumb);
        }

        if (useSubsampling) {
            // A second fetch of the same request, this time for the encoded bytes, whose result
            // onDataSourceReady reads once the zoomable view reports it ready.
            dataSource = Fresco.getImagePipeline().fetchEncodedImage(request, this);
            imageView.setDataSourceReadyListener(this);
        }

        imageView.setController(controllerBuilder.build());
    }

    public void showImage(DVNTImage image, DVNTImage journalThumb, boolean isMature, boolean isMyDeviation) {

        // Mature content is blocked unless the user's setting allows it, showing a square padlock
        // with zoom held at 1.
        if (isMature && !UserUtils.isMatureSettingOn(getContext())) {
            // Set a padlock image, and break out.
            imageView.setAspectRatio(1.0f);
            ImageUtils.loadResource(imageView, R.drawable.ic_mature_padlock);
            imageView.setMaxZoom(1);
        } else {
            // For example, 2000 by 1000 qualifies, 1200 by 1400 does not, and a GIF never does.
            useSubsampling = (image.getWidth() > 1500 || image.getHeight() > 1500)
                    && !Graphics.isGif(image.getSrc());

            imageView.setUseSubsampling(useSubsampling);
            imageView.setAspectRatio((float) image.getWidth() / (float) image.getHeight());

            imageSrc = image.getSrc();

            // Show the thumb, if there is one, while the full image loads.
            ImageRequest thumbnailRequest = null;
            if (journalThumb != null) {
                thumbnailRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(journalThumb.getSrc())).build();
            }

            loadRequests(ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageSrc)).setProgressiveRenderingEnabled(true).build(),
                    thumbnailRequest, isMyDeviation);
        }
    }

    @Override
    public void onPreviewLoadError(Exception e) {

    }

    @Override
    public void onImageLoadError(Exception e) {

    }

    @Override
    public void onTileLoadError(Exception e) {

    }

    @Override
    public void onPreviewReleased() {
    }

    @Override
    public void onImageLoaded() {
        // Once the subsampling view has its image, the zoomable view is hidden; the error
        // callbacks above leave it visible.
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onReady() {
        // Carries the zoom over as the subsampling view's own scale times the zoomable view's
        // scale factor.
        float imageScale = subsamplingImageView.getScale() * imageView.getScaleFactor();
        PointF focalPoint = imageView.getCenter();

        // The centre is treated as a fraction of the image and scaled to source pixels, so (0.5,
        // 0.5) on a 4000 by 3000 image gives (2000, 1500).
        focalPoint.x *= subsamplingImageView.getSWidth();
        focalPoint.y *= subsamplingImageView.getSHeight();

        subsamplingImageView.resetScaleAndCenter();
        subsamplingImageView.setScaleAndCenter(imageScale, focalPoint);
    }

    @Override
    public void onDataSourceReady() {
        if (!DVNTContextUtils.isContextDead(getContext())) {
            // Named by the decimal hash code of imageSrc, so the same source always maps to the
            // same cache file.
            String filename = String.valueOf(imageSrc.hashCode());

            try {
                imageReference = dataSource.getResult();
                if (imageReference != null) {
                    PooledByteBuffer buffer = imageReference.get();
                    PooledByteBufferInputStream inputStream = new PooledByteBufferInputStream(buffer);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                    File imageFile = new File(CacheDirs.getImageCacheDir(getContext()), filename);
                    try {
                        // createNewFile returns false when the file already exists, so an earlier
                        // copy is reused without being rewritten.
                        if (imageFile.createNewFile()) {
                            FileOutputStream outputStream = new FileOutputStream(imageFile);
                            try {
                                IOUtils.copy(bufferedInputStream, outputStream);
                            } finally {
                                outputStream.close();
                            }
                        }
                    } catch (IOException e) {
                        // A partial file is removed and the method returns before the subsampling
                        // view is shown, while the finally block still closes the data source and
                        // the reference.
                        e.printStackTrace();
                        imageFile.delete();
                        return;
                    }
                }
            } finally {
                // Runs on every path, including the early return, releasing the pooled buffer.
                dataSource.close();
                CloseableReference.closeSafely(imageReference);
            }

            subsamplingImageView.setVisibility(VISIBLE);
            // Loads from the same cache path that was built above for writing.
            subsamplingImageView.setImage(ImageSource.uri(CacheDirs.getImageCacheDir(getContext()).getAbsolutePath() + '/' + filename));
        }
    }

}
