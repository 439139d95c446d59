/*
 * Behaves exactly like the placeholder gom and differs only in the type it reports.
 */
package com.zenvovio.android.damobile.view.gom.deviation;

import com.zenvovio.android.damobile.view.gom.GomType;

public class UnknownGom extends PlaceholderGom {
    @Override
    public GomType getType() {
        return GomType.DEVIATION_UNKNOWN;
    }
}
