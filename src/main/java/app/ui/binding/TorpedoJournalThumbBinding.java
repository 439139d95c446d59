/*
 * Binds view_torpedo_journal_thumb, a ConstraintLayout whose three TextViews have the ids content,
 * date and title. inflate creates the layout, adds it to parent only on request, and calls bind,
 * which requires all three children and throws with the resource name of the first one missing.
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

public final class TorpedoJournalThumbBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView title;

  private TorpedoJournalThumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView date, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If content is missing, date and title are never searched and the message names content.
   */
  @NonNull
  public static TorpedoJournalThumbBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R, so this id comes from the
      // same resource table as content and title.
      id = com.zenvovio.android.damobile.R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TorpedoJournalThumbBinding((ConstraintLayout) rootView, content, date, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The inflater call always passes attachToRoot false; parent still provides layout parameters
   * for the new root.
   */
  @NonNull
  public static TorpedoJournalThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.zenvovio.android.damobile.R.layout.view_torpedo_journal_thumb,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
