/*
 * Finds the date, event and payload text views under a LinearLayout root and keeps them. inflate
 * builds view_bi_log and passes the root to bind, which returns the binding or throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

/**
 * Holds the views of view_bi_log, one row of the event-log list: the event's time, name and payload.
 */
public final class ViewBiLogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView event;

  @NonNull
  public final TextView payload;

  private ViewBiLogBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView event, @NonNull TextView payload) {
    this.rootView = rootView;
    this.date = date;
    this.event = event;
    this.payload = payload;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBiLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns this row's root, which bind needs; attaching happens
    // below, only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_bi_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBiLogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the first missing view, checked as
    // date, then event, then payload.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.event;
      TextView event = ViewBindings.findChildViewById(rootView, id);
      if (event == null) {
        break missingId;
      }

      id = R.id.payload;
      TextView payload = ViewBindings.findChildViewById(rootView, id);
      if (payload == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new ViewBiLogBinding((LinearLayout) rootView, date, event, payload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
