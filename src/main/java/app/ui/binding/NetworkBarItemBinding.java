/*
 * Gives typed access to the six child views of the network_bar_item layout. inflate produces the
 * layout and delegates to bind. bind resolves the children in declaration order, with icon typed
 * as a SimpleDraweeView from the Fresco library. It throws naming the first id it could not find.
 * The root must be a ConstraintLayout, and the private constructor is reached only after every
 * lookup succeeds.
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
import com.facebook.drawee.view.SimpleDraweeView;

public final class NetworkBarItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView addIcon;

    /**
     * Typed as SimpleDraweeView, so the layout's icon must be that class or a subclass; otherwise
     * the assignment in bind fails with ClassCastException rather than a missing-view error.
     */
    @NonNull
    public final SimpleDraweeView icon;

    @NonNull
    public final View newBadge;

    @NonNull
    public final ImageView pinIcon;

    @NonNull
    public final ImageView threeDots;

    @NonNull
    public final TextView title;

    private NetworkBarItemBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView addIcon,
                                  @NonNull SimpleDraweeView icon,
                                  @NonNull View newBadge,
                                  @NonNull ImageView pinIcon,
                                  @NonNull ImageView threeDots,
                                  @NonNull TextView title) {
        this.rootView = rootView;
        this.addIcon = addIcon;
        this.icon = icon;
        this.newBadge = newBadge;
        this.pinIcon = pinIcon;
        this.threeDots = threeDots;
        this.title = title;
    }

    @NonNull
    public static NetworkBarItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params without adding
        // the view twice; when attachToParent is true, parent must be non-null for the addView
        // call.
        View root = inflater.inflate(R.layout.network_bar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetworkBarItemBinding bind(@NonNull View view) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is updated before each lookup, so a break leaves it holding the first absent view's
        // id; views after that one are never searched for.
        missingId:
        {
            id = R.id.addIcon;
            ImageView addIcon = ViewBindings.findChildViewById(view, id);
            if (addIcon == null) {
                break missingId;
            }

            id = R.id.icon;
            SimpleDraweeView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.newBadge;
            View newBadge = ViewBindings.findChildViewById(view, id);
            if (newBadge == null) {
                break missingId;
            }

            id = R.id.pinIcon;
            ImageView pinIcon = ViewBindings.findChildViewById(view, id);
            if (pinIcon == null) {
                break missingId;
            }

            id = R.id.threeDots;
            ImageView threeDots = ViewBindings.findChildViewById(view, id);
            if (threeDots == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a different root type throws
            // ClassCastException even when all six children exist.
            return new NetworkBarItemBinding((ConstraintLayout) view,
                    addIcon,
                    icon,
                    newBadge,
                    pinIcon,
                    threeDots,
                    title);
        }
        // Example: if addIcon and icon are found but newBadge is not, id still holds R.id.newBadge
        // and the message ends in id/newBadge; pinIcon, threeDots and title are never checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
