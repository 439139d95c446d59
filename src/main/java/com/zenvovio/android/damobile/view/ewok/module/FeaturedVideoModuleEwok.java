/*
 * Shows a curated module's video as a thumbnail with text under the curated header. Tapping it
 * plays the video in the standalone YouTube player when the YouTube app has a launch intent, and
 * in a VideoFragment dialog otherwise. The module's own image URL takes precedence over a
 * thumbnail address built from the video id. isDisplayable and getModuleContentView both depend on
 * the YouTube id being non-null.
 */
package com.zenvovio.android.damobile.view.ewok.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.fragment.VideoFragment;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.lang.ref.WeakReference;

public class FeaturedVideoModuleEwok extends CuratedModuleEwok {

    private WeakReference<ViewGroup> preview;

    public FeaturedVideoModuleEwok(DVNTCuratedModule module) {
        super(module);
    }

    @Override
    public View getModuleContentView(final Activity context, ViewGroup parent, int modulePosition) {
        final LinearLayout viewGroup;
        final String youtubeId = module.getYoutubeId();
        // Built from the id even when the id is null, but used only when the module has no image
        // URL.
        String defaultThumbURL = "http://img.youtube.com/vi/" + youtubeId + "/sddefault.jpg";
        String thumbURL = module.getImageURL();
        String text = module.getText();
        // Without a video id nothing is inflated, null is returned, and preview stays unset.
        if (youtubeId != null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewGroup = (LinearLayout) inflater.inflate(R.layout.ewok_module_featured_video, null, false);

            ImageView videoScreenShot = (ImageView) viewGroup.findViewById(R.id.module_featured_video_screenshot);
            TextView moduleText = (TextView) viewGroup.findViewById(R.id.module_text);

            moduleText.setText(text);

            Graphics.getImageRequest(context, thumbURL != null ? thumbURL : defaultThumbURL)
                .placeholder(R.drawable.image_placeholder_256).centerCrop().animate(R.anim.fade_in)
                .into(videoScreenShot);

            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isAppInstalled(context, "com.google.android.youtube")) {
                        // Starts at 0 milliseconds with autoplay and lightbox mode both on, using
                        // the shared developer key.
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent(context, BaseActivity.YOUTUBE_KEY, youtubeId, 0, true, true);
                        context.startActivity(intent);
                    } else {
                        VideoFragment f = VideoFragment.createInstance(youtubeId);
                        // Shown through the activity's fragment manager under the tag "video".
                        f.show(context.getFragmentManager(), "video");
                    }
                }
            });
            preview = new WeakReference<ViewGroup>(viewGroup);
        } else {
            viewGroup = null;
        }
        return viewGroup;
    }

    @Override
    public boolean isDisplayable() {
        return module.getYoutubeId() != null;
    }

    @Override
    protected void handleTitleClick() {
        ViewGroup v = preview.get();
        if (v != null) {
            v.performClick();
        }
    }

    /**
     * Treats an app as installed only when the package manager returns a launch intent for it. An
     * installed package with no launchable activity therefore counts as absent.
     */
    protected boolean isAppInstalled(Activity context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null;
    }
}
