/*
 * Binds the view_profile_row_of_images layout, exposing its delimiter view, its RecyclerView list
 * and its title text. inflate builds the layout and calls bind. bind checks the three children in
 * that order and throws NullPointerException naming the first one absent. The root is cast to
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class ProfileImageRowBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View delimiter;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView title;

    private ProfileImageRowBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull View delimiter,
                                   @NonNull RecyclerView list,
                                   @NonNull TextView title) {
        this.rootView = rootView;
        this.delimiter = delimiter;
        this.list = list;
        this.title = title;
    }

    @NonNull
    public static ProfileImageRowBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is used only to build layout params; attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.view_profile_row_of_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileImageRowBinding bind(@NonNull View view) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before each lookup so that a break carries the missing view's id out of the
        // block.
        missingId:
        {
            id = R.id.delimiter;
            View delimiter = ViewBindings.findChildViewById(view, id);
            if (delimiter == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(view, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only after all three lookups pass; a root of
            // another type throws ClassCastException here.
            return new ProfileImageRowBinding((ConstraintLayout) view, delimiter, list, title);
        }
        // Example: if delimiter is present but list is not, id holds R.id.list and the message
        // ends in id/list; title is not checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
