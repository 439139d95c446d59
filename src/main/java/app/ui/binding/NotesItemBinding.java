/*
 * Binds R.layout.notes_item to its avatar, date, message, star icon, subject and user views. The
 * avatar is itself a nested binding: bind finds the avatar view and passes it to
 * DraweeViewBinding.bind, so the avatar field holds that inner binding rather than a plain View.
 * container is the root itself, cast from rootView, so container and getRoot() return the same
 * ConstraintLayout.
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

public final class NotesItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the child with R.id.avatar; reach the avatar's own views through it.
   */
  @NonNull
  public final DraweeViewBinding avatar;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView message;

  /**
   * The same object as rootView; it is not looked up by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView user;

  private NotesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DraweeViewBinding avatar, @NonNull TextView date, @NonNull TextView message,
      @NonNull ConstraintLayout container, @NonNull ImageView starIcon,
      @NonNull TextView subject, @NonNull TextView user) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.date = date;
    this.message = message;
    this.container = container;
    this.starIcon = starIcon;
    this.subject = subject;
    this.user = user;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Runs only after the null check, so DraweeViewBinding.bind always receives a non-null view;
      // nothing here catches what it throws.
      DraweeViewBinding binding_avatar = DraweeViewBinding.bind(avatar);

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // A cast with no lookup or null check, since the container is the root. A root of the wrong
      // type fails here with ClassCastException, before the star icon is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.star_icon;
      ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so it ends up identical to container.
      return new NotesItemBinding((ConstraintLayout) rootView, binding_avatar, date, message,
          container, starIcon, subject, user);
    }
    // Only a break reaches this line; id still holds the ID of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
