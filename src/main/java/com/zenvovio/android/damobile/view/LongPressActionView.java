/*
 * Shared base for the round long-press menu icons. It sizes the view, builds a circular icon in
 * initView, and maps a progress value from 0 to 1 onto tint, scale and translation toward a far
 * point. Subclasses must call initView after construction, because the icon and the animator stay
 * null until then. animateProgress then tweens progress over 200 ms through setProgress.
 */
package com.zenvovio.android.damobile.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.Res;
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;

/**
 * Implementation {@link BaseTouchView}. To change icon, $iconView is directly accessed
 */
public abstract class LongPressActionView extends BaseTouchView<DVNTDeviation> {

    ImageView iconView;

    private ValueAnimator progressAnimator;

    // Size in pixels
    private static final int longPressIconSize = Res.getDimensionPixelOffset(R.dimen.long_press_icon_size);

    // Default value
    private float progress = 0f;
    protected DVNTDeviation deviation;
    protected String deviationId;

    public LongPressActionView(Activity context, DVNTDeviation deviation) {
        super(context);

        setLayoutParams(new ViewGroup.LayoutParams(longPressIconSize, longPressIconSize));

        this.deviation = deviation;
        this.deviationId = deviation.getId();
    }

    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();

        setProgress(value);
    }

    public void animateProgress(float targetProgress) {
        // A target requested while a tween is still running is ignored, not queued.
        if (progressAnimator.isRunning()) return;

        progressAnimator.setFloatValues(progress, targetProgress);
        progressAnimator.setDuration(200);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Listeners are cleared first so that repeated calls don't stack duplicate update
        // callbacks on the reused animator.
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.addUpdateListener(this::onAnimationUpdate);
        progressAnimator.start();
    }

    public void initView(Activity context) {
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setBackgroundResource(R.drawable.white_circle);
        setProgress(0f);
        iconView.setContentDescription("TapHoldShare");

        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressAnimator = ValueAnimator.ofFloat();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Defaults to the origin, so icons don't move until a location is set. A new location takes
     * effect on the next setProgress call.
     */
    private Point farLocation = new Point(0, 0);

    public void setFarLocation(Point location) {
        farLocation = location;
    }

    public void setProgress(float progress) {
        this.progress = progress;

        // Interpolate color
        iconView.setImageTintList(ColorStateList.valueOf(
                ColorUtils.blendARGB(Res.getColor(R.color.base_black), Res.getColor(R.color.base_white), progress)));

        iconView.setBackgroundTintList(ColorStateList.valueOf(
                ColorUtils.blendARGB(Res.getColor(R.color.base_white), Res.getColor(R.color.eclipse_green), progress)));

        // Interpolate scale
        float scale = 1 + 0.142f * progress;

        // Scale grows linearly to about 1.14 at full progress; for example, progress 0.5 gives 1 +
        // 0.071 = 1.071.
        iconView.setScaleX(scale);
        iconView.setScaleY(scale);

        // Interpolate location
        iconView.setTranslationX(farLocation.x * progress);
        // The offset is a fraction of the far location; for example, a far point of (100, -40) at
        // progress 0.5 moves the icon by (50, -20).
        iconView.setTranslationY(farLocation.y * progress);
    }

    public String getActionText() {
        return "";
    }
}
