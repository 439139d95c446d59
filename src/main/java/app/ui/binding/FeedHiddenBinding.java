/*
 * Binds the hidden-feed-item layout from R.layout.view_feed_hidden and exposes only its undo
 * button beside the root. bind still requires the eye icon, message and title views, checking them
 * in that order before the undo button, and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class FeedHiddenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView undoButton;

  private FeedHiddenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView eyeIcon,
      @NonNull TextView lessMessage, @NonNull TextView lessTitle, @NonNull TextView undoButton) {
    this.rootView = rootView;
    this.undoButton = undoButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand when asked; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_feed_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedHiddenBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, the exception after the block always names the
    // view whose lookup broke out.
    missingId: {
      id = R.id.eye_icon;
      ImageView eyeIcon = ViewBindings.findChildViewById(rootView, id);
      if (eyeIcon == null) {
        break missingId;
      }

      id = R.id.less_message;
      TextView lessMessage = ViewBindings.findChildViewById(rootView, id);
      if (lessMessage == null) {
        break missingId;
      }

      id = R.id.less_title;
      TextView lessTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessTitle == null) {
        break missingId;
      }

      id = R.id.less_undo_button;
      TextView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // lookups have succeeded.
      return new FeedHiddenBinding((ConstraintLayout) rootView, eyeIcon, lessMessage, lessTitle,
          undoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
