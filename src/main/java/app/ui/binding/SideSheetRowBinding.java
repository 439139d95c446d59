/*
 * Binds the side_sheet_row layout: a ConstraintLayout root with a text and an icon child. bind
 * looks up buttonText, then icon, and throws naming the first one missing. The root itself is
 * exposed twice, through getRoot() and through the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class SideSheetRowBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final ImageView icon;

    /**
     * Same object as rootView, because bind passes the one cast root for both constructor
     * arguments.
     */
    @NonNull
    public final ConstraintLayout container;

    private SideSheetRowBinding(@NonNull ConstraintLayout rootView,
                                @NonNull TextView buttonText,
                                @NonNull ImageView icon,
                                @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.buttonText = buttonText;
        this.icon = icon;
        this.container = container;
    }

    @NonNull
    public static SideSheetRowBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Attachment is separate from inflation, so the parent only supplies layout params and
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.side_sheet_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SideSheetRowBinding bind(@NonNull View view) {
        // Leaves the block with the id of the first missing view.
        int id;
        // A break leaves id holding whichever of buttonText or icon was looked up last and not
        // found.
        missingId:
        {
            id = R.id.buttonText;
            TextView buttonText = ViewBindings.findChildViewById(view, id);
            if (buttonText == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            // The root is cast twice to fill rootView and container, so a non-ConstraintLayout
            // root throws ClassCastException at the first cast.
            return new SideSheetRowBinding((ConstraintLayout) view, buttonText, icon,
                    (ConstraintLayout) view);
        }
        // Example: a row with buttonText but no icon yields a message ending in id/icon.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
