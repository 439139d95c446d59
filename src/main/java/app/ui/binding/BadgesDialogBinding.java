/*
 * Binds the badges dialog layout: an add button, a count text, a RecyclerView grid and a title
 * under a ConstraintLayout root. inflate builds the view tree from the layout and passes its root
 * to bind, and bind can also be handed a root built elsewhere. Views are found by ID in the order
 * add_llama, count, grid, title, and the first absent one ends binding with a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovio.android.damobile.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class BadgesDialogBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton addLlama;

    public final TextView count;

    public final RecyclerView grid;

    public final TextView title;

    private BadgesDialogBinding(ConstraintLayout rootView, MaterialButton addLlama, TextView count,
            RecyclerView grid, TextView title) {
        this.rootView = rootView;
        this.addLlama = addLlama;
        this.count = count;
        this.grid = grid;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BadgesDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.badges_dialog_fragment, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BadgesDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.add_llama;
            MaterialButton addLlama = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (addLlama == null) {
                break missingId;
            }

            id = R.id.count;
            TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.grid;
            RecyclerView grid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (grid == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ConstraintLayout throws
            // ClassCastException here even after every child was found.
            return new BadgesDialogBinding((ConstraintLayout) rootView, addLlama, count, grid,
                    title);
        }
        // getResourceName turns the failing numeric ID into its package-qualified resource name
        // for the message, in the form package:id/grid when the grid is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
