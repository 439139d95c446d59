/*
 * Binds an already-inflated layout whose root is a ConstraintLayout and exposes two badge, button
 * and text triples as typed fields. There is no inflate method here, so a caller must inflate the
 * layout some other way and pass the root to bind. bind casts the root, finds the six children in
 * order and throws on the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class DeviationsPostsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviationsBadge;

  @NonNull
  public final Button deviationsButton;

  @NonNull
  public final TextView deviationsText;

  @NonNull
  public final ImageView postsBadge;

  @NonNull
  public final Button postsButton;

  @NonNull
  public final TextView postsText;

  private DeviationsPostsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView deviationsBadge,
      @NonNull Button deviationsButton, @NonNull TextView deviationsText,
      @NonNull ImageView postsBadge, @NonNull Button postsButton, @NonNull TextView postsText) {
    this.rootView = rootView;
    this.deviationsBadge = deviationsBadge;
    this.deviationsButton = deviationsButton;
    this.deviationsText = deviationsText;
    this.postsBadge = postsBadge;
    this.postsButton = postsButton;
    this.postsText = postsText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every one of the six ids must be found beneath rootView; on success the returned binding holds
   * exactly the views found here.
   */
  @NonNull
  public static DeviationsPostsBinding bind(@NonNull View rootView) {
    // Casting before any lookup means a root of another type fails with ClassCastException at
    // once, before any child is searched.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // Breaks out with the id of the first missing child view.
    int id;
    // The deviations views are checked before the posts views. With both deviationsText and
    // postsBadge absent, the exception names deviationsText because it is checked first.
    missingId: {
      id = R.id.deviationsBadge;
      ImageView deviationsBadge = ViewBindings.findChildViewById(rootView, id);
      if (deviationsBadge == null) {
        break missingId;
      }

      id = R.id.deviationsButton;
      Button deviationsButton = ViewBindings.findChildViewById(rootView, id);
      if (deviationsButton == null) {
        break missingId;
      }

      id = R.id.deviationsText;
      TextView deviationsText = ViewBindings.findChildViewById(rootView, id);
      if (deviationsText == null) {
        break missingId;
      }

      id = R.id.postsBadge;
      ImageView postsBadge = ViewBindings.findChildViewById(rootView, id);
      if (postsBadge == null) {
        break missingId;
      }

      id = R.id.postsButton;
      Button postsButton = ViewBindings.findChildViewById(rootView, id);
      if (postsButton == null) {
        break missingId;
      }

      id = R.id.postsText;
      TextView postsText = ViewBindings.findChildViewById(rootView, id);
      if (postsText == null) {
        break missingId;
      }

      return new DeviationsPostsBinding(rootLayout, rootLayout, deviationsBadge,
          deviationsButton, deviationsText, postsBadge, postsButton, postsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
