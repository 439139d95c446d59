/*
 * Binds the view_watch_button_long layout, a FrameLayout root holding a ProgressBar loader and the
 * TextView watchText. inflate builds the tree and calls bind, which requires both children and
 * throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class WatchButtonLongBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView watchText;

  private WatchButtonLongBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loader,
      @NonNull TextView watchText) {
    this.rootView = rootView;
    this.loader = loader;
    this.watchText = watchText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchButtonLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached once, by addView below, when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_watch_button_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchButtonLongBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // loader is checked before watch_text, so with both absent the message names loader.
    missingId: {
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.watch_text;
      TextView watchText = ViewBindings.findChildViewById(rootView, id);
      if (watchText == null) {
        break missingId;
      }

      // Here the root must be a FrameLayout rather than a ConstraintLayout; another root type
      // throws ClassCastException at this cast.
      return new WatchButtonLongBinding((FrameLayout) rootView, loader, watchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
