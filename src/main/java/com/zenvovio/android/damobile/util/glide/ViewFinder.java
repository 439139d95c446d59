package com.zenvovio.android.damobile.util.glide;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the views of a given type in a view and all its descendants (with LayoutTraverser).
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** The view itself, if it is of the type, then its descendants of the type, depth first. */
    public static <T extends View> List<T> find(View view, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            LayoutTraverser.build(child -> {
                if (type.isInstance(child)) {
                    found.add(type.cast(child));
                }
            }).traverse((ViewGroup) view);
        }
        return found;
    }
}
