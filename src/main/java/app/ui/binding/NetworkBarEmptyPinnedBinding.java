/*
 * Binds the network bar's empty-pinned panel, a ConstraintLayout holding an image, a title and a
 * message. inflate creates the tree and passes it to bind, which checks the three ids in order and
 * throws naming the first absent one. After that, the binding exposes only the root view.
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

public final class NetworkBarEmptyPinnedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NetworkBarEmptyPinnedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ftueImage, @NonNull TextView ftueMessage, @NonNull TextView ftueTitle,
      @NonNull ConstraintLayout networkbarEmptyPinned) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated against parent for its layout params but returned unattached. It is added
   * only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static NetworkBarEmptyPinnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_bar_empty_pinned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkBarEmptyPinnedBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ftue_image;
      ImageView ftueImage = ViewBindings.findChildViewById(rootView, id);
      if (ftueImage == null) {
        break missingId;
      }

      id = R.id.ftue_message;
      TextView ftueMessage = ViewBindings.findChildViewById(rootView, id);
      if (ftueMessage == null) {
        break missingId;
      }

      id = R.id.ftue_title;
      TextView ftueTitle = ViewBindings.findChildViewById(rootView, id);
      if (ftueTitle == null) {
        break missingId;
      }

      // The pinned panel is the root view itself; the cast fails with ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout networkbarEmptyPinned = (ConstraintLayout) rootView;

      return new NetworkBarEmptyPinnedBinding((ConstraintLayout) rootView, ftueImage, ftueMessage,
          ftueTitle, networkbarEmptyPinned);
    }
    // Since the lookups run image, message, title, a layout lacking both ftue_message and
    // ftue_title reports ftue_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
