/*
 * Binds a note header layout: author, date and recipient text views, an avatar container, and an
 * avatar whose view is wrapped in its own DraweeViewBinding. bind finds each child by id in a
 * fixed order and builds the nested avatar binding as soon as its view is found. It throws a
 * NullPointerException naming the first id that is absent. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class NoteHeaderBinding {
  @NonNull
  public final TextView author;

  /**
   * Holds a nested binding built from the view with id avatar, not the raw view itself.
   */
  @NonNull
  public final DraweeViewBinding avatar;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView to;

  private NoteHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull DraweeViewBinding avatar, @NonNull FrameLayout avatarContainer,
      @NonNull TextView date, @NonNull TextView to) {
    this.author = author;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.date = date;
    this.to = to;
  }

  @NonNull
  public static NoteHeaderBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with id naming it.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // The nested bind runs before avatar_container is looked up. Any failure it raises therefore
      // comes before the checks on later ids.
      DraweeViewBinding binding_avatar = DraweeViewBinding.bind(avatar);

      id = R.id.avatar_container;
      FrameLayout avatarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      // The LinearLayout cast is applied only after every lookup succeeds. Any other root type
      // throws ClassCastException here.
      return new NoteHeaderBinding((LinearLayout) rootView, author, binding_avatar,
          avatarContainer, date, to);
    }
    // Example: if date and to are both absent, the message names date, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
