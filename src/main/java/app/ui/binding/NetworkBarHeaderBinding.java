/*
 * Binds the network bar header, a ConstraintLayout holding a delimiter view and a title, to typed
 * fields. bind checks delimiter first and then title, throwing for the first one that is absent.
 * inflate creates the tree and always passes it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class NetworkBarHeaderBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under the delimiter ID satisfies the lookup.
   */
  public final View delimiter;

  public final TextView title;

  private NetworkBarHeaderBinding(ConstraintLayout rootView, View delimiter, TextView title) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NetworkBarHeaderBinding bind(View rootView) {
    // Tracks the current lookup; if delimiter and title are both absent, the message names
    // delimiter because it is checked first.
    int id;
    missingId: {
      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, R.id.delimiter);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new NetworkBarHeaderBinding((ConstraintLayout) rootView, delimiter, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static NetworkBarHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; attaching is done below on
    // request.
    View root = inflater.inflate(R.layout.network_bar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
