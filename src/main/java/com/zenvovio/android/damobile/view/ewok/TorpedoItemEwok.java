package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenvovio.android.damobile.view.LongPressItem;

/**
 * This is an extension to Ewoks for expected usage in the Torpedo view
 */
public interface TorpedoItemEwok extends Ewok {

    /**
     * Returns a view that can be used as the popup view when user hold-clicks an image
     */
    public View getFullView(Context context);

    /**
     * Thumbnail for the torpedo row, at the item's own size.
     */
    public LongPressItem getTorpedoThumb(Activity context);

    /**
     * Same as getTorpedoThumb, but sized to the given width and height.
     */
    public LongPressItem getTorpedoThumbWithDimensions(Activity context, int width, int height);

    /**
     * Upper and lower bounds on the display ratio for this item in the torpedo view.
     */
    public float getMaxDisplayRatio();

    public float getMinDisplayRatio();

    /**
     * Allows Ewok object to specify its own view height in DP
     */
    public int getHeightInDP(Context context);

    /**
     * Allows Ewok object to specify its own view width in DP
     */
    public int getWidthInDP(Context context);

}
