/*
 * Binds a tag suggestion row whose ConstraintLayout root holds a tag name text and a tag sign
 * text. bind requires tag_name and then tag_sign, but the binding exposes only tagName. inflate
 * inflates unattached and adds the root to parent when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class TagSuggestionItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tagName;

  private TagSuggestionItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tagName,
      @NonNull TextView tagSign) {
    this.rootView = rootView;
    this.tagName = tagName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag_suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagSuggestionItemBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    missingId: {
      id = R.id.tag_name;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // A layout without tag_sign fails here, and the error names tag_sign.
      id = R.id.tag_sign;
      TextView tagSign = ViewBindings.findChildViewById(rootView, id);
      if (tagSign == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new TagSuggestionItemBinding((ConstraintLayout) rootView, tagName, tagSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
