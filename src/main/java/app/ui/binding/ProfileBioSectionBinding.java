/*
 * Binds the profile bio section: a ConstraintLayout root with a bio text view, a bio icon and a
 * delimiter view. inflate builds R.layout.view_profile_bio_section, optionally attaches it, and
 * passes the root to bind. bind finds each child in the order bio, bio_icon, delimiter and throws
 * naming the first that is absent.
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

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class ProfileBioSectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bio;

  @NonNull
  public final View delimiter;

  private ProfileBioSectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bio,
      @NonNull ImageView bioIcon, @NonNull View delimiter) {
    this.rootView = rootView;
    this.bio = bio;
    this.delimiter = delimiter;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBioSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params without adding it. The
    // addView below attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_profile_bio_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBioSectionBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with id naming it.
    int id;
    missingId: {
      id = R.id.bio;
      TextView bio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      // bio_icon is required like the other two, so a layout without it fails bind.
      id = R.id.bio_icon;
      ImageView bioIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bioIcon == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type throws ClassCastException here after all
      // three lookups pass.
      return new ProfileBioSectionBinding((ConstraintLayout) rootView, bio, bioIcon, delimiter);
    }
    // Example: with only delimiter absent, the message ends in id/delimiter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
