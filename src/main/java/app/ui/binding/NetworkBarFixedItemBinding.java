/*
 * Binds network_bar_fixed_item: a ConstraintLayout root with an icon ImageView, a title TextView
 * and a newBadge view. bind checks icon, newBadge and title in that order. It returns the binding
 * only when all three exist; otherwise it throws a NullPointerException that names the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class NetworkBarFixedItemBinding {
  private final ConstraintLayout rootView;

  public final ImageView icon;

  /**
   * newBadge is kept as a plain View; bind checks only that it is present and applies no cast.
   */
  public final View newBadge;

  public final TextView title;

  private NetworkBarFixedItemBinding(ConstraintLayout rootView, ImageView icon,
      View newBadge, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.newBadge = newBadge;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NetworkBarFixedItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R, so this lookup works like
      // the others.
      id = com.zenvovio.android.damobile.R.id.newBadge;
      View newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed, so a wrong root
      // type shows up as ClassCastException, not as a missing ID.
      return new NetworkBarFixedItemBinding((ConstraintLayout) rootView, icon, newBadge, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NetworkBarFixedItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The fully qualified layout ID points to the same resource class as the imported R. The steps
    // are the same as in the other inflate methods: inflate, optionally add, then bind.
    View root = inflater.inflate(com.zenvovio.android.damobile.R.layout.network_bar_fixed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
