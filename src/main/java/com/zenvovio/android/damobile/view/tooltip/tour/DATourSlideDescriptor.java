package com.zenvovio.android.damobile.view.tooltip.tour;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

/**
 * One slide of a DAToolTipTour: its title, picture and text, the id of the view (inside the tour's
 * anchor) that the tooltip points at, and whether the tooltip shows its pointer.
 */
public class DATourSlideDescriptor {

    @StringRes final int title;
    @DrawableRes final int imageResId;
    @StringRes final int text;
    @IdRes final int targetViewId;
    final boolean showPointer;

    public DATourSlideDescriptor(@StringRes int title, @DrawableRes int imageResId, @StringRes int text, @IdRes int targetViewId, boolean showPointer) {
        this.title = title;
        this.imageResId = imageResId;
        this.text = text;
        this.targetViewId = targetViewId;
        this.showPointer = showPointer;
    }
}
