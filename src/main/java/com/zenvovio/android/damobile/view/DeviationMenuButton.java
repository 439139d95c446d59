/*
 * Abstract square menu button bound to one deviation. Both constructors size it from the same
 * dimension resource and store the deviation ID.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

public abstract class DeviationMenuButton extends MenuButton<DVNTDeviation> {

    protected DVNTDeviation deviation;
    protected String deviationId;

    /**
     * source must be non-null, since its ID is read at once.
     */
    public DeviationMenuButton(Activity activity, DVNTDeviation source) {
        super(activity);
        int buttonSizePx = activity.getResources().getDimensionPixelSize(R.dimen.views_deviation_menu_button_size_px);
        setLayoutParams(new ViewGroup.LayoutParams(buttonSizePx, buttonSizePx));
        this.deviation = source;
        this.deviationId = source.getId();
    }

    /**
     * deviation stays null on this path, so subclasses that read it must handle a button built
     * from an ID alone.
     */
    public DeviationMenuButton(Activity activity, String id) {
        super(activity);
        int buttonSizePx = activity.getResources().getDimensionPixelSize(R.dimen.views_deviation_menu_button_size_px);
        setLayoutParams(new ViewGroup.LayoutParams(buttonSizePx, buttonSizePx));
        this.deviationId = id;
    }
}
