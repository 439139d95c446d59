/*
 * Binds the view_header_item_count layout, a ConstraintLayout holding two TextViews looked up as
 * count_text_view and option_text_view. inflate creates the layout and delegates to bind, which
 * requires both children and throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class HeaderItemCountBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView optionTextView;

  private HeaderItemCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countTextView, @NonNull TextView optionTextView) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.optionTextView = optionTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If count_text_view is missing, option_text_view is never searched, so the message names
   * count_text_view even when both are absent.
   */
  @NonNull
  public static HeaderItemCountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.count_text_view;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.option_text_view;
      TextView optionTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout follows the lookups, so it is reached only when both children
      // exist.
      return new HeaderItemCountBinding((ConstraintLayout) rootView, countTextView,
          optionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without attaching so parent only supplies layout parameters, then adds the root to
   * parent when attachToParent is true.
   */
  @NonNull
  public static HeaderItemCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_header_item_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
