/*
 * Finds the index text, the markup text and the bullet view under a LinearLayout root. inflate
 * builds view_markup_listed_text and hands it to bind, which either returns the binding or throws
 * a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

/**
 * A list item of markup text: its number or bullet, then the text.
 */
public final class ViewMarkupListedTextBinding {
  private final LinearLayout root;

  public final TextView indexText;

  public final TextView markupTextView;

  /**
   * Typed only as View, so the class the layout uses for the bullet is not exposed here.
   */
  public final View unorderedIcon;

  private ViewMarkupListedTextBinding(@NonNull LinearLayout rootView, @NonNull TextView indexText,
      @NonNull TextView markupTextView, @NonNull View unorderedIcon) {
    this.root = rootView;
    this.indexText = indexText;
    this.markupTextView = markupTextView;
    this.unorderedIcon = unorderedIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewMarkupListedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item's root; it is added to the parent below
    // only when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.view_markup_listed_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkupListedTextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view; the order is
    // index_text, markup_text_view, unordered_icon.
    missingId: {
      id = R.id.index_text;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.markup_text_view;
      TextView markupTextView = ViewBindings.findChildViewById(rootView, id);
      if (markupTextView == null) {
        break missingId;
      }

      id = R.id.unordered_icon;
      View unorderedIcon = ViewBindings.findChildViewById(rootView, id);
      if (unorderedIcon == null) {
        break missingId;
      }

      // The cast throws if the root is not a LinearLayout.
      return new ViewMarkupListedTextBinding((LinearLayout) rootView, indexText, markupTextView,
          unorderedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
