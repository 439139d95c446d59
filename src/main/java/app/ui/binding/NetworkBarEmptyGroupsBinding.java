/*
 * Binds the network bar's empty-groups panel, a ConstraintLayout with an image, a title, a message
 * and a "got it" button. inflate creates the tree and hands it to bind. bind requires all four
 * children by id, checks them in order and throws naming the first one missing. Afterwards only
 * the button and the root are reachable through the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class NetworkBarEmptyGroupsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ftueGotitButton;

  private NetworkBarEmptyGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ftueGotitButton, @NonNull ImageView ftueImage, @NonNull TextView ftueMessage,
      @NonNull TextView ftueTitle, @NonNull ConstraintLayout networkbarEmptyGroups) {
    this.rootView = rootView;
    this.ftueGotitButton = ftueGotitButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent provides layout params while attach stays false, so the panel itself is returned
   * and bound. It is added to the parent afterwards only when asked, which requires a non-null
   * parent.
   */
  @NonNull
  public static NetworkBarEmptyGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_bar_empty_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkBarEmptyGroupsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The button is checked first, so a panel missing both the button and the image reports
      // ftue_gotit_button.
      id = R.id.ftue_gotit_button;
      Button ftueGotitButton = ViewBindings.findChildViewById(rootView, id);
      if (ftueGotitButton == null) {
        break missingId;
      }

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

      // The panel is the root itself, so this reuses rootView instead of doing a lookup. A root
      // that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout networkbarEmptyGroups = (ConstraintLayout) rootView;

      return new NetworkBarEmptyGroupsBinding((ConstraintLayout) rootView, ftueGotitButton, ftueImage,
          ftueMessage, ftueTitle, networkbarEmptyGroups);
    }
    // id is whichever of the four lookups failed; getResourceName converts it to the resource's
    // full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
