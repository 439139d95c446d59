/*
 * Binds a menu layout with copy, move, remove and set-cover buttons, each paired with a text
 * label, plus a drag text. Only bind is offered, so the caller must already hold the inflated
 * view. bind checks nine ids in order and throws naming the first one missing. The binding keeps
 * the root and the four buttons.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class MoveCopyMenuBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final ImageView moveButton;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final ImageView setCoverButton;

  /**
   * Receives every view bind found, in the same order as the lookups.
   */
  private MoveCopyMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView copyButton,
      @NonNull TextView copyToText, @NonNull TextView dragText, @NonNull ImageView moveButton,
      @NonNull TextView moveToText, @NonNull ConstraintLayout root, @NonNull ImageView removeButton,
      @NonNull TextView removeText, @NonNull ImageView setCoverButton,
      @NonNull TextView setCoverText) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.moveButton = moveButton;
    this.removeButton = removeButton;
    this.setCoverButton = setCoverButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoveCopyMenuBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    missingId: {
      // copyButton comes from copy_to_button and moveButton from move_to_button; the remaining
      // field names follow their ids.
      id = R.id.copy_to_button;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.copy_to_text;
      TextView copyToText = ViewBindings.findChildViewById(rootView, id);
      if (copyToText == null) {
        break missingId;
      }

      id = R.id.drag_text;
      TextView dragText = ViewBindings.findChildViewById(rootView, id);
      if (dragText == null) {
        break missingId;
      }

      id = R.id.move_to_button;
      ImageView moveButton = ViewBindings.findChildViewById(rootView, id);
      if (moveButton == null) {
        break missingId;
      }

      id = R.id.move_to_text;
      TextView moveToText = ViewBindings.findChildViewById(rootView, id);
      if (moveToText == null) {
        break missingId;
      }

      // root is the same object as rootView, taken directly because a root is not among its own
      // children. A non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.remove_text;
      TextView removeText = ViewBindings.findChildViewById(rootView, id);
      if (removeText == null) {
        break missingId;
      }

      id = R.id.set_cover_button;
      ImageView setCoverButton = ViewBindings.findChildViewById(rootView, id);
      if (setCoverButton == null) {
        break missingId;
      }

      id = R.id.set_cover_text;
      TextView setCoverText = ViewBindings.findChildViewById(rootView, id);
      if (setCoverText == null) {
        break missingId;
      }

      return new MoveCopyMenuBinding((ConstraintLayout) rootView, copyButton, copyToText, dragText,
          moveButton, moveToText, root, removeButton, removeText, setCoverButton, setCoverText);
    }
    // id still holds the failed lookup's id; for example, a missing set_cover_text is reported
    // after all eight earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
