/*
 * Binds view_profile_interest_line: a LinearLayout root with title and value TextViews. bind finds
 * title and then value, and returns the binding only if both exist. Otherwise it throws a
 * NullPointerException that names the first one missing. inflate creates the view, optionally adds
 * it to parent, and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class ViewProfileInterestLineBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final TextView value;

  private ViewProfileInterestLineBinding(LinearLayout rootView, TextView title,
      TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewProfileInterestLineBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The fully qualified R refers to the same class as the imported R, so value is looked up
      // the same way as title.
      id = com.zenvovio.android.damobile.R.id.value;
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ViewProfileInterestLineBinding((LinearLayout) rootView, title, value);
    }
    // If title is missing, value is never checked, so the message names title only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewProfileInterestLineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root of this layout must be a LinearLayout, because bind casts it to one after both
    // lookups succeed.
    View root = inflater.inflate(com.zenvovio.android.damobile.R.layout.view_profile_interest_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
