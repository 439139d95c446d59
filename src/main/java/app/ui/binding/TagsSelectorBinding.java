/*
 * Holds typed references to a tag selector layout: a text field with a character count display, a
 * loading indicator, a suggestions list, a tags container and an underline. inflate builds the
 * tree and hands its root to bind, which looks up eight required ids in a fixed order and either
 * builds the binding or throws naming the first missing one. The root is cast but not kept, so
 * callers reach the selector's views only through the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

/**
 * Binding for {@link R.layout#tags_selector}
 */
@SuppressWarnings("ALL")
public final class TagsSelectorBinding {
  /**
   * Count display, kept separate from textMaxCount, which has its own id.
   */
  @NonNull
  public final TextView count;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView suggestions;

  /**
   * LinearLayout found under the tags id; the binding adds no children to it.
   */
  @NonNull
  public final LinearLayout tags;

  /**
   * Editable input field of the selector.
   */
  @NonNull
  public final EditText text;

  @NonNull
  public final TextView textMaxCount;

  /**
   * Plain View found under the underline id, so any view type is accepted there.
   */
  @NonNull
  public final View underline;

  /**
   * Receives the root and the chips scroll view as well, but stores only the views assigned below.
   */
  private TagsSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView chipsScroll, @NonNull TextView count,
      @NonNull ProgressBar loading, @NonNull RecyclerView suggestions, @NonNull LinearLayout tags,
      @NonNull EditText text, @NonNull TextView textMaxCount, @NonNull View underline) {
    this.count = count;
    this.loading = loading;
    this.suggestions = suggestions;
    this.tags = tags;
    this.text = text;
    this.textMaxCount = textMaxCount;
    this.underline = underline;
  }

  @NonNull
  public static TagsSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout's own root for bind; the optional
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.tags_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsSelectorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, leaving id set to the id that failed. The
    // chips_scroll lookup is required even though no field keeps it.
    missingId: {
      id = R.id.chips_scroll;
      HorizontalScrollView chipsScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipsScroll == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.suggestions;
      RecyclerView suggestions = ViewBindings.findChildViewById(rootView, id);
      if (suggestions == null) {
        break missingId;
      }

      id = R.id.tags;
      LinearLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_max_count;
      TextView textMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (textMaxCount == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even though the
      // root is not stored.
      return new TagsSelectorBinding((ConstraintLayout) rootView, chipsScroll, count, loading, suggestions, tags, text, textMaxCount, underline);
    }
    // getResourceName gives the package:type/entry name of the first missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
