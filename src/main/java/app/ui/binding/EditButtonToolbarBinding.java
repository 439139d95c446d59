/*
 * Binds a toolbar whose root view is itself an AppCompat Toolbar, exposing its edit Button, icon
 * ImageView and title TextView. There is no inflate, so callers pass an already built toolbar to
 * bind. bind finds the children by ID and throws a NullPointerException naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class EditButtonToolbarBinding {
    public final Button editButton;

    public final ImageView toolbarIcon;

    public final TextView toolbarTitle;

    private EditButtonToolbarBinding(androidx.appcompat.widget.Toolbar rootView, Button editButton,
            androidx.appcompat.widget.Toolbar toolbar, ImageView toolbarIcon,
            TextView toolbarTitle) {
        this.editButton = editButton;
        this.toolbarIcon = toolbarIcon;
        this.toolbarTitle = toolbarTitle;
    }

    public static EditButtonToolbarBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.edit_button;
            Button editButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            // The root itself is cast rather than searched for, so a root of any other type throws
            // ClassCastException here, after edit_button was already found.
            androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) rootView;

            id = R.id.toolbar_icon;
            ImageView toolbarIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarIcon == null) {
                break missingId;
            }

            // The IDs here are toolbar_icon and toolbar_title in snake case, unlike the camelCase
            // toolbarIcon and toolbarTitle IDs that HomeTabbedPagerBinding looks up.
            id = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new EditButtonToolbarBinding((androidx.appcompat.widget.Toolbar) rootView,
                    editButton, toolbar, toolbarIcon, toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
