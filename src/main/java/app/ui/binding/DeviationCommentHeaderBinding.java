/*
 * Builds a typed holder for a comment-section header layout whose root is a ConstraintLayout.
 * inflate creates the hierarchy from R.layout.view_deviation_comment_header and passes it to bind.
 * bind looks up each required child in a fixed order and either returns a filled instance or
 * throws on the first child it cannot find. The add-comment child is wrapped in a nested
 * UserAvatarBinding, and the watch button uses the app's WatchUserButton type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.WatchUserButton;

public final class DeviationCommentHeaderBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the add_comment_button view, so callers reach its inner views
   * through this object rather than through a plain View.
   */
  public final UserAvatarBinding addCommentButton;

  public final TextView deviationCommentSectionTitle;

  public final TextView emptyCommentTextView;

  public final ConstraintLayout premiumInfoContainer;

  public final TextView premiumText;

  public final WatchUserButton watchButton;

  private DeviationCommentHeaderBinding(ConstraintLayout rootView,
      UserAvatarBinding addCommentButton,
      TextView deviationCommentSectionTitle, TextView emptyCommentTextView,
      ImageView infoIcon, ConstraintLayout premiumInfoContainer,
      TextView premiumText, WatchUserButton watchButton) {
    this.rootView = rootView;
    this.addCommentButton = addCommentButton;
    this.deviationCommentSectionTitle = deviationCommentSectionTitle;
    this.emptyCommentTextView = emptyCommentTextView;
    this.premiumInfoContainer = premiumInfoContainer;
    this.premiumText = premiumText;
    this.watchButton = watchButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DeviationCommentHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and attaching is
    // left to the explicit addView below; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_deviation_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeviationCommentHeaderBinding bind(View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id holding the first missing
    // view; for example, a layout lacking premiumText breaks with id equal to R.id.premiumText
    // once the five earlier lookups have succeeded.
    missingId: {
      id = R.id.add_comment_button;
      View addCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (addCommentButton == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the remaining lookups,
      // so any failure it raises comes ahead of checks on later IDs.
      UserAvatarBinding binding_addCommentButton = UserAvatarBinding.bind(addCommentButton);

      id = R.id.deviationCommentSectionTitle;
      TextView deviationCommentSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviationCommentSectionTitle == null) {
        break missingId;
      }

      id = R.id.emptyCommentTextView;
      TextView emptyCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyCommentTextView == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.premiumInfoContainer;
      ConstraintLayout premiumInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (premiumInfoContainer == null) {
        break missingId;
      }

      id = R.id.premiumText;
      TextView premiumText = ViewBindings.findChildViewById(rootView, id);
      if (premiumText == null) {
        break missingId;
      }

      id = R.id.watch_button;
      WatchUserButton watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      return new DeviationCommentHeaderBinding((ConstraintLayout) rootView, binding_addCommentButton,
          deviationCommentSectionTitle, emptyCommentTextView, infoIcon, premiumInfoContainer,
          premiumText, watchButton);
    }
    // The numeric ID is turned into its resource name so the exception message names the missing
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
