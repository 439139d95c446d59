package com.zenvovio.android.damobile.view.gom.deviation;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.torpedo.DeviationDescription;
import com.zenvovio.android.damobile.view.gom.GomType;
import com.zenvovio.android.damobile.view.gom.deviation.viewholder.ImageViewHolder;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;
import com.zenvovio.android.sdk.api.model.DVNTThumbable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Presents the user with regular static image Deviations.
 */
public class RegularImageGom extends DeviationGom {
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        return createViewHolder(context, parent);
    }

    @Override
    public void bind(
                    Context context,
                    DeviationDescription item,
                    RecyclerView.ViewHolder viewHolder,
                    boolean showBottomBar
    ) {
        // The holder must be an ImageViewHolder. Any other holder throws ClassCastException.
        bind(context, item, (ImageViewHolder) viewHolder, showBottomBar);
    }

    @Override
    public GomType getType() {
        return GomType.DEVIATION_IMAGE_STATIC;
    }

    /**
     * Order matters. A blanked mature item returns before the fave view update and before
     * super.bind, so it gets no tap handler or long-press menu.
     */
    public void bind(
                    Context context,
                    DeviationDescription item,
                    ImageViewHolder viewHolder,
                    boolean showBottomBar
    ) {
        SimpleDraweeView draweeView = viewHolder.draweeView;
        DVNTDeviation    deviation  = item.getDeviation();

        if (applyMatureFilter(context, deviation, draweeView)) { return; }

        // Find the image to preview and a thumbnail for quick loading
        DVNTImage previewImage   = chooseImage(context, deviation);
        // The default thumb may be null. It is requested only when it differs from the preview.
        DVNTImage defaultThumb   = DeviationUtils.getDefaultThumb((DVNTThumbable) deviation);

        ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
        // The float cast keeps the division from truncating. For example, an 800x600 preview gives
        // 1.333 rather than 1.
        draweeView.setAspectRatio((float) previewImage.getWidth() / previewImage.getHeight());

        // When a fixed size is not set, size normally
        layoutParams.height = ( fixedWidth != 0 && fixedHeight != 0 )
                        ? ViewGroup.LayoutParams.MATCH_PARENT
                        : ViewGroup.LayoutParams.WRAP_CONTENT;

        // Placeholder background and focus crop anchored at the top
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
                        context.getResources()
        )
                        .setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(
                                        context,
                                        R.color.placeholder_background
                        )))
                        .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                        .setActualImageFocusPoint(new PointF(0.5f, 0.0f))
                        .build();

        // A fresh hierarchy on every bind discards settings left on a recycled holder, such as the
        // fit-center scale a subclass applies after this method.
        draweeView.setHierarchy(hierarchy);

        // Build the request
        PipelineDraweeControllerBuilder controller = Fresco
                        .newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true).setImageRequest(
                                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(previewImage.getSrc()))
                                                        .setProgressiveRenderingEnabled(true)
                                                        .build()
                        );

        // Weed out a useless thumbnail file
        if (defaultThumb != null && !defaultThumb.equals(previewImage)) {
            // The thumbnail is requested alongside the preview. "Same image" is decided by
            // DVNTImage.equals.
            controller.setLowResImageRequest(ImageRequest.fromUri(defaultThumb.getSrc()));
        }

        // Apply
        draweeView.setController(controller.build());

        // Update view showing status of faves for this Deviation
        if (showBottomBar) {DeviationUtils.updateFaveView(viewHolder.faveView, deviation);}

        // Super attaches touch listener
        super.bind(context, item, viewHolder, showBottomBar);
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself.
     */
    public ImageViewHolder createViewHolder(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout        = inflater.inflate(R.layout.deviation_image, parent, false);
        return new ImageViewHolder(layout);
    }

    // ---------------------------------------------------------------
    // Implementation specific
    // ---------------------------------------------------------------

    /**
     * Given the state of this Gom, pick an apt Deviation image sized to be
     * displayed in this view.
     * @param deviation Deviation to choose image for
     * @return Best matching image
     */
    protected DVNTImage chooseImage(Context c, DVNTDeviation deviation) {
        // The context passed as c must be an Activity, because it is cast for
        // pickThumbForDeviation.
        DVNTImage preview;
        // Only a fully fixed size uses the preview lookup. Otherwise the deviation's own preview
        // is tried first, and when it is missing the preview lookup is used.
        if (fixedWidth != 0 && fixedHeight != 0) {
            preview = DeviationUtils.getPreviewImage(deviation);
        } else {
            preview = deviation.getPreview();
            if (preview == null) { preview = DeviationUtils.getPreviewImage(deviation); }
        }

        // Each unset dimension falls back to the preview's own size. For example, fixed 300x0 with
        // an 800x600 preview gives limits of 300x600.
        int pickMaxWidth  = ( fixedWidth == 0 )  ? preview.getWidth()  : fixedWidth;
        int pickMaxHeight = ( fixedHeight == 0 ) ? preview.getHeight() : fixedHeight;


        // Choose an image that will fit best on this device
        preview = ImageUtils.pickThumbForDeviation(
                        ( Activity ) c,
                        deviation,
                        preview,
                        pickMaxWidth,
                        pickMaxHeight,
                        true
        );
        return preview;
    }

    /**
     * If deviation is marked as mature and the user may not see mature content, blank the view
     * @param context   Used to access the resources
     * @param deviation Deviation to check maturity values of
     * @param view      View to mark if mature
     * @return Determination: Do nothing else after this
     */
    protected boolean applyMatureFilter(
                    Context context,
                    DVNTDeviation deviation,
                    SimpleDraweeView view
    ) {
        boolean isMature = deviation.isMature();

        if (isMature && !UserUtils.isMatureSettingOn(context)) {
            // The indicator is shown square.
            view.setAspectRatio(1f);
            ImageUtils.loadResourceIntoView(
                            context,
                            view,
                            R.drawable.deviation_mature_indicator
            );
            // true tells the caller to stop binding.
            return true;
        }

        return false;
    }
}
