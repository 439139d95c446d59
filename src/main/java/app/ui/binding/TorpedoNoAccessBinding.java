/*
 * Binds view_torpedo_no_access, a ConstraintLayout holding two ImageViews looked up as
 * premium_mark and subscription_mark. inflate creates the layout and passes it to bind, which
 * requires both images and throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class TorpedoNoAccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView premiumMark;

  @NonNull
  public final ImageView subscriptionMark;

  private TorpedoNoAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView premiumMark, @NonNull ImageView subscriptionMark) {
    this.rootView = rootView;
    this.premiumMark = premiumMark;
    this.subscriptionMark = subscriptionMark;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * premium_mark is checked first, so when both images are missing the message names premium_mark.
   */
  @NonNull
  public static TorpedoNoAccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.premium_mark;
      ImageView premiumMark = ViewBindings.findChildViewById(rootView, id);
      if (premiumMark == null) {
        break missingId;
      }

      id = R.id.subscription_mark;
      ImageView subscriptionMark = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionMark == null) {
        break missingId;
      }

      // The cast follows both lookups, so it is reached only when both images exist.
      return new TorpedoNoAccessBinding((ConstraintLayout) rootView, premiumMark, subscriptionMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Attaching is done by addView after inflating unattached, and it happens before bind, so a
   * missing image still leaves the root inside parent.
   */
  @NonNull
  public static TorpedoNoAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_torpedo_no_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
