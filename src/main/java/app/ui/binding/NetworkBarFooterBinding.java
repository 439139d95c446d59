/*
 * Binds the network bar footer, a ConstraintLayout whose only required child is a Button with ID
 * title. inflate creates the tree and delegates to bind, which throws if that button is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class NetworkBarFooterBinding {
  private final ConstraintLayout rootView;

  public final Button title;

  private NetworkBarFooterBinding(ConstraintLayout rootView, Button title) {
    this.rootView = rootView;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NetworkBarFooterBinding bind(View rootView) {
    // With a single required view, no labelled block or ID variable is needed: the check throws
    // directly with that ID's resource name.
    Button title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
    }
    // The root must be a ConstraintLayout, otherwise this cast throws.
    return new NetworkBarFooterBinding((ConstraintLayout) rootView, title);
  }

  public static NetworkBarFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.zenvovio.android.damobile.R.layout.network_bar_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
