/*
 * Builds a card for a curated module that features the deviation held by the superclass. The card
 * has an image, a plain-text caption and a bottom bar, all inflated from a layout.
 * getModuleContentView fills the card and keeps a weak reference to it, which handleTitleClick
 * uses to replay a click on the card, so the title and the card both open the same full view.
 * FullviewTransformation scales images that are not GIFs to the parent's width.
 */
package com.zenvovio.android.damobile.view.ewok.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment$InstanceBuilder;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StaticStreamLoader;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.view.DeviationEwokBottomBarView;
import com.zenvovio.android.damobile.view.ewok.DeviationEwok;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import java.lang.ref.WeakReference;

import org.jsoup.Jsoup;

public class JournalModuleEwok extends DeviationModuleEwok {

    /**
     * Weak, so the card can be garbage collected along with its parent while this object lives on.
     */
    private WeakReference<ViewGroup> preview;

    public JournalModuleEwok(DVNTCuratedModule module) {
        super(module);
    }

    @Override
    public View getModuleContentView(final Activity context, ViewGroup parent, int modulePosition) {
        FrameLayout vg = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.ewok_module_journal, parent, false);
        String imageURL = module.getImageURL();

        // The module's own image comes first, and the deviation's preview image is the fallback.
        // If neither gives a URL, the module has no content view and returns null.
        if (imageURL == null) {
            // Set the thumbnail image by default
            imageURL = DeviationUtils.getPreviewImage(deviation).getSrc();
        }

        if (imageURL == null) {
            return null;
        }

        ImageView imageView = (ImageView) ButterKnife.findById(vg, R.id.module_image);
        TextView textView = (TextView) ButterKnife.findById(vg, R.id.module_text);
        LinearLayout bottomBarContainer = (LinearLayout) ButterKnife.findById(vg, R.id.bottom_bar_container);

        DrawableTypeRequest<String> request = Glide.with(context).load(imageURL);
        // GIFs load as animations with no transformation. Every other URL is decoded as a bitmap
        // and scaled to the parent's current width.
        if (Graphics.isGif(imageURL)) {
            request.asGif().placeholder(R.drawable.image_placeholder_256).animate(R.anim.fade_in).into(imageView);
        } else {
            request.asBitmap().transform(new FullviewTransformation(context, parent.getWidth()))
                    .placeholder(R.drawable.image_placeholder_256).animate(R.anim.fade_in).into(imageView);
        }

        String hintText = module.getText();
        if (hintText != null && !hintText.isEmpty()) {
            // Jsoup strips the HTML markup from the module text, so only its plain text is shown.
            textView.setText(Jsoup.parse(hintText).text());
        } else {
            textView.setText("");
        }

        DeviationEwok deviationEwok = EwokFactory.createForDeviation(deviation);
        DeviationEwokBottomBarView deviationEwokBottomBarView = new DeviationEwokBottomBarView(context, deviationEwok);
        // The bar is tagged with the event label for this module's position and fills the
        // container's width.
        deviationEwokBottomBarView.setTag(getEventLabel(modulePosition));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        deviationEwokBottomBarView.setLayoutParams(params);
        bottomBarContainer.addView(deviationEwokBottomBarView);

        vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader key is built from the deviation id, so every click on this deviation
                // asks StreamCacher for the same key. An empty stream gets the deviation added, so
                // full view has at least this item at index 0.
                Stream<DVNTDeviation> stream = StreamCacher.get(new StaticStreamLoader<DVNTDeviation>(deviation, "staticstreamloader-deviation-" + deviation.getId()));
                if (stream.size() == 0) {
                    // Add this one deviation to the stream to see in fullview
                    stream.add(deviation);
                }
                stream.close();
                ScreenFlowManager.replaceFragment(context, new DeviationFullViewFragment$InstanceBuilder().setStream(stream).setStreamIndex(0).build(), "single_deviation" + deviation.getId());
            }
        });

        preview = new WeakReference<ViewGroup>(vg);

        return vg;
    }

    @Override
    protected void handleTitleClick() {
        // Clicking the title runs the card's click listener. Once the card has been collected, the
        // click is ignored.
        ViewGroup vg = preview.get();
        if (vg != null) {
            vg.performClick();
        }
    }

    /**
     * A Glide transformation that fits a bitmap to maxWidth without enlarging it and keeps its
     * height-to-width ratio. outWidth and outHeight are not used.
     */
    public static class FullviewTransformation extends BitmapTransformation {

        public FullviewTransformation(Context context, int maxWidth) {
            super(context);
            this.maxWidth = maxWidth;
        }

        private int maxWidth;

        @Override
        public Bitmap transform(
                BitmapPool pool,
                Bitmap toTransform,
                int outWidth,
                int outHeight
        ) {
            // maxWidth 400 on an 800x600 source gives ratio 0.75 and a 400x300 result. maxWidth
            // 1080 on the same source is clamped to 800 and gives 800x600.
            if (maxWidth > toTransform.getWidth()) {
                maxWidth = toTransform.getWidth();
            }
            double ratio = (double) toTransform.getHeight() / toTransform.getWidth();
            int maxHeight = (int) (maxWidth * ratio);
            Bitmap result = Bitmap.createScaledBitmap(toTransform, maxWidth, maxHeight, false);

            // The source bitmap is handed back to the pool by Glide, so it is not recycled here.
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so each width is cached separately.
            return "FullviewTransformation(" + maxWidth + ")";
        }
    }
}
