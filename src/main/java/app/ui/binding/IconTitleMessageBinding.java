/*
 * Binds an icon, title and message layout: an ImageView icon plus message and title TextViews.
 * bind finds the three children by ID in the order icon, message, title and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

/**
 * This binding has no inflate, so the caller passes an existing root, and that root must be a
 * ConstraintLayout.
 */
public final class IconTitleMessageBinding {
    private final ConstraintLayout rootView;

    public final TextView message;

    public final TextView title;

    private IconTitleMessageBinding(ConstraintLayout rootView, ImageView icon, TextView message,
            TextView title) {
        this.rootView = rootView;
        this.message = message;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IconTitleMessageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            // A missing icon, or one that is not an ImageView, stops binding here before message
            // and title are looked up.
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new IconTitleMessageBinding((ConstraintLayout) rootView, icon, message, title);
        }
        // If the ID has no resource entry, getResourceName throws Resources.NotFoundException
        // instead of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
