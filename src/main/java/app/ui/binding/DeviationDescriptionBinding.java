/*
 * Wraps the view_deviation_description layout: a WebView for the description body and three
 * TextViews for an image details button, title and values, all under a ConstraintLayout root.
 * inflate creates the tree and defers to bind. bind resolves the four children by ID, casts each
 * to its declared widget type and fails fast with a NullPointerException naming the first missing
 * ID. The fields are final and set once in the private constructor, so holders of a binding can
 * read them without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class DeviationDescriptionBinding {
    private final ConstraintLayout rootView;

    public final WebView deviationDescription;

    public final TextView imageDetailsButton;

    public final TextView imageDetailsTitle;

    public final TextView imageDetailsValues;

    private DeviationDescriptionBinding(ConstraintLayout rootView, WebView deviationDescription,
            TextView imageDetailsButton, TextView imageDetailsTitle, TextView imageDetailsValues) {
        this.rootView = rootView;
        this.deviationDescription = deviationDescription;
        this.imageDetailsButton = imageDetailsButton;
        this.imageDetailsTitle = imageDetailsTitle;
        this.imageDetailsValues = imageDetailsValues;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DeviationDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_deviation_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in declaration order, so if several IDs are missing only the first in that order
     * is reported, with deviationDescription checked before the imageDetails views.
     */
    public static DeviationDescriptionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.deviationDescription;
            // A child with this ID that is not a WebView makes this cast throw ClassCastException
            // rather than the missing-view exception.
            WebView deviationDescription = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (deviationDescription == null) {
                break missingId;
            }

            id = R.id.imageDetailsButton;
            TextView imageDetailsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (imageDetailsButton == null) {
                break missingId;
            }

            id = R.id.imageDetailsTitle;
            TextView imageDetailsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (imageDetailsTitle == null) {
                break missingId;
            }

            id = R.id.imageDetailsValues;
            TextView imageDetailsValues = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (imageDetailsValues == null) {
                break missingId;
            }

            return new DeviationDescriptionBinding((ConstraintLayout) rootView, deviationDescription,
                    imageDetailsButton, imageDetailsTitle, imageDetailsValues);
        }
        // This line is reached only when some lookup broke out of the block; the normal path
        // returns inside the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
