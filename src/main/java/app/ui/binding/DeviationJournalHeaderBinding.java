/*
 * Binds the deviation journal header, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. inflate adds the layout's views to parent and then
 * binds parent itself. bind therefore searches whatever view it receives for the default
 * background, gradient, image background and title, and keeps that view as rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBindings;

public final class DeviationJournalHeaderBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View defaultBackground;

  @NonNull
  public final View gradient;

  @NonNull
  public final SimpleDraweeView imageBackground;

  @NonNull
  public final TextView journalTitle;

  private DeviationJournalHeaderBinding(@NonNull View rootView, @NonNull View defaultBackground,
      @NonNull View gradient, @NonNull SimpleDraweeView imageBackground,
      @NonNull TextView journalTitle) {
    this.rootView = rootView;
    this.defaultBackground = defaultBackground;
    this.gradient = gradient;
    this.imageBackground = imageBackground;
    this.journalTitle = journalTitle;
  }

  @NonNull
  public static DeviationJournalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is checked even though it is annotated non-null, because the two-argument inflate
    // attaches to it and bind then searches it. A null parent fails here with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload adds the layout's views to parent directly. That is why
    // parent, not the returned view, is handed to bind.
    inflater.inflate(R.layout.view_deviation_journal_header, parent);
    return bind(parent);
  }

  @NonNull
  public static DeviationJournalHeaderBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with id naming it.
    int id;
    missingId: {
      id = R.id.defaultBackground;
      View defaultBackground = ViewBindings.findChildViewById(rootView, id);
      if (defaultBackground == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.imageBackground;
      // The cast expects Fresco's SimpleDraweeView. A view of another type under this id throws
      // ClassCastException instead of reaching the missing-id message.
      SimpleDraweeView imageBackground = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.journalTitle;
      TextView journalTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (journalTitle == null) {
        break missingId;
      }

      return new DeviationJournalHeaderBinding(rootView, defaultBackground, gradient,
          imageBackground, journalTitle);
    }
    // Lookups run in the order defaultBackground, gradient, imageBackground, journalTitle. With
    // several views absent, the message names the earliest of them in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
