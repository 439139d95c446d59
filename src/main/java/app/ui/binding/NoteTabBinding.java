package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

import java.util.Objects;

/**
 * A view binding for the layout file R.layout.view_note_tab.
 * This class holds direct references to the views defined in the layout
 * file, making them easier to access in code with type-safety.
 */
public final class NoteTabBinding {
  private final View rootView;

  public final TextView count;

  public final TextView title;

  private NoteTabBinding(View rootView, TextView count,
      TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.title = title;
  }

  /**
   * Inflates the view binding of the given parent container.
   * @param parent The layout that should include this view.
   */
  public static NoteTabBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent is required. The layout is inflated straight into it, and the binding is then built
    // over parent itself, so count and title are searched among all of parent's descendants.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflate attaches the new views to parent and
    // returns parent.
    inflater.inflate(R.layout.view_note_tab, parent);
    return bind(parent);
  }

  public static NoteTabBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NoteTabBinding(rootView, count, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
