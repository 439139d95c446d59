/*
 * Binds the profile interests header, a ConstraintLayout holding a delimiter view and a title, to
 * typed fields. bind looks up delimiter first and then title, and throws naming the first one
 * absent. inflate builds the tree and always passes it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class ViewProfileInterestsHeaderBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under the delimiter ID satisfies the lookup.
   */
  public final View delimiter;

  public final TextView title;

  private ViewProfileInterestsHeaderBinding(ConstraintLayout rootView, View delimiter,
      TextView title) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewProfileInterestsHeaderBinding bind(View rootView) {
    // Holds the current lookup's ID; if only title is missing, delimiter passes and the message
    // names title.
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

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ViewProfileInterestsHeaderBinding((ConstraintLayout) rootView, delimiter, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static ViewProfileInterestsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent supplies layout params; attaching happens below only when
    // requested.
    View root = inflater.inflate(R.layout.view_profile_interests_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
