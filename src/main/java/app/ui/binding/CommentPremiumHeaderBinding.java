/*
 * Binds the premium comment header, a ConstraintLayout root containing an info icon, a premium
 * text view and a WatchUserButton. inflate creates the tree and delegates to bind, which checks
 * the three child ids in order and throws on the first one that is absent. Callers then reach the
 * text, the watch button and the root through the binding.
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
import com.zenvovio.android.damobile.view.WatchUserButton;

public final class CommentPremiumHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView premiumText;

  @NonNull
  public final WatchUserButton premiumWatchButton;

  private CommentPremiumHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView infoIcon,
      @NonNull ConstraintLayout layoutDaPremiumHeaderContainer, @NonNull TextView premiumText,
      @NonNull WatchUserButton premiumWatchButton) {
    this.rootView = rootView;
    this.premiumText = premiumText;
    this.premiumWatchButton = premiumWatchButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout params for the inflated root, but attaching happens separately so
   * that the header, not the parent, is what gets bound. With a null parent, attachToParent must
   * be false.
   */
  @NonNull
  public static CommentPremiumHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_premium_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentPremiumHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // The header container is the root view itself rather than a child found by id, so no lookup
      // can fail here. The cast throws ClassCastException if the layout's root is any other view
      // type.
      ConstraintLayout layoutDaPremiumHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.premiumText;
      TextView premiumText = ViewBindings.findChildViewById(rootView, id);
      if (premiumText == null) {
        break missingId;
      }

      id = R.id.premium_watch_button;
      WatchUserButton premiumWatchButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumWatchButton == null) {
        break missingId;
      }

      // The same root object fills both the rootView and the container parameters, which is why
      // one cast value is passed twice.
      return new CommentPremiumHeaderBinding(layoutDaPremiumHeaderContainer, infoIcon,
          layoutDaPremiumHeaderContainer, premiumText, premiumWatchButton);
    }
    // id still names the last lookup attempted. A header that has infoIcon but lacks premiumText
    // therefore reports the premiumText entry, even though premium_watch_button was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
