/*
 * Binds the share post header, a ConstraintLayout with journal and status post labels, a user
 * avatar, a separator and share text, to typed fields. bind looks up five children in a fixed
 * order and throws for the first missing one. inflate always ends in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.UserAvatar;

public final class SharePostHeaderBinding {
  private final ConstraintLayout rootView;

  public final TextView journalPost;

  public final View separator;

  public final TextView sharePostText;

  private SharePostHeaderBinding(ConstraintLayout rootView, TextView journalPost,
      UserAvatar profilePicture, View separator, TextView sharePostText, TextView statusPost) {
    this.rootView = rootView;
    this.journalPost = journalPost;
    this.separator = separator;
    this.sharePostText = sharePostText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SharePostHeaderBinding bind(View rootView) {
    // Records each ID before its lookup runs. If status_post is the only view absent, the first
    // four lookups pass and the message names status_post.
    int id;
    missingId: {
      id = R.id.journal_post;
      TextView journalPost = ViewBindings.findChildViewById(rootView, R.id.journal_post);
      if (journalPost == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      // The avatar must be a UserAvatar; findChildViewById returns the declared type, so a
      // different view class under this ID throws ClassCastException here.
      UserAvatar profilePicture = ViewBindings.findChildViewById(rootView, R.id.profilePicture);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.separator;
      // A plain View, so the lookup only needs some view with the separator ID to exist.
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.share_post_text;
      TextView sharePostText = ViewBindings.findChildViewById(rootView, R.id.share_post_text);
      if (sharePostText == null) {
        break missingId;
      }

      id = R.id.status_post;
      TextView statusPost = ViewBindings.findChildViewById(rootView, R.id.status_post);
      if (statusPost == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a ConstraintLayout for this
      // cast to pass.
      return new SharePostHeaderBinding((ConstraintLayout) rootView, journalPost, profilePicture,
          separator, sharePostText, statusPost);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static SharePostHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent supplies layout params; a null parent works only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.share_post_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
