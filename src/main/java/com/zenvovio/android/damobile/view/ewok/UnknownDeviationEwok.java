/*
 * Deviation ewok for unrecognised deviation types: it reports DeviationType.UNKNOWN and returns a
 * null preview image, and the rest of its behaviour comes from ImageDeviationEwok.
 */
package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;

import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;

public class UnknownDeviationEwok extends ImageDeviationEwok {
    public UnknownDeviationEwok(DVNTDeviation deviation) {
        super(deviation);
    }

    @Override
    public DVNTImage getPreviewImage(Activity activity) {
        return null;
    }

    @Override
    public DeviationType getType() {
        return DeviationType.UNKNOWN;
    }
}
