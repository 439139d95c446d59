/*
 * Holds typed references to the views of the view_feed_error layout, whose root must be a
 * ConstraintLayout. inflate builds the layout and passes the root to bind. bind looks up each
 * required child by id in a fixed order. It then either returns a binding built from the results
 * or throws NullPointerException naming the first id it could not find. The exposed fields are
 * final and set once, in the private constructor, which only bind calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class FeedErrorBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final ConstraintLayout fetishFilterPanel;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView retry;

    @NonNull
    public final TextView searchElse;

    private FeedErrorBinding(@NonNull ConstraintLayout rootView,
                             @NonNull TextView errorMessage,
                             @NonNull ConstraintLayout fetishFilterPanel,
                             @NonNull TextView fetishMessage,
                             @NonNull TextView fetishTitle,
                             @NonNull ImageView icon,
                             @NonNull ProgressBar progressBar,
                             @NonNull TextView retry,
                             @NonNull TextView searchElse) {
        this.rootView = rootView;
        this.errorMessage = errorMessage;
        this.fetishFilterPanel = fetishFilterPanel;
        this.progressBar = progressBar;
        this.retry = retry;
        this.searchElse = searchElse;
    }

    @NonNull
    public static FeedErrorBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The parent is passed only so the root gets layout params generated from it; attachment
        // is done separately below, so a null parent is fine when attachToParent is false but
        // fails at addView when it is true.
        View root = inflater.inflate(R.layout.view_feed_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedErrorBinding bind(@NonNull View view) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Every lookup sets id before searching, so on a break the variable already names the view
        // that was absent; reaching the return means all eight lookups succeeded.
        missingId:
        {
            id = R.id.errorMessage;
            TextView errorMessage = ViewBindings.findChildViewById(view, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.fetish_filter_panel;
            ConstraintLayout fetishFilterPanel = ViewBindings.findChildViewById(view, id);
            if (fetishFilterPanel == null) {
                break missingId;
            }

            // fetishMessage, fetishTitle and icon are required too: if any of them is absent, bind
            // throws just as it does for the exposed views.
            id = R.id.fetishMessage;
            TextView fetishMessage = ViewBindings.findChildViewById(view, id);
            if (fetishMessage == null) {
                break missingId;
            }

            id = R.id.fetishTitle;
            TextView fetishTitle = ViewBindings.findChildViewById(view, id);
            if (fetishTitle == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.retry;
            TextView retry = ViewBindings.findChildViewById(view, id);
            if (retry == null) {
                break missingId;
            }

            id = R.id.search_else;
            TextView searchElse = ViewBindings.findChildViewById(view, id);
            if (searchElse == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; any other root type fails with
            // ClassCastException, but only after all eight lookups have passed.
            return new FeedErrorBinding((ConstraintLayout) view,
                    errorMessage,
                    fetishFilterPanel,
                    fetishMessage,
                    fetishTitle,
                    icon,
                    progressBar,
                    retry,
                    searchElse);
        }
        // Only reached through a break. getResourceName turns the stored id into a full name of
        // the form package:id/entry. A layout that has every view but retry therefore yields
        // "Missing required view with ID: <package>:id/retry", and search_else is never looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
