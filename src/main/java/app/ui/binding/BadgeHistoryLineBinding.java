/*
 * Holds typed references to the views of one badge history row: an activity text, a date text and
 * a SimpleDraweeView image under a ConstraintLayout root. Callers either inflate the layout, which
 * hands the new root to bind, or call bind on a root they already have. bind looks each child up
 * by ID in a fixed order and throws on the first one absent, so a built binding never has a null
 * view field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBindings;

public final class BadgeHistoryLineBinding {
    private final ConstraintLayout rootView;

    public final TextView activity;

    public final TextView date;

    public final SimpleDraweeView image;

    private BadgeHistoryLineBinding(ConstraintLayout rootView, TextView activity, TextView date,
            SimpleDraweeView image) {
        this.rootView = rootView;
        this.activity = activity;
        this.date = date;
        this.image = image;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BadgeHistoryLineBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // is what bind needs; the parent still supplies the layout params.
        View root = inflater.inflate(R.layout.badge_history_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BadgeHistoryLineBinding bind(View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this block leaves id
        // naming the view that was missing.
        missingId: {
            id = R.id.activity;
            TextView activity = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (activity == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.image;
            SimpleDraweeView image = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new BadgeHistoryLineBinding((ConstraintLayout) rootView, activity, date, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
