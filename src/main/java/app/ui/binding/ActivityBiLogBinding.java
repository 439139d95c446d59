/*
 * Gives typed access to the views of the activity_bi_log layout: a ConstraintLayout root with the
 * TextView emptyStateMessage, the RecyclerView logs and a Toolbar. Either inflate overload builds
 * the tree and passes its root to bind, or a caller binds an existing tree directly. bind resolves
 * each child by id and throws NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class ActivityBiLogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final RecyclerView logs;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBiLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyStateMessage, @NonNull RecyclerView logs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyStateMessage = emptyStateMessage;
    this.logs = logs;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params for the root; attaching, if
    // asked for, happens once through addView below.
    View root = inflater.inflate(R.layout.activity_bi_log, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent true, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiLogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.empty_state_message;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.logs;
      RecyclerView logs = ViewBindings.findChildViewById(rootView, id);
      if (logs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBiLogBinding((ConstraintLayout) rootView, emptyStateMessage, logs,
          toolbar);
    }
    // getResourceName yields the full package:id/entry name, so a missing logs view is reported
    // with a name ending in id/logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
