/*
 * Binds the view_deviation_explore_profile layout: an explore button TextView and a title TextView
 * under a LinearLayoutCompat root. inflate makes the tree and passes its root to bind, which finds
 * the two children by ID and throws a NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class DeviationExploreProfileBinding {
    private final LinearLayoutCompat rootView;

    public final TextView exploreButton;

    public final TextView title;

    private DeviationExploreProfileBinding(LinearLayoutCompat rootView, TextView exploreButton,
            TextView title) {
        this.rootView = rootView;
        this.exploreButton = exploreButton;
        this.title = title;
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static DeviationExploreProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root; with attachToParent
        // true that root is then added as the parent's last child.
        View root = inflater.inflate(R.layout.view_deviation_explore_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeviationExploreProfileBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.explore_button;
            TextView exploreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (exploreButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must itself be a LinearLayoutCompat, or this cast throws
            // ClassCastException.
            return new DeviationExploreProfileBinding((LinearLayoutCompat) rootView, exploreButton,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
